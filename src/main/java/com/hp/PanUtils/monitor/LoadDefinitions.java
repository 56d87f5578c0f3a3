package com.hp.PanUtils.monitor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 *  Class that reads, parses and stores the monitor definition
 *  file. Most of the real work is done by the <CODE>EntryDefinition</CODE>
 *  and <CODE>GroupDefinition</CODE> classes. Here, they're called to
 *  actually load the file.
 **/
public class LoadDefinitions {
	/** Implementation is working when set <CODE>true</CODE>.
	 **/
	private boolean m_bOkay = false;

	/** Stores the names of all the classes that must be checked
	 *  before the program embarks upon its labor.
	 **/
	private String m_sClassesToCheck;

	/** Table containing all the group (the things we search for in the
	 * log)
	 * definitions.
	 **/
	private Hashtable m_hGroupTable;

	/** Table containing all the entry definitions.
	 **/
	private Hashtable m_hEntryTable;

	/** Table that maps individual entries to the names of their groups.
	 **/
	private Hashtable m_hEntryToGroupTable;

	/** Table storing the offset definitions, keyed by group name.
	 **/
	private Hashtable m_hGroupOffsetTable;

	/** Simple constructor. Do the real work.
	 **/
	public LoadDefinitions(ResourceBundle rbPhrases, String sCVLocation) throws FileNotFoundException, IOException {
		// The mapping is built only after a successful load; otherwise m_hEntryToGroupTable stays
		// null.
		m_bOkay = loadDefinitions(rbPhrases, sCVLocation);
		if (m_bOkay) {
			createEntryToGroupMapping(rbPhrases);
		}
	}

	/** Create the EntryToGroup mapping that we need
	 **/
	private void createEntryToGroupMapping(ResourceBundle rbPhrases) {
		//	Setup the EntryToGroup variable
		m_hEntryToGroupTable = new Hashtable();
		// An entry is bound to the first group that claims it, in hash order, so an entry in
		// several groups gets only one mapping and one setGroup call.
		Enumeration entryKeys = m_hEntryTable.keys();
		while (entryKeys.hasMoreElements()) {
			boolean bFound = false;
			String sEntryKey = (String) entryKeys.nextElement();
			Enumeration groupNames = m_hGroupTable.keys();
			while (groupNames.hasMoreElements()) {
				String sGroupName = (String) groupNames.nextElement();
				GroupDefinition group = (GroupDefinition) m_hGroupTable.get(sGroupName);
				if (group.entryIsMember(sEntryKey)) {
					//	found it, record it
					m_hEntryToGroupTable.put(sEntryKey, sGroupName);

					//	inform the EntryDefinition into which group it belongs
					EntryDefinition eTemp = (EntryDefinition) m_hEntryTable.get(sEntryKey);
					eTemp.setGroup(group);
					bFound = true;
					//	all done search
					break;
				}
			}
			if (bFound) {
				//	nothing to do
			} else {
				// An entry with no group is only reported; it stays in the entry table with no
				// group set.
				System.err.println(rbPhrases.getString("noGroupMatchForEntry") + " " + sEntryKey);
			}
		}
	}

	/** Remove any entries haven't been mentioned in a group. No point
	 * in remembering this extraneous data.
	 **/
	private void removeUnusedEntries(ResourceBundle rbPhrases) {
		/** Table of entries to be removed.
		 **/
		Hashtable hEntries = (Hashtable) m_hEntryTable.clone();

		//	groups populated by entries
		Enumeration enumGroup = m_hGroupTable.elements();

		String sKeyName = null;

		//	go through all the group tables looking for the entries
		while (enumGroup.hasMoreElements()) {
			GroupDefinition groupTemp = (GroupDefinition) enumGroup.nextElement();
			int iGroupCount = groupTemp.getEntryCount();
			for (int iIndex = 0; iIndex < iGroupCount; iIndex++) {
				sKeyName = groupTemp.getEntry(iIndex);

				// Removing from the copy leaves m_hEntryTable intact. A null result means the name
				// was never defined or an earlier group already listed it, so an entry shared by
				// two groups is reported here.
				if (hEntries.remove(sKeyName) == null) {
					System.err.println(rbPhrases.getString("groupNoEntry") + sKeyName);
				}
			}
		}

		//	clean out the entries that were never populated
		Enumeration enumEntry = hEntries.keys();
		// Whatever is left in the copy was named by no group and is dropped from the real table.
		while (enumEntry.hasMoreElements()) {
			sKeyName = (String) enumEntry.nextElement();
			m_hEntryTable.remove(sKeyName);
		}
	}

