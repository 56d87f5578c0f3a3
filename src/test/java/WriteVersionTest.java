import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * WriteVersion prints the version, and the build details only with -v.
 */
public class WriteVersionTest {
	/**
	 * Captures what main writes to System.out, restoring the old stream even if main throws.
	 */
	private String run(String[] saArgs) {
		PrintStream psOut = System.out;
		ByteArrayOutputStream baosOut = new ByteArrayOutputStream();
		System.setOut(new PrintStream(baosOut, true));
		try {
			WriteVersion.main(saArgs);
		}
		finally {
			System.setOut(psOut);
		}
		return baosOut.toString();
	}

	@Test
	public void verboseAddsTheBuildDetailsAfterTheVersion() {
		String sPlain = run(new String[0]);
		assertTrue(sPlain.startsWith("Copyright"));
		assertTrue(sPlain.contains("Version 1.09.02 - 0191"));
		assertFalse(sPlain.contains("Main Build Started"));

		String sVerbose = run(new String[] {"-v"});
		// The verbose output must begin with the whole plain output, so -v only adds text at the
		// end.
		assertTrue(sVerbose.startsWith(sPlain));
		assertTrue(sVerbose.indexOf("Main Build Started") > sVerbose.indexOf("Version 1.09.02"));
	}
}
