package com.hp.PanUtils.verifier;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * One key of the Windows registry, read with the system's reg command. Windows only.
 */
public class RegKey32
{
	private String m_sKeyPath;

	/**
	 * The key sKey under the root sRoot, for example HKEY_LOCAL_MACHINE
	 */
	public RegKey32(String sRoot, String sKey)
	{
		m_sKeyPath = sRoot + "\\" + sKey;
	} // end constructor


	/**
	 * Return the data of the value sName of this key. A missing key or value, or a failed reg
	 * command, is a RegKey32Exception; the other exceptions are those that callers of the registry
	 * are written to handle.
	 */
	public Object getValue(String sName)
		throws RegKey32Exception, IllegalAccessException, NoSuchFieldException, ClassNotFoundException
	{
		StringBuffer sbOutput = new StringBuffer();
		int iExit;

		try
		{
			ProcessBuilder pbQuery = new ProcessBuilder("reg", "query", m_sKeyPath, "/v", sName);
			pbQuery.redirectErrorStream(true);
			Process pQuery = pbQuery.start();
			BufferedReader brOutput = new BufferedReader(new InputStreamReader(pQuery.getInputStream()));
			String sLine;
			while ((sLine = brOutput.readLine()) != null)
			{
				// A value line is "    <name>    <REG_type>    <data>".
				String[] saFields = sLine.trim().split(" {4}", 3);
				if (saFields.length >= 2 && saFields[0].equalsIgnoreCase(sName) && saFields[1].startsWith("REG_"))
					return (saFields.length == 3) ? saFields[2] : "";
				sbOutput.append(sLine).append(" ");
			}
			iExit = pQuery.waitFor();
		}
		catch (IOException ioe)
		{
			throw new RegKey32Exception(m_sKeyPath + " " + sName + ": " + ioe.getMessage());
		}
		catch (InterruptedException ie)
		{
			throw new RegKey32Exception(m_sKeyPath + " " + sName + ": " + ie.getMessage());
		}
		throw new RegKey32Exception(m_sKeyPath + " " + sName + ": (" + iExit + ") " + sbOutput.toString().trim());
	} // end getValue()
} // end RegKey32 class
