/*
 * Exercises EntryDefinition, LoadDefinitions and GroupDefinition directly. The tests cover which
 * star-separated definitions are accepted, the rule that group offsets must match the groups in
 * number, and that a group writes its line only once every entry has a value. System.err is
 * captured before each test and restored afterwards, since both the errors and the group lines are
 * written there.
 */
package com.hp.PanUtils.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ResourceBundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules the conversions rest on: what the definitions accept and when a group prints.
 */
public class DefinitionRulesTest {
	/**
	 * The same bundle of phrases is passed to every definition built below.
	 */
	private ResourceBundle m_rbPhrases = ResourceBundle.getBundle("com.hp.PanUtils.monitor.phrases");
	private PrintStream m_psErr;
	private ByteArrayOutputStream m_baosErr = new ByteArrayOutputStream();

	@Rule
	public TemporaryFolder m_tfFolder = new TemporaryFolder();

	@Before
	public void catchErrors() {
		m_psErr = System.err;
		System.setErr(new PrintStream(m_baosErr, true));
	}

	@After
	public void restoreErrors() {
		System.setErr(m_psErr);
	}

	@Test
	public void entryDefinitionRefusesMalformedDefinitions() {
		String sPreamble = "basic_entry*class*RefreshManager*level*";
		// The accepted form; each refused case below changes one field of it.
		assertTrue(new EntryDefinition(m_rbPhrases, sPreamble + "INFORMATION*linenumber*Line*linenumber*line").getOkay());
		// too few fields
		assertFalse(new EntryDefinition(m_rbPhrases, sPreamble + "INFORMATION*linenumber*Line*linenumber").getOkay());
		// unknown level
		assertFalse(new EntryDefinition(m_rbPhrases, sPreamble + "DEBUG*linenumber*Line*linenumber*line").getOkay());
		// unknown rule type
		assertFalse(new EntryDefinition(m_rbPhrases, sPreamble + "INFORMATION*pagenumber*Page*pagenumber*page").getOkay());
		// nextline not followed by skip
		assertFalse(new EntryDefinition(m_rbPhrases, sPreamble + "INFORMATION*nextline*n*nextline*line").getOkay());
		// a rejected rule is not forgiven by a good one after it
		assertFalse(new EntryDefinition(m_rbPhrases, sPreamble + "INFORMATION*constantstring*finished*bogus*skip*linenumber*Line*linenumber*line").getOkay());
	}

	@Test
	public void loadDefinitionsRefusesOffsetsThatDoNotMatchTheGroups() throws Exception {
		// LoadDefinitions is given the temporary root and reads
		// commandview/client/sbin/definitions.properties beneath it.
		File fSbin = new File(m_tfFolder.getRoot(), "commandview/client/sbin");
		fSbin.mkdirs();
		// Two group_entry keys against one group_entry_offsets key must be refused, and the
		// message names both counts.
		Files.write(new File(fSbin, "definitions.properties").toPath(), (
				"a.start=basic_entry*class*RefreshManager*level*INFORMATION*linenumber*Line*linenumber*line\n"
				+ "a.one=group_entry*a.start\n"
				+ "a.two=group_entry*a.start\n"
				+ "a.one.offset=group_entry_offsets*1*1*1*1\n").getBytes());

		assertFalse(new LoadDefinitions(m_rbPhrases, m_tfFolder.getRoot().getPath()).getOkay());
		assertTrue(m_baosErr.toString().contains("The number of groups and of group offsets differ: 2 1"));
	}

	@Test
	public void groupPrintsOnlyWhenEveryEntryHasAValue() {
		GroupDefinition group = new GroupDefinition(m_rbPhrases, "group_entry*a.start*a.end");

		// Only a.end has a value so far, so nothing is written.
		group.addResult("a.round", "a.end", "2,");
		assertEquals("", m_baosErr.toString());

		group.addResult("a.round", "a.start", "1,");
		group.addResult("a.round", "a.end", "2,");
		// With a.start and a.end both set, the line joins their values in group order, then adds
		// round 1 and 0.0 seconds since the first round.
		assertEquals("a.round,1,2,1,0.0,\n", m_baosErr.toString());
	}
}
