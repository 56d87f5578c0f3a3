package com.hp.PanUtils.monitor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ResourceBundle;

/**
 * This class converts the Device Ports file to a CSV file.
 * 
 */
public class DeviceDataBase
{
	private boolean m_bOkay = true;
	private String m_sDataBaseFile;

	/**
	 * Constructor, checks that the file exists etc.
	 * 
	 * @param rbPhrases
	 *            Resources of phrases.
	 * @param sDataBaseFile
	 *            The Device Port file name
	 */
	public DeviceDataBase(ResourceBundle rbPhrases, String sDataBaseFile)
	{
		// A bare file name is rejected; the path must include a directory.
		if(sDataBaseFile.indexOf(File.separator) < 0)
		{
			System.err.println(rbPhrases.getString("noDeviceDirectoryProvided") 
					+ " " + sDataBaseFile );
			m_bOkay = false;
		}
		else // there is a directory component
		{
			m_sDataBaseFile = sDataBaseFile;
			File file = new File(m_sDataBaseFile);
			if (!file.exists())
			{
				System.err.println(rbPhrases.getString("deviceFileDoesNotExist")
						+ " " + m_sDataBaseFile);
				m_bOkay = false;
			}
			else if(file.isDirectory())
			{
				System.err.println(rbPhrases.getString("deviceFileIsDirectory")
						+ " " + m_sDataBaseFile);
				m_bOkay = false;
			}
		}
	}

	void doit(ResourceBundle rbPhrases)
	{
		// Conversion is skipped when the constructor rejected the file.
		if(m_bOkay) // the file exists
		{
			try 
			{
				BufferedReader brSourceFile = new BufferedReader(
						new FileReader(m_sDataBaseFile));

				FileWriter fwCSVFile = new FileWriter(m_sDataBaseFile
						+ ".csv", false);

				String sSourceLine, sTemp;

				while(brSourceFile.ready())
				{
					sSourceLine = brSourceFile.readLine();
					// Only lines starting with '|' are kept. Every '|' becomes a comma, including
					// the leading one, so each row begins with an empty field.
					if(sSourceLine.startsWith("|"))
					{
						// replace | with ,
						sTemp =  sSourceLine.replace('|',',');
						fwCSVFile.write(sTemp + "\n");
					}
				}
				fwCSVFile.flush();
				fwCSVFile.close();
				brSourceFile.close();
			}
			catch(IOException ioe)
			{
				// Cleared so getOkay reports the failed conversion.
				m_bOkay = false;
				System.err.println(rbPhrases.getString("ioDeviceExceptionDuringCSV"));
				System.err.println(ioe.getMessage());
			}
		}
	}

	/**
	 * Returns whether the device file is usable
	 * 
	 * @return m_bOkay
	 */
	boolean getOkay()
	{
		return m_bOkay;
	}
}
