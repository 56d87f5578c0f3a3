package com.hp.PanUtils.monitor;

import com.hp.PanUtils.verifier.ConsoleSession;
import com.hp.PanUtils.verifier.ExceptionToString;
import com.hp.PanUtils.verifier.RegKey32;
import com.hp.PanUtils.verifier.RegKey32Exception;
import com.hp.PanUtils.verifier.VerifierUtilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;

/**
 * This class is used by the monitor application to deal with the log file header.
 * Basically it takes care of initializing the error stream to go to /opt/sanmgr/commandview/client/logs/monitor.log
 * and also initializes class variables related to that (CVPath, OS Version, etc.)
 */
public class FileHeader 
{
	/* GLOBALS */
	boolean m_bOkay = true;
	private String m_sCVPath;
	private String m_sLogFile = null;
	private String m_sOSVersion = null;

	/* CONSTRUCTOR */
	/**
	 * Constructor to initialize class variables.  Has to determine OS and build registry
	 * instance when appropriate
	 */
	public FileHeader(ResourceBundle rbPhrases)
	{
		// Any os.name containing "Windows" takes the registry route; every other OS gets the fixed
		// /opt/sanmgr paths.
		String sOsName = System.getProperty("os.name");
		
		if(sOsName.indexOf("Windows") >= 0)
		{
			try
			{
				RegKey32 key = new RegKey32(rbPhrases.getString("pathHome"),
					rbPhrases.getString("pathKey"));
				// The log path below is appended to this value with no separator, so it has to end
				// in a backslash, as the fallback does.
				m_sCVPath = key.getValue(rbPhrases.getString("pathVal")).toString(); 
			}
			catch (Exception e)
			{
				System.err.println(rbPhrases.getString("noRoot"));
				e.printStackTrace();
				// The fallback keeps a usable log path after a failed registry lookup. m_bOkay
				// records that the lookup failed.
				m_sCVPath = "C:\\Program Files\\Hewlett-Packard\\sanmgr\\"; 
				m_bOkay = false;
			}
			// With the fallback this gives C:\Program
			// Files\Hewlett-Packard\sanmgr\commandview\client\logs\monitor.log.
			m_sLogFile = m_sCVPath + "commandview\\client\\logs\\monitor.log";
	
			m_sOSVersion = readWindowsOSVersion(rbPhrases);
		}
		else
		{
			m_sCVPath = "/opt/sanmgr/";
			m_sLogFile = "/opt/sanmgr/commandview/client/logs/monitor.log";
			m_sOSVersion = readUnixOSVersion(rbPhrases);
		}
	} // end constructor


	/**
	 * write data to log file
	 */
	void doit(ResourceBundle rbPhrases)
	{
		try
		{
			// On success System.err becomes the log file for the whole JVM, so every later print
			// in this class lands there. On failure output stays on the previous stream.
			setupLogToStdErr(m_sLogFile);
		}
		catch(IOException ioe)
		{
			System.err.println(ExceptionToString.createMessage(ioe));
			m_bOkay = false;
		}

		// Header lines come after the redirection so that they go into the log file.
		printDate();
		writeSysName(rbPhrases);
	
		if( m_sOSVersion != null)
			System.err.println(rbPhrases.getString("osName") + " " + m_sOSVersion);
		else
		{
			System.err.println(rbPhrases.getString("osError"));
			m_bOkay = false;
		}

		System.err.println(rbPhrases.getString("cvVersion"));
		System.err.print(getSoftwareVersion());
	
	} // end doit()
	
	
	
	/**
	 * Setup to write error stream to standard location and file
	 */
	private void setupLogToStdErr(String sLogFile) throws IOException
	{
		File log = new File(sLogFile);
		// createNewFile leaves an existing file alone, and the stream opens in append mode, so
		// entries from earlier runs are kept.
		log.createNewFile();
	
		PrintStream err = new PrintStream(new FileOutputStream(sLogFile, true));
		// This replaces System.err for the whole process and is never restored here.
		System.setErr(err);
	}
	
	
	
	/**
	 * print out current date/time/etc.
	 */
	private void printDate()
	{
		GregorianCalendar clndr = new GregorianCalendar();
		// Calendar.MONTH is zero-based, so March (2) prints as 3. The hour is HOUR_OF_DAY (0-23)
		// with AM/PM appended, so 2:05 in the afternoon shows as 14:05PM.
		System.err.println("#######"
										+ (clndr.get(Calendar.MONTH)+1) + "/"
										+ clndr.get(Calendar.DAY_OF_MONTH) + "/"
										+ clndr.get(Calendar.YEAR) + "   "
										+ VerifierUtilities.padText("" + clndr.get(Calendar.HOUR_OF_DAY), 2, '0') + ":"
										+ VerifierUtilities.padText("" + clndr.get(Calendar.MINUTE), 2, '0')
										+ ((clndr.get(Calendar.AM_PM) == Calendar.AM)?"AM":"PM") + "#######");
	}