	/** Generate a list of classes that will have to be examined to find
	 * all of the "entries" we want.
	 **/
	private void listClassesToCheck() {
		//	holds a full list of the unique class names
		m_sClassesToCheck = new String();

		//	run the gamut
		Enumeration entries = m_hEntryTable.elements();
		while (entries.hasMoreElements()) {
			EntryDefinition definition = (EntryDefinition) entries.nextElement();
			String sTemp = definition.getClassName();
			// The duplicate check is a substring search over the space-separated list, so a name
			// contained in one already listed, such as "Foo" after "FooBar", is skipped too. The
			// list ends with a space.
			if (m_sClassesToCheck.indexOf(sTemp) < 0) {
				//	not a duplicate
				m_sClassesToCheck = m_sClassesToCheck + sTemp + " ";
			} else {
				//	a duplicate
			}
		}
	}

	/** Parse through the definition file looking for our definitions and 
	 *  creating the appropriate objects to hold them.
	 **/
	private void readDefinitions(ResourceBundle rbPhrases, PropertyResourceBundle prbDefinitions) {
		//	list which the monitor definition file described
		Enumeration enumKeys = prbDefinitions.getKeys();

		//	confirm that we actually have a file and go through all its definitions
		if (enumKeys != null) {
			while (enumKeys.hasMoreElements()) {
				String sKey = (String) enumKeys.nextElement();
				String sValue = prbDefinitions.getString(sKey);

				// The prefix tests ignore case, and their order matters: "group_entry" is a prefix
				// of "group_entry_offsets", so the offsets test must come first or offset lines
				// would be parsed as groups.
				if (sValue.toLowerCase().indexOf("basic_entry") == 0) {
					EntryDefinition entry = new EntryDefinition(rbPhrases, sValue);
					if (entry.getOkay()) {
						m_hEntryTable.put(sKey, entry);
					} else {
						System.err.println(rbPhrases.getString("bogusDefinition") + " " + sKey + " = " + sValue);
					}
				} else if (sValue.toLowerCase().indexOf("group_entry_offsets") == 0) {
					// The key must contain ".offset", or the line is ignored; the name is what
					// precedes it, so "a.b.offset" is stored under "a.b", the group name later used
					// to look the offsets up.
					int iName = sKey.indexOf(".offset");

					//	only need key portion, remove ".offset"
					String sName = iName < 0 ? null : sKey.substring(0, iName);

					GroupOffsets offsets = new GroupOffsets(rbPhrases, sValue);
					if (offsets.getOkay() && sName != null) {
						m_hGroupOffsetTable.put(sName, offsets);
					} else {
						System.err.println(rbPhrases.getString("bogusDefinition") + " " + sKey + " = " + sValue);
					}
				} else if (sValue.toLowerCase().indexOf("group_entry") == 0) {
					GroupDefinition group = new GroupDefinition(rbPhrases, sValue);
					if (group.getOkay()) {
						m_hGroupTable.put(sKey, group);
					} else {
						System.err.println(rbPhrases.getString("bogusDefinition") + " " + sKey + " = " + sValue);
					}
				} else {
					System.err.println(rbPhrases.getString("bogusDefinition") + " " + sKey + " = " + sValue);
				}
			}
		}
	}

	/** Probe to find out if the definitions loaded correctly.
	 **/
	boolean getOkay() {
		return m_bOkay;
	}

	/** Get the list of classes we'll need to look over.
	 **/
	String getClassesToCheck() {
		return m_sClassesToCheck;
	}

	/** Get the group table object
	 **/
	Hashtable getGroupTable() {
		// Returns the live table, so changes made by the caller affect this object.
		return m_hGroupTable;
	}

	/** Get the offset table object
	 **/
	Hashtable getGroupOffsetTable() {
		return m_hGroupOffsetTable;
	}

