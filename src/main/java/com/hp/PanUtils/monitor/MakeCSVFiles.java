package com.hp.PanUtils.monitor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

/**
 *  Splits the monitor log into CSV files, one per group and one per
 *  group family.
 **/
public class MakeCSVFiles {
	/**
	 * Set to false when something goes wrong.
	 **/
	private boolean m_bOkay = true;

	/**
	 * Where we're getting our source file from.
	 **/
	private String m_sLogDirectory,
			m_sLogFile;

	/**
	 * Data structure containing the keyword offsets
	 **/
	private Hashtable m_hGroupOffsetTable;

	/**
	 * Open output files, keyed by group or family name
	 **/
	private Hashtable m_htOutputFiles = new Hashtable();

	/**
	 * Any problem found here clears m_bOkay, and doit then does nothing.
	 */
	public MakeCSVFiles(ResourceBundle rbPhrases, String sLogFile, Hashtable hGroupOffsetTable) {
		//	save this for later
		m_hGroupOffsetTable = hGroupOffsetTable;

		//	need a directory so we can save all the output files there
		if (sLogFile.indexOf(File.separator) < 0) {
			//	doesn't have a path separator so it's not good
			System.err.println(rbPhrases.getString("noDirectoryProvided") + " " + sLogFile);
			m_bOkay = false;
		} else {
			//	get the directory name
			int iSlash = sLogFile.lastIndexOf(File.separator);
			// The directory keeps its trailing separator, so "/logs/run.log" gives "/logs/" and
			// the CSV files are written beside the log.
			m_sLogDirectory = sLogFile.substring(0, iSlash + 1);

			//	remember the full log file name
			m_sLogFile = sLogFile;

			//	only accept an actual file
			File fTemp = new File(m_sLogFile);
			if (!fTemp.exists()) {
				System.err.println(rbPhrases.getString("logFileDoesNotExist") + " " + m_sLogFile);
				m_bOkay = false;
			} else if (fTemp.isDirectory()) {
				System.err.println(rbPhrases.getString("logFileIsDirectory") + " " + m_sLogFile);
				m_bOkay = false;
			}
		}
	}

	/**
	 * Write one CSV file per group and one per group family
	 **/
	void doit(ResourceBundle rbPhrases) {
		if (m_bOkay) {
			try {
				//	open it and start reading lines
				BufferedReader brSourceFile = new BufferedReader(new FileReader(m_sLogFile));
				double dStartTime = Double.MAX_VALUE;

				while (brSourceFile.ready()) {
					String sSourceLine = brSourceFile.readLine();

					//	only interested in data lines
					if (sSourceLine.startsWith("#")) continue;
					if (!sSourceLine.endsWith(",")) continue;

					//	sourceline now contains the log line and the values we're interested in 

					//	create the output filename
					int iComma = sSourceLine.indexOf(",");
					String sGroupName = sSourceLine.substring(0, iComma);

					//	family name is the group name up to its second dot
					int iFirstDot = sGroupName.indexOf(".");

					// Worked example: "a.b.c" has its first dot at 1 and its second at 1 within
					// "b.c", giving family "a.b"; "a.b" has no second dot and gives "a".
					int iSecondDot = sGroupName.substring(iFirstDot + 1).indexOf(".");
					String sCSVFamily = sGroupName.substring(0, iFirstDot + iSecondDot + 1);

					//	Look up the GroupOffsets
					GroupOffsets gOffsets = (GroupOffsets) m_hGroupOffsetTable.get(sGroupName);
					if (gOffsets == null) {
						//	skip this, it's not named in the offset file
						System.err.println(rbPhrases.getString("missingGroupName") + " " + sGroupName);
						continue;
					}

					//	Parse the data line
					gOffsets.setValues(rbPhrases, sSourceLine);

					//	Get the time stamp, if this is the first one we have a starting point
					//	for the CSV file
					double dSeconds = gOffsets.getTime();
					// Double.MAX_VALUE marks that no start is set yet; the first line with known
					// offsets sets it, so its row shows 0.0 and later rows show seconds since
					// then.
					if (dStartTime == Double.MAX_VALUE)
						dStartTime = dSeconds;

					//	Now use it
					double dRunTime = dSeconds - dStartTime;
					// The group name column is replaced by the elapsed time; the rest of the line,
					// trailing comma included, is kept.
					String sNewLine = String.valueOf(dRunTime) + "," +
							sSourceLine.substring(iComma + 1);

					//  writer for the current output file
					FileWriter fwNextFile;

					//	Write the one CSV file for this one.
					if (!m_htOutputFiles.containsKey(sGroupName)) {
						//	File needs to be created
						fwNextFile = new FileWriter(m_sLogDirectory + sGroupName + ".csv", false);
						// Writers stay open in this table until the end; append false means an
						// existing CSV of that name is overwritten. Groups and families share the
						// table, so a family named like a group writes to the same file.
						m_htOutputFiles.put(sGroupName, fwNextFile);
					} else {
						//	File already exists, nothing to do
					}
					fwNextFile = (FileWriter) m_htOutputFiles.get(sGroupName);


					fwNextFile.write(sNewLine + "\n");

					//	Write the second CSV file with the line number and JVM memory...
					if (!m_htOutputFiles.containsKey(sCSVFamily)) {
						//	File needs to be created
						fwNextFile = new FileWriter(m_sLogDirectory + sCSVFamily + ".csv", false);
						m_htOutputFiles.put(sCSVFamily, fwNextFile);
					} else {
						//	File already exists, nothing to do
					}
					fwNextFile = (FileWriter) m_htOutputFiles.get(sCSVFamily);

					sNewLine = String.valueOf(dRunTime) +
							"," +
							gOffsets.getLineNumber() +
							"," +
							gOffsets.getJVMFree() +
							"," +
							gOffsets.getJVMTotal();

					fwNextFile.write(sNewLine + "\n");
				}
				brSourceFile.close();

				//	all done, close the files
				Enumeration eKeys = m_htOutputFiles.keys();
				while (eKeys.hasMoreElements()) {
					FileWriter fwNextFile = (FileWriter) m_htOutputFiles.get(eKeys.nextElement());
					fwNextFile.flush();
					fwNextFile.close();
				}
			} catch (IOException ioe) {
				// Any IO error ends the whole run and marks it failed.
				m_bOkay = false;
				System.err.println(rbPhrases.getString("ioExceptionDuringCSV"));
				System.err.println(ioe.getMessage());
			}
		}
	}

	boolean getOkay() {
		return m_bOkay;
	}
}
