/*
 * Runs Monitor.main with convert_log_file, convert_smis_log_file and make_csv_files, and checks
 * the text they add to monitor.log or the CSV files they write. Before each test the repository's
 * definitions are copied into the fixed client folder, where monitor.log keeps growing across
 * tests. convert therefore notes the log's length first and returns only the bytes appended after
 * it. Every input file lives in a JUnit temporary folder.
 */
package com.hp.PanUtils.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * convert_log_file, convert_smis_log_file and make_csv_files, started as main() starts them, with
 * the repository's definitions installed in the fixed install folder.
 */
public class ConversionTest {
	private static final File CLIENT = new File("/opt/sanmgr/commandview/client");
	private static final File MONITOR_LOG = new File(CLIENT, "logs/monitor.log");

	@Rule
	public TemporaryFolder m_tfFolder = new TemporaryFolder();

	@Before
	public void installDefinitions() throws Exception {
		// mkdirs does no harm when the folders exist, and REPLACE_EXISTING lets the copy overwrite
		// the definitions left by an earlier test.
		new File(CLIENT, "logs").mkdirs();
		new File(CLIENT, "sbin").mkdirs();
		Files.copy(new File("sbin/definitions.properties").toPath(),
				new File(CLIENT, "sbin/definitions.properties").toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * Runs the monitor, puts System.err back and returns what it wrote on it.
	 */
	private String run(String... saArgs) {
		PrintStream psErr = System.err;
		ByteArrayOutputStream baosErr = new ByteArrayOutputStream();
		System.setErr(new PrintStream(baosErr, true));
		try {
			Monitor.main(saArgs);
		}
		finally {
			// The capture stream is closed and the old one restored even when main throws.
			System.err.close();
			System.setErr(psErr);
		}
		return baosErr.toString();
	}

	/**
	 * Runs a conversion and returns what it appended to monitor.log.
	 */
	private String convert(String sCommand, String sInput) throws Exception {
		// A log that does not exist yet counts as length zero.
		long lBefore = MONITOR_LOG.exists() ? MONITOR_LOG.length() : 0;
		File fInput = m_tfFolder.newFile();
		Files.write(fInput.toPath(), sInput.getBytes());
		run(sCommand, fInput.getPath());
		RandomAccessFile rafLog = new RandomAccessFile(MONITOR_LOG, "r");
		byte[] baAdded = new byte[(int) (rafLog.length() - lBefore)];
		rafLog.seek(lBefore);
		rafLog.readFully(baAdded);
		rafLog.close();
		return new String(baAdded);
	}

	private static List<String> linesStartingWith(String sText, String sStart) {
		List<String> lResult = new ArrayList<String>();
		for (String sLine : sText.split("\n"))
			if (sLine.startsWith(sStart))
				lResult.add(sLine);
		return lResult;
	}

	/**
	 * One trace block is a '>' line with the time and milliseconds, a Class line, an INFORMATION
	 * line, then a blank line. Each "\n" in the message adds a line, so a two-line message makes a
	 * five-line block.
	 */
	private static String block(String sTime, String sMilliseconds, String sClass, String sMessage) {
		return ">Thu Dec 17 " + sTime + " UTC 2026 - " + sMilliseconds + "\nClass: " + sClass + "\nINFORMATION " + sMessage + "\n\n";
	}

	@Test
	public void convertLogFileAppendsHeaderFieldsAndOneLinePerRound() throws Exception {
		String sTrace = block("09:00:00.000", "120000", "RefreshManager", "Refresh started\nTotal JVM Memory: 65536 - Free: 32768")
				+ block("09:00:00.250", "120250", "RefreshManager", "Refresh finished\nElapsed: 250 ms")
				+ block("09:00:01.000", "121000", "OtherManager", "Something else")
				+ block("09:00:02.000", "122000", "RefreshManager", "Refresh finished")
				+ block("09:01:00.500", "180500", "RefreshManager", "Refresh started\nTotal JVM Memory: 131072 - Free: 65536")
				+ block("09:01:00.800", "180800", "RefreshManager", "Refresh finished\nElapsed: 300 ms");

		String sAdded = convert("convert_log_file", sTrace);

		String[] saLines = sAdded.split("\n");
		assertTrue(saLines[0].matches("#######\\d+/\\d+/\\d{4}   \\d\\d:\\d\\d[AP]M#######"));
		assertEquals("Host: " + InetAddress.getLocalHost().getHostName(), saLines[1]);
		assertTrue(saLines[2].startsWith("Operating system: " + System.getProperty("os.name") + " "));
		assertTrue(sAdded.contains("Version 1.09.02 - 0191"));
		assertTrue(sAdded.contains("\n#client.refresh,skip,time,line,free,total,skip,skip,elapsed,\n"));
		assertEquals(Arrays.asList("client.refresh,120.000,1,32,64,250,1,0.0,", "client.refresh,180.500,19,64,128,300,2,60.5,"),
				linesStartingWith(sAdded, "client.refresh,"));
	}

	@Test
	public void lastTraceBlockIsConvertedWithoutABlankLineAfterIt() throws Exception {
		String sTrace = block("09:00:00.000", "120000", "RefreshManager", "Refresh started\nTotal JVM Memory: 65536 - Free: 32768")
				+ block("09:00:00.250", "120250", "RefreshManager", "Refresh finished\nElapsed: 250 ms");

		assertEquals(Arrays.asList("client.refresh,120.000,1,32,64,250,1,0.0,"),
				linesStartingWith(convert("convert_log_file", sTrace.substring(0, sTrace.length() - 1)), "client.refresh,"));
	}

	@Test
	public void millisecondsOfFewerThanThreeDigitsAreReadAsFractions() throws Exception {
		String sTrace = block("09:00:00.000", "45", "RefreshManager", "Refresh started\nTotal JVM Memory: 65536 - Free: 32768")
				+ block("09:00:00.250", "295", "RefreshManager", "Refresh finished\nElapsed: 250 ms");
		// 45 ms is written as .045, with nothing before the point when there are no whole seconds.
		assertEquals(Arrays.asList("client.refresh,.045,1,32,64,250,1,0.0,"),
				linesStartingWith(convert("convert_log_file", sTrace), "client.refresh,"));

		String sTiming = "45,Thu Dec 17 09:00:00 UTC 2026,CIM_StorageVolume,Volume1,20,50,200\n";
		// Provider 20, DO 50 and total 200 give 10.0 percent (20 of 200), 15.0 percent (50 minus
		// 20) and 75.0 percent (200 minus 50). The line field is 1 because this input has no
		// header.
		assertEquals(Arrays.asList("smis.timing,.045,1,0,0,Volume1,20,50,200,10.0,15.0,75.0,1,0.0,"),
				linesStartingWith(convert("convert_smis_log_file", sTiming), "smis.timing,"));
	}

	@Test
	public void convertSmisLogFileAppendsPercentages() throws Exception {
		String sTiming = "Milliseconds,Date,Class,Object,DO,Provider,Total\n"
				+ "120000,Thu Dec 17 09:00:00 UTC 2026,CIM_StorageVolume,Volume1,20,50,200\n"
				+ "180500,Thu Dec 17 09:01:00 UTC 2026,CIM_StorageVolume,Volume2,10,30,40\n";

		String sAdded = convert("convert_smis_log_file", sTiming);

		assertEquals(Arrays.asList("smis.timing,120.000,2,0,0,Volume1,20,50,200,10.0,15.0,75.0,1,0.0,",
				"smis.timing,180.500,3,0,0,Volume2,10,30,40,25.0,50.0,25.0,2,60.5,"),
				linesStartingWith(sAdded, "smis.timing,"));
	}

	@Test
	public void missingTraceFileIsReportedAndNothingConverted() throws Exception {
		long lBefore = MONITOR_LOG.exists() ? MONITOR_LOG.length() : 0;
		run("convert_log_file", new File(m_tfFolder.getRoot(), "NoTrace.txt").getPath());

		String sAdded = new String(Files.readAllBytes(MONITOR_LOG.toPath())).substring((int) lBefore);
		assertTrue(sAdded.contains("The log file does not exist: "));
		// The error is logged, but no data section is started.
		assertFalse(sAdded.contains("Start of data"));
	}

	@Test
	public void makeCsvFilesWritesGroupAndFamilyFilesBesideTheLog() throws Exception {
		File fLog = m_tfFolder.newFile("monitor.log");
		Files.write(fLog.toPath(), ("#######12/17/2026   09:00AM#######\nStart of data\n"
				+ "#client.refresh,skip,time,line,free,total,skip,skip,elapsed,\n"
				+ "client.refresh,120.000,1,32,64,250,1,0.0,\n"
				+ "client.refresh,180.500,19,64,128,300,2,60.5,\n").getBytes());

		run("make_csv_files", fLog.getPath());

		// client.refresh.csv moves each row's last value, the seconds since the first round, to
		// the front. client.csv keeps that value plus the line, free and total fields. Both files
		// land in the log's own folder.
		assertEquals("0.0,120.000,1,32,64,250,1,0.0,\n60.5,180.500,19,64,128,300,2,60.5,\n",
				new String(Files.readAllBytes(new File(m_tfFolder.getRoot(), "client.refresh.csv").toPath())));
		assertEquals("0.0,1,32,64\n60.5,19,64,128\n",
				new String(Files.readAllBytes(new File(m_tfFolder.getRoot(), "client.csv").toPath())));
	}

	@Test
	public void makeCsvFilesRefusesAPathWithoutDirectory() {
		// A bare file name gives no folder to write beside, so the command is refused on
		// System.err and no CSV appears in the working directory.
		assertTrue(run("make_csv_files", "monitor.log").contains("The monitor log path needs a directory: monitor.log"));
		assertFalse(new File("client.csv").exists());
	}
}