	/** Get the entry table object.
	 **/
	Hashtable getEntryTable() {
		return m_hEntryTable;
	}

	/** Returns the EntryToGroup mapping
	 **/
	Hashtable getEntryToGroupTable() {
		return m_hEntryToGroupTable;
	}

	/** Load all the keys of field definition file so we know what we're
	 *  talking about - along with the fields and other information needed.
	 **/
	private boolean loadDefinitions(ResourceBundle rbPhrases, String sCVLocation) throws FileNotFoundException, IOException {
		/** Whether the definitions loaded and checked out.
		 **/
		boolean bWorked = false;

		//	location of the definition file
		String sDefinitions = sCVLocation + File.separator +
				"commandview" + File.separator + "client" + File.separator + "sbin" + File.separator + "definitions.properties";

		//	open the definition file
		FileInputStream fisDefinitions = new FileInputStream(sDefinitions);
		PropertyResourceBundle prbDefinitions =
				new PropertyResourceBundle(fisDefinitions);
		fisDefinitions.close();

		//	reset the definition table 
		m_hEntryTable = new Hashtable();
		m_hGroupTable = new Hashtable();
		m_hGroupOffsetTable = new Hashtable();

		//	if its not misformed, process its definitions
		if (prbDefinitions != null && m_hEntryTable != null) {
			readDefinitions(rbPhrases, prbDefinitions);
		}

		//	check that the tables were filled consistently
		if (m_hEntryTable == null) {
			System.err.println(rbPhrases.getString("nullDefinitionTable"));
		} else if (m_hEntryTable.isEmpty()) {
			System.err.println(rbPhrases.getString("noDefinitions"));
		} else if (m_hGroupTable == null) {
			System.err.println(rbPhrases.getString("nullGroupTable"));
		} else if (m_hGroupTable.isEmpty()) {
			System.err.println(rbPhrases.getString("noGroups"));
		} else if (m_hGroupOffsetTable == null) {
			System.err.println(rbPhrases.getString("nullGroupOffsetTable"));
		} else if (m_hGroupOffsetTable.isEmpty()) {
			System.err.println(rbPhrases.getString("noGroupOffsets"));
		} else if (m_hGroupOffsetTable.size() != m_hGroupTable.size()) {
			System.err.println(rbPhrases.getString("groupOffsetMismatch") +
					" " + m_hGroupTable.size() + " " + m_hGroupOffsetTable.size());
		} else {
			//	get rid of the entry definitions that are never used
			removeUnusedEntries(rbPhrases);

			//	save a list of the classes we're going to need to delve through
			listClassesToCheck();
			// Unused entries were pruned before the class list was built, so the list holds only
			// classes of entries that some group names.
			bWorked = true;
		}
		return bWorked;
	}

	/** Method to list the fields expected from a log file scan
	 **/
	void listFields(ResourceBundle rbPhrases) {
		/** Group currently being listed.
		 **/
		GroupDefinition groupTemp;

		/** Name of the group currently being listed.
		 **/
		String sGroupName;

		/** Entry variable obtained from the EntryTable.
		 **/
		EntryDefinition entryTemp;

		/** Counters
		 **/
		int iGroupCount,
				iIndex;

		//	index keys into groups
		Enumeration enumGroupKeys = m_hGroupTable.keys();

		//	print the heading
		System.err.println(rbPhrases.getString("labelGroupFieldNames"));
		while (enumGroupKeys.hasMoreElements()) {
			//	next group name
			sGroupName = (String) enumGroupKeys.nextElement();

			//	get the definition of each group variable and show it
			groupTemp = (GroupDefinition) m_hGroupTable.get(sGroupName);
			iGroupCount = groupTemp.getEntryCount();
			// Each group prints as "#name," followed by its entries' text, then a blank line. An
			// entry name with no definition prints as "null".
			System.err.print("#" + sGroupName + ",");

			//	print each entry of the group
			for (iIndex = 0; iIndex < iGroupCount; iIndex++) {
				//	name of entry iIndex
				String sEntryName = groupTemp.getEntry(iIndex);

				//	look up its definition and print it
				entryTemp = (EntryDefinition) m_hEntryTable.get(sEntryName);
				System.err.print(entryTemp);
			}
			System.err.println("\n");
		}
	}
}
