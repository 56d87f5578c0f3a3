package com.hp.PanUtils.monitor;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

/**
 * Example:
 * logMonitor make_csv_files <path>
 * Example:
 * logMonitor make_csv_files "c:\temp\w\"
 */
public class Monitor {
	
	/**
	 * Longest block seen, in lines, printed after the conversion. In SMI-S mode every block is a
	 * single line.
	 */
	private int m_iLargestBlockSize = 0;
	private String m_sClassesToCheck;
	private Hashtable m_hEntryTable;
	private Hashtable m_hGroupTable;
	private Hashtable m_hEntryToGroupTable;
	private boolean m_bSMIS = false;


	/*----------------------------------------------------------------------------------------*/


	public Monitor(String[] args) {
		super();
	  // Every message goes through this bundle, so each key used below must exist in it or
	  // getString throws MissingResourceException.
	  ResourceBundle rbPhrases = ResourceBundle.getBundle("com.hp.PanUtils.monitor.phrases");
		boolean bUsage = false;


		// Check the command line options.
		if (args.length < 2)
			bUsage = true;
		// Fewer than two arguments shows usage. A first argument matching no command falls through
		// every branch and does nothing.
		if (bUsage) {
			displayUsage();
		}
		// If the user wants to create the .csv files then do so.
		else if (args[0].equalsIgnoreCase("make_csv_files")) {
			FileHeader header = new FileHeader(rbPhrases);
			Hashtable hGroupOffsetTable = null;
			
			// The try is the body of this if, so a failed header skips loading and leaves the
			// table null.
			if (header.getOkay())
			  try {
			  	LoadDefinitions loadDefs = new LoadDefinitions(rbPhrases, header.getCVLocation());
					if (loadDefs.getOkay())
				    hGroupOffsetTable = loadDefs.getGroupOffsetTable();
				}
				catch (IOException e) {
				  System.err.println(rbPhrases.getString("ioException") + " " + e.getMessage());
				}
				
		  // Null here covers a bad header, failed definitions and an IOException alike. The CSV
		  // step is then skipped.
		  if (hGroupOffsetTable != null) {
			  MakeCSVFiles mcsvFiles = new MakeCSVFiles(rbPhrases, args[1], hGroupOffsetTable);
			  if (mcsvFiles.getOkay())
	        mcsvFiles.doit(rbPhrases);
	    }
		}
		// If the user wants to convert the device db then do so.
		else if (args[0].equalsIgnoreCase("convert_device_database")) {
			DeviceDataBase deviceDataBase = new DeviceDataBase(rbPhrases, args[1]);
			if (deviceDataBase.getOkay())
        deviceDataBase.doit(rbPhrases);
		}
		// If the user wants to start the monitor then do so.
		else if (args[0].equalsIgnoreCase("convert_log_file") ||
						 args[0].equalsIgnoreCase("convert_smis_log_file")) {
			// This flag makes doit treat every non-blank line as a complete entry instead of
			// waiting for a blank line.
			if (args[0].equalsIgnoreCase("convert_smis_log_file"))
				m_bSMIS = true;
			// Get 'monitor.log' file ready to append to it.
			FileHeader header = new FileHeader(rbPhrases);
			// The same getOkay check also gates the conversion below.
			if (header.getOkay())
        header.doit(rbPhrases);
			// Get the server trace file ready to process.
			BufferedReader brServerTrace = openTraceFile(rbPhrases, args[1]);
			// If everything is ready then do it.
			if (header.getOkay() && brServerTrace != null) {
				// The timer spans loading definitions and the conversion, not opening the files.
				long lStart = System.currentTimeMillis();
			  try {
		    	// Get ready, get set, ...			
			    LoadDefinitions loadDefs = new LoadDefinitions(rbPhrases, header.getCVLocation());
			    if (loadDefs.getOkay()) {
			    	loadDefs.listFields(rbPhrases);
				    // We will need the total classes to monitor.
				    m_sClassesToCheck = loadDefs.getClassesToCheck();
				    // Save the results table in case we use it.
				    m_hGroupTable = loadDefs.getGroupTable();
				    // Save the definitions table in case we use it.
				    m_hEntryTable = loadDefs.getEntryTable();
				    m_hEntryToGroupTable = loadDefs.getEntryToGroupTable();

				    // Go!
				    doit(rbPhrases, brServerTrace);
				    System.err.println(rbPhrases.getString("largestBlockSize") + " " + m_iLargestBlockSize);
				  }
				  // Bye!
				  brServerTrace.close();
				}
				catch (IOException e) {
				  System.err.println(rbPhrases.getString("ioException") + " " + e.getMessage());
				}
				long lEnd = System.currentTimeMillis();
				long lDelta = lEnd - lStart;
				// Runs shorter than a millisecond print no time. Seconds are not zero-padded:
				// 125400 ms is 125 s and prints as 2:5.
				if (lDelta > 0) {
					long lTotalSeconds = lDelta / 1000;
					long lMinutes = lTotalSeconds / 60;
					long lSeconds = lTotalSeconds % 60;
					System.err.println(rbPhrases.getString("elapsedTime") + " (" + lMinutes + ":" + lSeconds + ")");
				}
		    System.err.println("\n");
			}
		}
	} // Monitor
	
	
	/*----------------------------------------------------------------------------------------*/