	/**
	 * print out the local host
	 */
	private void writeSysName(ResourceBundle rbPhrases)
	{
		InetAddress inetHost = null;
		String sMyName = null;
	
		try
		{
			// If the lookup fails, only the exception text is written and no host line follows.
			inetHost = InetAddress.getLocalHost();
			sMyName = inetHost.getHostName();
		}
		catch(UnknownHostException uke)
		{
			System.err.println(ExceptionToString.createMessage(uke));
			m_bOkay = false;
		}
		if (sMyName != null)
		{
			System.err.println(rbPhrases.getString("localHost") + " " + sMyName);
		}
	} // end writeSysName()



	/**
	 * Get programmatically the version number from the WriteVersion class.
	 */
	private String getSoftwareVersion()
	{
		String swRev = null;
		try 
		{
			// The class is loaded by its bare name, so WriteVersion must sit in the default
			// package on the classpath. stdMsg must be public, and the class needs a public no-arg
			// constructor. On any failure the exception's class name is returned as the version
			// text.
			Class test = Class.forName("WriteVersion");
			Field fld = test.getField("stdMsg");
			test.getFields();
			Object obj = test.newInstance();
			swRev = (String) fld.get(obj);
		}
		catch (NoSuchFieldException nsfe)
		{
			System.err.println(ExceptionToString.createMessage(nsfe));
			swRev = "NoSuchFieldException";
			m_bOkay = false;
		}
		catch (IllegalAccessException iae)
		{
			System.err.println(ExceptionToString.createMessage(iae));
			swRev = "IllegalAccessException";
			m_bOkay = false;
		}
		catch (InstantiationException ie)
		{
			System.err.println(ExceptionToString.createMessage(ie));
			swRev = "InstantiationException";
			m_bOkay = false;
		}
		catch (ClassNotFoundException cnfe) 
		{
			System.err.println(ExceptionToString.createMessage(cnfe));
			swRev = "ClassNotFoundException";
			m_bOkay = false;
		} // end try/catch
		
		return swRev;
	} // end getSoftwareVersion()



	/**
	 * Runs the UNIX "uname -a" command and returns only the first line of its
	 * output; the remaining lines are read and discarded.
	 */
	private String readUnixOSVersion(ResourceBundle rbPhrases)
	{
		String sResult = null;
		try
		{ 
			// Only the first output line is kept. The rest is read until null before waiting for
			// the command to end. The result is null if there was no output or an error occurred.
			ConsoleSession csUname = new ConsoleSession("uname -a", 20000, false);
			sResult = csUname.getNextLine(5000);
			
			while (csUname.getNextLine(5000) != null);
			csUname.waitTillDone();
		}
		catch(InterruptedException ie)
		{
			System.err.println(rbPhrases.getString("unameIntError"));
			m_bOkay = false;
		}
		catch(IOException ioe)
		{
			System.err.println(rbPhrases.getString("unameIOError"));
			m_bOkay = false;
		}
	
		return sResult;
	} // end readUnixOSVersion()



	/**
	 * Generic registry key reader
	 */
	private String readRegistryString(String sRoot, String sFolder, String sNode,
		String sLog, boolean bIgnorable)
	{
		String sResult = null;
		
		try 
		{
			RegKey32 key = new RegKey32(sRoot, sFolder);
			sResult = key.getValue(sNode).toString();
		}
		catch (RegKey32Exception rke)
		{
			// bIgnorable silences only a RegKey32Exception. Every other failure is always logged
			// and clears m_bOkay.
			if (bIgnorable == false)
			{
				System.err.println(sLog + " - RegKey32Exception");
				m_bOkay = false;
			}
		}
		catch (IllegalAccessException iae)
		{
			System.err.println(sLog + " - IllegalAccessException");
			m_bOkay = false;
		}
		catch (NoSuchFieldException nsfe)
		{
			System.err.println(sLog + " - NoSuchFieldException");
			m_bOkay = false;
		}
		catch (ClassNotFoundException cnfe)
		{
			System.err.println(sLog + " - ClassNotFoundException");
			m_bOkay = false;
		}
		
		return sResult;
	} // end readRegistryString()



	/**
	 * Specialized registry reader to be able to read the OS and SP versions of windows machines
	 */
	private String readWindowsOSVersion(ResourceBundle rbPhrases)
	{
		String sResult = readRegistryString(rbPhrases.getString("pathHome"),
			rbPhrases.getString("osVerKey"), rbPhrases.getString("osVerVal"),
			rbPhrases.getString("noOSName"), false);
	
		// The service pack is optional. It is read as ignorable and appended only when found, e.g.
		// "<os> - <sp>".
		String sServicePack = readRegistryString(rbPhrases.getString("pathHome"),
			rbPhrases.getString("spVerKey"), rbPhrases.getString("spVerVal"),
			rbPhrases.getString("noServicePack"), true);
	
		if (sResult != null && sServicePack != null)
			sResult = sResult + " - " + sServicePack;
	
		return sResult;
	} // end readWindowsOSVersion()



	/**
	 * Return the install path for use by others
	 */
	String getCVLocation()
	{
		return m_sCVPath;
	} // end getCVLocation()


	/**
	 * Get okay instance variable
	 */
	boolean getOkay()
	{
		// m_bOkay starts true and is only ever cleared, so a single failure anywhere leaves it
		// false.
		return m_bOkay;
	} // end getOkay()
} // end FileHeader class
