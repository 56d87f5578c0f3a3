package com.hp.PanUtils.verifier;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Runs a command as a process and hands on its output one line at a time.
 */
public class ConsoleSession
{
	/** Queued after the last line of output. Compared by identity. */
	private static final String END_OF_OUTPUT = new String();

	private Process m_pCommand;
	private long m_lDeadline;
	private boolean m_bEnded = false;
	private LinkedBlockingQueue<String> m_qLines = new LinkedBlockingQueue<String>();

	/**
	 * Start the command, split at white space, for example "uname -a". iTimeout is how many
	 * milliseconds the command may run before waitTillDone ends it. bMergeErrors true hands on what
	 * the command writes to standard error among its lines; false throws that away.
	 */
	public ConsoleSession(String sCommand, int iTimeout, boolean bMergeErrors) throws IOException
	{
		ProcessBuilder pbCommand = new ProcessBuilder(sCommand.trim().split("\\s+"));
		if (bMergeErrors)
			pbCommand.redirectErrorStream(true);
		else
			pbCommand.redirectError(ProcessBuilder.Redirect.DISCARD);
		m_lDeadline = System.currentTimeMillis() + iTimeout;
		m_pCommand = pbCommand.start();

		// A reader thread queues the output, so that getNextLine can give up after its timeout.
		final BufferedReader brOutput = new BufferedReader(new InputStreamReader(m_pCommand.getInputStream()));
		Thread tReader = new Thread()
		{
			public void run()
			{
				try
				{
					String sLine;
					while ((sLine = brOutput.readLine()) != null)
						m_qLines.add(sLine);
				}
				catch (IOException ioe)
				{
					// The output ends here.
				}
				m_qLines.add(END_OF_OUTPUT);
			}
		};
		tReader.setDaemon(true);
		tReader.start();
	} // end constructor


	/**
	 * Return the next line of output, or null at its end or when no line comes within iTimeout
	 * milliseconds
	 */
	public String getNextLine(int iTimeout) throws InterruptedException
	{
		String sLine = null;

		if (! m_bEnded)
		{
			sLine = m_qLines.poll(iTimeout, TimeUnit.MILLISECONDS);
			if (sLine == END_OF_OUTPUT)
			{
				m_bEnded = true;
				sLine = null;
			}
		}
		return sLine;
	} // end getNextLine()


	/**
	 * Wait for the command to end, ending it once the session's timeout has passed
	 */
	public void waitTillDone() throws InterruptedException
	{
		long lLeft = Math.max(0, m_lDeadline - System.currentTimeMillis());
		if (! m_pCommand.waitFor(lLeft, TimeUnit.MILLISECONDS))
			m_pCommand.destroy();
	} // end waitTillDone()
} // end ConsoleSession class