  /**
   * To make things easy for the user, we accommodate several file locations.
   */
	private void displayUsage() {
		// Usage goes to standard output, while all other messages go to standard error.
		System.out.println("\n\tThese examples use some default directories but the utility does not require those locations.");
		System.out.println("\n\tWhen converting the original log file into comma separated values in monitor.log, use...\n\tlogMonitor convert_log_file full_path_to_log_file\n\tNote: This appends to the monitor.log file.\n\tExample: logMonitor convert_log_file /opt/sanmgr/commandview/client/logs/ClientTrace.txt\n\tExample: logMonitor convert_log_file c:\\temp\\logs\\OldServerTrace.txt\n\tExample: logMonitor convert_log_file  c:\\temp\\logs\\ServerTrace.txt");
		System.out.println("\n\tWhen converting the comma separated value to import to a spreadsheet, use...\n\tlogMonitor make_csv_files full_path_to_monitor_log_file\n\tNote: As necessary, this overwrites the .csv file(s) in the named directory.\n\tExample: logMonitor make_csv_files /opt/sanmgr/commandview/client/logs/monitor.log\n\tExample: logMonitor make_csv_files \"C:\\Program Files\\Hewlett-Packard\\sanmgr\\commandview\\client\\logs\\monitor.log\"");
		System.out.println("\n\tWhen converting the device database file into a comma separated file to import into a spreadsheet, use...\n\tlogMonitor convert_device_database full_path_to_device_database_file\n\tNote: As necessary, this overwrites the DeviceDBFile.csv file in the named directory.\n\tExample: logMonitor convert_device_database /opt/sanmgr/commandview/server/data/DeviceDBFile\n\tExample: logMonitor convert_device_database c:\\temp\\logs\\DeviceDBFile\n\tExample: logMonitor convert_device_database \"C:\\Program Files\\Hewlett-Packard\\sanmgr\\commandview\\server\\data\\DeviceDBFile\"");
		System.out.println("\n\tWhen converting the SMI-S Timing.csv log file into comma separated values in monitor.log, use...\n\tlogMonitor convert_smis_log_file full_path_to_log_file\n\tNote: This appends to the monitor.log file.\n\tExample: logMonitor convert_smis_log_file /opt/sanmgr/hostagent/Timing.csv\n\tExample: logMonitor convert_smis_log_file  c:\\temp\\logs\\Timing.csv");
	} // displayUsage
	
	
	/*----------------------------------------------------------------------------------------*/


  /**
   * @param String - The user specified name of the log file to monitor.
   * @return BufferedReader - A read access to the log file.
   */
	private BufferedReader openTraceFile(ResourceBundle rbPhrases, String sLogFile) {
	  // Stays null when the file is missing. The caller checks for null before converting.
	  BufferedReader brResult = null;
	  
	  try {
	    // InputStreamReader here uses the platform default charset.
	    brResult = new BufferedReader(new InputStreamReader(new FileInputStream(sLogFile)));
	    System.err.println(rbPhrases.getString("sourceFileName") + " \"" + sLogFile + "\".\n");
	  }
	  catch (FileNotFoundException e) {
	    System.err.println(rbPhrases.getString("noSourceFile") + " " + sLogFile);
	  }
	  
	  return brResult;
	} // openTraceFile
	
	
	/*----------------------------------------------------------------------------------------*/


