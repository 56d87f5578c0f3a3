/*
 * Runs Monitor.main for the usage text and for convert_device_database, which writes a CSV beside
 * its input under the same name plus ".csv". With fewer than two arguments, main prints the usage
 * to System.out instead of running a command.
 */
package com.hp.PanUtils.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The usage text and convert_device_database, started as main() starts them.
 */
public class MonitorTest {
	@Rule
	public TemporaryFolder m_tfFolder = new TemporaryFolder();

	@Test
	public void fewerThanTwoArgumentsPrintsUsage() {
		PrintStream psOut = System.out;
		ByteArrayOutputStream baosOut = new ByteArrayOutputStream();
		System.setOut(new PrintStream(baosOut, true));
		try {
			Monitor.main(new String[] {"convert_log_file"});
		}
		finally {
			System.setOut(psOut);
		}
		String sUsage = baosOut.toString();
		assertTrue(sUsage.contains("logMonitor convert_log_file full_path_to_log_file"));
		assertTrue(sUsage.contains("logMonitor convert_smis_log_file full_path_to_log_file"));
	}

	@Test
	public void convertDeviceDatabaseKeepsOnlyRowsAndMakesBarsCommas() throws Exception {
		File fDataBase = m_tfFolder.newFile("DeviceDBFile");
		Files.write(fDataBase.toPath(), "Device table\n|WWN|Port|\n---------\n|5000|A1|\n".getBytes());

		Monitor.main(new String[] {"convert_device_database", fDataBase.getPath()});

		String sCSV = new String(Files.readAllBytes(new File(fDataBase.getPath() + ".csv").toPath()));
		// Of the four input lines, only the two holding bars are kept, each bar turned into a
		// comma, so |WWN|Port| becomes ,WWN,Port,.
		assertEquals(",WWN,Port,\n,5000,A1,\n", sCSV);
	}

	@Test
	public void convertDeviceDatabaseRefusesABareFileName() throws Exception {
		File fDataBase = m_tfFolder.newFile("DeviceDBFile");
		Files.write(fDataBase.toPath(), "|WWN|Port|\n".getBytes());
		PrintStream psErr = System.err;
		ByteArrayOutputStream baosErr = new ByteArrayOutputStream();
		System.setErr(new PrintStream(baosErr, true));
		try {
			// A name without a directory is refused with an error naming it. No CSV is written in
			// the working directory or beside the real file.
			Monitor.main(new String[] {"convert_device_database", "DeviceDBFile"});
		}
		finally {
			System.setErr(psErr);
		}
		assertTrue(baosErr.toString().contains("DeviceDBFile"));
		assertFalse(new File("DeviceDBFile.csv").exists());
		assertFalse(new File(fDataBase.getPath() + ".csv").exists());
	}
}