  /**
   * @param BufferedReader - The file that contains the logged log entries.
   */
	private void doit(ResourceBundle rbPhrases, BufferedReader brServerTrace) throws IOException {
	  // iFileLineCount counts every line read, blank ones included, so subtracting the block size
	  // locates the block's start.
	  int iBlockLineCount = 0, iIndex, iFileLineCount = 0;
	  boolean bOversizedBlock = false;
	  // Blocks are capped at 50 lines. A longer block is reported and then dropped whole at its
	  // closing blank line.
	  String[] saBlock = new String[50];
	  
	  // Clear the data block.
	  for (iIndex = 0; iIndex < saBlock.length; iIndex++)
	  	saBlock[iIndex] = null;
	  
	  // Process the log file.
	  System.err.println(rbPhrases.getString("indicateStartOfData"));
		// Reading stops once ready() reports no input available and no block is left. A block
		// still open at the end is closed by an empty line, as a blank line would close it. The
		// null check below covers a readLine that finds none.
		while (brServerTrace.ready() || iBlockLineCount > 0) {
			String sLine = brServerTrace.ready() ? brServerTrace.readLine() : "";
			iFileLineCount += 1;
			if (sLine == null)
				System.err.println(rbPhrases.getString("nullLine") + " " + iFileLineCount);
			else if (sLine.trim().length() > 0) {
			  // If there is room, we save the lines in our local data block.
				if (iBlockLineCount < saBlock.length) {
					saBlock[iBlockLineCount++] = sLine;
					if (m_bSMIS) {
			      // What is the largest log entry size?
						if (iBlockLineCount > m_iLargestBlockSize)
							m_iLargestBlockSize = iBlockLineCount;
					  // Turn the data block into a log entry.
				  	LogEntry logEntry = new SMISLog(rbPhrases, saBlock, (iFileLineCount - iBlockLineCount), iBlockLineCount);
				  	if (logEntry.getOkay())
				  		checkLogEntry(rbPhrases, logEntry);
						// Start the next block at the top.
						for (iIndex = 0; iIndex < iBlockLineCount; iIndex++)
					  	saBlock[iIndex] = null;
			  	  // Resetting after every line means an SMI-S block never reaches the 50-line cap.
			  	  iBlockLineCount = 0;
			  	}
				}
				else if (! bOversizedBlock) {
					// Reported only once per block, because the flag clears at the next blank
					// line.
					System.err.println(rbPhrases.getString("bigBlock") + " " + iFileLineCount);
	        bOversizedBlock = true;
	    	}
			}
			// If the line doesn't have contents then it is the end of a data block.
			else {
			  // What is the largest log entry size?
				if (iBlockLineCount > m_iLargestBlockSize)
					m_iLargestBlockSize = iBlockLineCount;
			  // Is the block the proper size?
				if (! bOversizedBlock) {
			  	// Consecutive blank lines produce an empty block, which is skipped.
			  	if (iBlockLineCount > 0) {
			  	  // Turn the data block into a log entry.
				    LogEntry logEntry = new CVLog(rbPhrases, saBlock, (iFileLineCount - iBlockLineCount), iBlockLineCount);
				    if (logEntry.getOkay())
				    	checkLogEntry(rbPhrases, logEntry);
				  }
				}
				// Start the next block at the top.
				for (iIndex = 0; iIndex < iBlockLineCount; iIndex++)
			  	saBlock[iIndex] = null;
		  	iBlockLineCount = 0;
		  	bOversizedBlock = false;
			}
		}
	} // doit
	
	
	/*----------------------------------------------------------------------------------------*/
	
  
  /**
   * @param LogEntry - The log entry to compare against the defined patterns.
   */
  private void checkLogEntry(ResourceBundle rbPhrases, LogEntry logEntry) {
    // Filter out all traffic that does not have one of the classes to monitor.
    if (m_sClassesToCheck.indexOf(logEntry.getClassName()) >= 0)
			// Check it against each definition until we have a match.
	    for (Enumeration eDefinitions = m_hEntryTable.keys(); eDefinitions.hasMoreElements(); ) {
        // Does this log entry match any entry?
        String sEntryName = (String)eDefinitions.nextElement();
	    	// The filter above is a substring test against one string of class names. Hashtable
	    	// key order is unspecified, so when several definitions match, which one wins can
	    	// vary.
	    	EntryDefinition defEntry = (EntryDefinition)m_hEntryTable.get(sEntryName);
	    	String sResult = defEntry.queryResult(rbPhrases, logEntry);
	    	// A null result means this definition does not match, and the search moves on.
	    	if (sResult != null) {
	    	  // Indicate the time of the first result in the group.
					String sGroupName = (String)m_hEntryToGroupTable.get(sEntryName);
					// The start time is set once, from the first matching entry. Milliseconds must
					// be a decimal long or parseLong throws.
					GroupDefinition group = (GroupDefinition)m_hGroupTable.get(sGroupName);
					// Have we placed the start time in the group's entry?
					if (! group.getStartSet())
						group.setStartTime(Long.parseLong(logEntry.getMilliseconds()));
	    	  // Add the log entry to the respective group.
	    	  group.addResult(sGroupName, sEntryName, sResult);
	    	  // Stopping here adds each log entry to at most one group.
	    	  break;
	    	}
    	}
	} // checkLogEntry
	
	
	/*----------------------------------------------------------------------------------------*/


	/**
	 * This is where it begins
	 * @param arguments to the class
	 */
	public static void main(String[] args) {
		// All work happens in the constructor. The instance itself is not kept.
		new Monitor(args);
	} // main


} // Monitor
