package com.hp.PanUtils.monitor;

import java.util.ResourceBundle;
import java.util.StringTokenizer;

/* ========================================================================

   Entry definition class

   ======================================================================== */
public class EntryDefinition {
	// Locals
	private boolean m_bOkay;
	private String m_sClassName;
	private String m_sLevel;
	/**
	 * One row per rule: {rule type, label, parse type, parse name}.
	 */
	private String[][] m_saSearchCriteria;

	private GroupDefinition m_gBelongsTo;	

	/**
	 * Parses one "*"-separated definition, for example
	 * basic_entry*class*Foo*level*WARNING*constantstring*Count:*integer*count. All steps share one
	 * tokenizer, so each must take its fields in this order. The first failure skips the later
	 * checks and leaves getOkay() false. StringTokenizer drops empty fields, so "a**b" yields two
	 * tokens and shifts every later field.
	 */
	public EntryDefinition(ResourceBundle rbPhrases, String sDefinition) {
		// Locals
		StringTokenizer stTokens;
			
		// Assume defeat
		m_bOkay = false;
		m_sClassName = null;
		m_sLevel = null;
		
		// Validate the definition preamble
		stTokens = new StringTokenizer(sDefinition, "*");
		m_bOkay = checkType(rbPhrases, stTokens, sDefinition);

		// Validate the class phrase
		if (m_bOkay)
			m_bOkay = checkClass(rbPhrases, stTokens, sDefinition);

		// Validate the level phrase
		if (m_bOkay)
			m_bOkay = checkLevel(rbPhrases, stTokens, sDefinition);

		// Slice up the parsing rules
		if (m_bOkay)
			m_bOkay = checkSearchRules(rbPhrases, stTokens, sDefinition);

	}
	
	/**
	 * Requires at least 9 tokens: the 5 preamble fields (basic_entry, class, name, level, value)
	 * plus one 4-field rule.
	 */
	private boolean checkType(ResourceBundle rbPhrases, StringTokenizer stTokens, String sDefinition) {
		// Locals
		boolean bOkay;
		String sTemp;

		// Initialization
		bOkay = false;
		
		// Ensure probable sanity of string passed here
		if (stTokens == null)
			System.err.println(rbPhrases.getString("emptyDefinition"));
		else if (stTokens.countTokens() < 9)
			System.err.println(rbPhrases.getString("tooFewDefinitionFields") + " " + sDefinition);
		else {
			// Get the definition type 
			sTemp = stTokens.nextToken();
			if (!sTemp.equalsIgnoreCase("basic_entry"))
				System.err.println(rbPhrases.getString("illegalDefinitionPreamble") + " " + sDefinition);
			else bOkay = true;
		}
		
		return bOkay;
	}
	private boolean checkClass(ResourceBundle rbPhrases, StringTokenizer stTokens, String sDefinition) {
		// Locals
		boolean bOkay;
		String	sTemp;

		// Initialization
		bOkay = false;
		
		// Get the "class" word
		sTemp = stTokens.nextToken();
		if (!sTemp.equalsIgnoreCase("class"))
			System.err.println(rbPhrases.getString("noClassPhrase") + " " + sDefinition);
		else {
			// Get the class name
			this.m_sClassName = stTokens.nextToken();
			if (this.m_sClassName == null)
				System.err.println(rbPhrases.getString("invalidClassPhrase") + " " + sDefinition);
			else bOkay = true;
		}

		return bOkay;
	}
	private boolean checkLevel(ResourceBundle rbPhrases, StringTokenizer stTokens, String sDefinition) {
		// Locals
		boolean bOkay;
		String	sTemp;

		// Initialization
		bOkay = false;

		sTemp = stTokens.nextToken();
		if (sTemp.equalsIgnoreCase("level")) {
			m_sLevel = stTokens.nextToken().toUpperCase();
			// The level is stored in upper case, as log entries carry it.
			if (!m_sLevel.equalsIgnoreCase("INFORMATION") &&
				!m_sLevel.equalsIgnoreCase("WARNING") &&
				!m_sLevel.equalsIgnoreCase("SERIOUS") &&
				!m_sLevel.equalsIgnoreCase("CRITICAL"))
				System.err.println(rbPhrases.getString("invalidLevelPhrase") + " " + sDefinition);
			else bOkay = true;
		} else
			System.err.println(rbPhrases.getString("noLevelPhrase") + " " + sDefinition);

		return bOkay;
	}
	private boolean checkSearchRules(ResourceBundle rbPhrases, StringTokenizer stTokens, String sDefinition) {
		// Locals
		boolean 	bOkay;		// If things have gone sour
		String		sRuleType;	// Type of the rule being read
		int			iMajorIndex;
		int			iTokenCount;
		
		// Initialization
		bOkay = false;
		// Only the 5 preamble tokens have been consumed here, so the rest must be a multiple of 4.
		// For example, 13 tokens in all leaves 8, which makes two rows. This also guarantees that
		// the three nextToken calls in each parseRule method find their tokens.
		iTokenCount = stTokens.countTokens();
		iMajorIndex = 0;
		
		// Simple predictor, if there are 9 entries so far
		// and we have asked for 4 elements per rule, then there
		// must be 9+divisible-by-4 totals coming
		if (iTokenCount % 4 != 0)
			System.err.println(rbPhrases.getString("illegalParseRuleSection") + " " + sDefinition);
		else {
			// Build the in-storage rule base
			m_saSearchCriteria = new String[iTokenCount / 4][4];

			// Each pass consumes one 4-field rule and fills row iMajorIndex. An unknown or rejected
			// rule stops the loop and returns false.
			while (stTokens.hasMoreTokens()) {
				// Get the rule type
				sRuleType = stTokens.nextToken();

				// Break it up into the usual pieces
				if (sRuleType.equalsIgnoreCase("constantstring")) {
					bOkay = parseRuleconstantstring(rbPhrases, stTokens, sDefinition, iMajorIndex);
					iMajorIndex += 1;
				} else if (sRuleType.equalsIgnoreCase("timestamptext")) {
					bOkay = parseRuletimestamptext(rbPhrases, stTokens, sDefinition, iMajorIndex);
					iMajorIndex += 1;
				} else if (sRuleType.equalsIgnoreCase("timestampfloat")) {
					bOkay = parseRuletimestampfloat(rbPhrases, stTokens, sDefinition, iMajorIndex);
					iMajorIndex += 1;
				} else if (sRuleType.equalsIgnoreCase("totalmemory")) {
					bOkay = parseRuletotalmemory(rbPhrases, stTokens, sDefinition, iMajorIndex);
					iMajorIndex += 1;
				} else if (sRuleType.equalsIgnoreCase("freememory")) {
					bOkay = parseRulefreememory(rbPhrases, stTokens, sDefinition, iMajorIndex);
					iMajorIndex += 1;
				} else if (sRuleType.equalsIgnoreCase("linenumber") 
						|| sRuleType.equalsIgnoreCase("nextline")
						|| sRuleType.equalsIgnoreCase("groupstarttime")
						|| sRuleType.equalsIgnoreCase("groupendtime")
						|| sRuleType.equalsIgnoreCase("grouppostelapsedtime")) { 
					// CAUTION: Third and first are same below
					bOkay = parseRuleFirstAndThirdSame(rbPhrases, sRuleType, stTokens, sDefinition, iMajorIndex);
					iMajorIndex += 1;
				} else {
					System.err.println(rbPhrases.getString("invalidTypeValue") + " (" + sRuleType + ") " + sDefinition);
					bOkay = false;
					break;
				}
				if (!bOkay)
					break;
			}
		}

		return bOkay;
	}

 	private boolean parseRuleconstantstring(ResourceBundle rbPhrases, StringTokenizer stTokens, String sDefinition, int iMajorIndex) {
 		// Locals
 		boolean bOkay;		// If things have gone sour
 		String	sLabelValue;
 		String	sParseType;
 		String	sParseName;

 		// Initialize locals
 		bOkay = false;
 		
 		// Break it up into the usual pieces
		sLabelValue = stTokens.nextToken();
		sParseType = stTokens.nextToken();
		sParseName = stTokens.nextToken();

		// Put all away
		m_saSearchCriteria[iMajorIndex][0] = "constantstring";
		// Type and label are stored before the parse type is checked, so a rejected rule leaves
		// columns 2 and 3 null.
		m_saSearchCriteria[iMajorIndex][1] = sLabelValue;

		// Figure out "parseType"
		if (sParseType.equalsIgnoreCase("integer") ||
			sParseType.equalsIgnoreCase("cannedoutput") ||
			sParseType.equalsIgnoreCase("setelapsedtime") ||
			sParseType.equalsIgnoreCase("float") ||
			sParseType.equalsIgnoreCase("poststring")) {
			// Finish the save
			m_saSearchCriteria[iMajorIndex][2] = sParseType;
			m_saSearchCriteria[iMajorIndex][3] = sParseName;

			bOkay = true;
		} else if (sParseType.equalsIgnoreCase("skipstring")) {
			// Target must be "skip"
			if (sParseName.equalsIgnoreCase("skip")) {
				// Finish the save
				m_saSearchCriteria[iMajorIndex][2] = sParseType;
				m_saSearchCriteria[iMajorIndex][3] = sParseName;
				bOkay = true;
			} else
				System.err.println(rbPhrases.getString("skipNeeded") + " (" + sParseType + ") " + sDefinition);
		} else {
			System.err.println(rbPhrases.getString("invalidTypeValue") + " (" + sParseType + ") " + sDefinition);
		}

		return bOkay;
	}

	private boolean parseRuletimestamptext(ResourceBundle rbPhrases, StringTokenizer stTokens, String sDefinition, int iMajorIndex) {
 		// Locals
 		boolean bOkay;		// If things have gone sour
 		String	sLabelValue;
 		String	sParseType;
 		String	sParseName;

 		// Initialize locals
 		bOkay = false;
 		
 		// Break it up into the usual pieces
		sLabelValue = stTokens.nextToken();
		sParseType = stTokens.nextToken();
		sParseName = stTokens.nextToken();

		// Put all away
		m_saSearchCriteria[iMajorIndex][0] = "timestamptext";
		m_saSearchCriteria[iMajorIndex][1] = sLabelValue;

		// Figure out "parseType"
		if (sParseType.equalsIgnoreCase("ascii_time")) {
			// Finish the save
			m_saSearchCriteria[iMajorIndex][2] = sParseType;
			m_saSearchCriteria[iMajorIndex][3] = sParseName;

			bOkay = true;
		} else {
			System.err.println(rbPhrases.getString("invalidTypeValue") + " (" + sParseType + ") " + sDefinition);
			bOkay = false;
		}
		
		return bOkay;
	}

	private boolean parseRuletimestampfloat(ResourceBundle rbPhrases, StringTokenizer stTokens, String sDefinition, int iMajorIndex) {
 		// Locals
 		boolean bOkay;		// If things have gone sour
 		String	sLabelValue;
 		String	sParseType;
 		String	sParseName;

 		// Initialize locals
 		bOkay = false;
 		
 		// Break it up into the usual pieces
		sLabelValue = stTokens.nextToken();
		sParseType = stTokens.nextToken();
		sParseName = stTokens.nextToken();

		// Put all away
		m_saSearchCriteria[iMajorIndex][0] = "timestampfloat";
		m_saSearchCriteria[iMajorIndex][1] = sLabelValue;

		// Figure out "parseType"
		if (sParseType.equalsIgnoreCase("float_time")) {
			// Finish the save
			m_saSearchCriteria[iMajorIndex][2] = sParseType;
			m_saSearchCriteria[iMajorIndex][3] = sParseName;

			bOkay = true;
		} else {
			System.err.println(rbPhrases.getString("invalidTypeValue") + " (" + sParseType + ") " + sDefinition);
			bOkay = false;
		}
		
		return bOkay;
	}

	private boolean parseRulefreememory(ResourceBundle rbPhrases, StringTokenizer stTokens, String sDefinition, int iMajorIndex) {
 		// Locals
 		boolean bOkay;		// If things have gone sour
 		String	sLabelValue;
 		String	sParseType;
 		String	sParseName;

 		// Initialize locals
 		bOkay = false;
 		
 		// Break it up into the usual pieces
		sLabelValue = stTokens.nextToken();
		sParseType = stTokens.nextToken();
		sParseName = stTokens.nextToken();

		// Put all away
		m_saSearchCriteria[iMajorIndex][0] = "freememory";
		m_saSearchCriteria[iMajorIndex][1] = sLabelValue;

		// Figure out "parseType"
		if (sParseType.equalsIgnoreCase("bytes")) {
			// Finish the save
			m_saSearchCriteria[iMajorIndex][2] = sParseType;
			m_saSearchCriteria[iMajorIndex][3] = sParseName;

			bOkay = true;
		} else {
			System.err.println(rbPhrases.getString("invalidTypeValue") + " (" + sParseType + ") " + sDefinition);
			bOkay = false;
		}
		
		return bOkay;
	}

	private boolean parseRuletotalmemory(ResourceBundle rbPhrases, StringTokenizer stTokens, String sDefinition, int iMajorIndex) {
 		// Locals
 		boolean bOkay;		// If things have gone sour
 		String	sLabelValue;
 		String	sParseType;
 		String	sParseName;

 		// Initialize locals
 		bOkay = false;
 		
 		// Break it up into the usual pieces
		sLabelValue = stTokens.nextToken();
		sParseType = stTokens.nextToken();
		sParseName = stTokens.nextToken();

		// Put all away
		m_saSearchCriteria[iMajorIndex][0] = "totalmemory";
		m_saSearchCriteria[iMajorIndex][1] = sLabelValue;

		// Figure out "parseType"
		if (sParseType.equalsIgnoreCase("bytes")) {
			// Finish the save
			m_saSearchCriteria[iMajorIndex][2] = sParseType;
			m_saSearchCriteria[iMajorIndex][3] = sParseName;

			bOkay = true;
		} else {
			System.err.println(rbPhrases.getString("invalidTypeValue") + " (" + sParseType + ") " + sDefinition);
			bOkay = false;
		}
		
		return bOkay;
	}

	/**
	 * The parse type must repeat the rule type, as in linenumber*Line*linenumber*line. A nextline
	 * rule must also name "skip" as its parse name.
	 */
	private boolean parseRuleFirstAndThirdSame(ResourceBundle rbPhrases, String sFirstValue, StringTokenizer stTokens, String sDefinition, int iMajorIndex) {
		// Locals
		boolean 	bOkay;		// If things have gone sour
		String		sLabelValue;
		String		sParseType;
		String		sParseName;

		// Initialization;
		bOkay = false;
		
		// Break it up into the usual pieces
		sLabelValue = stTokens.nextToken();
		sParseType = stTokens.nextToken();
		sParseName = stTokens.nextToken();

		// Put all away
		m_saSearchCriteria[iMajorIndex][0] = sFirstValue;
		m_saSearchCriteria[iMajorIndex][1] = sLabelValue;

		// Figure out "parseType"
		if (sParseType.equalsIgnoreCase(sFirstValue)) {
			// Finish the save
			m_saSearchCriteria[iMajorIndex][2] = sParseType;
			m_saSearchCriteria[iMajorIndex][3] = sParseName;

			// Extra test at this point for nextline
			if (sParseType.equalsIgnoreCase("nextline")) {
				bOkay = sParseName.equalsIgnoreCase("skip");
				if (!bOkay)
					System.err.println(rbPhrases.getString("skipNeeded") + " (" + sParseType + ") " + sDefinition);
			} else bOkay = true;
		} else {
			System.err.println(rbPhrases.getString("invalidTypeValue") + " (" + sParseType + ") " + sDefinition);
			bOkay = false;
		}
		
		return bOkay;
	}

	/**
	 * Builds comma-terminated output fields for a log entry. Returns null if the class or level
	 * doesn't match, if the message has no lines, or if any constantstring rule fails. Call only
	 * when getOkay() is true, since the rule table may otherwise be absent or partly filled.
	 */
	String queryResult(ResourceBundle rbPhrases, LogEntry logEntry) {
		// Locals
		String 	sResult;		// Created if things work out here
		String	sRuleName;
		String	sFound;
		String	sLabel;
		boolean	bClass;
		boolean	bLevel;
		int		iMessageLineCount;		// Total # of lines in this message
		int		iOurRuleCount;			// Total # of rules in this class
		int		iMessageIndex;
		int		iRuleIndex;
		
		// Initialization
		sResult = null;
		iMessageIndex = 0;

		// Check for same class and level for the message and for us
		bClass = this.getClassName().indexOf(logEntry.getClassName()) >= 0;
		bLevel = this.getLevel().indexOf(logEntry.getLevel()) >= 0;
		
		// If both are a go, let's keep going
		if (bClass && bLevel) {
			iMessageLineCount = logEntry.getMessage().length;
			iOurRuleCount = this.m_saSearchCriteria.length;
	
			// 	Loop thru both tables (message and parse rules) to see whether we have a match for this message
			for (iRuleIndex = 0; iMessageIndex < iMessageLineCount && iRuleIndex < iOurRuleCount; iRuleIndex += 1) {
				// Get its name
				sRuleName = this.m_saSearchCriteria[iRuleIndex][0];

				// Find the match to this rule, going the other way takes a much heavier tool
				if (sRuleName.equalsIgnoreCase("constantstring")) {
					// Constant string found in this line?
					sFound = logEntry.getMessage()[iMessageIndex];
					sLabel = this.m_saSearchCriteria[iRuleIndex][1];
					if (sFound == null || sLabel == null) {
						System.err.println(rbPhrases.getString("nullConstantString") + " " + logEntry.getLineNumber());
						sResult = null;		// No line to match, abort
						break;
					}
					// A null from constantstring discards everything gathered so far.
					sFound = this.constantstring(rbPhrases, logEntry, iMessageIndex, iRuleIndex);
					if (sFound == null) {
						sResult = null;		// No match, abort
						break;
					}
					// Build the string
					if (sResult == null)
						// Create the string object
						sResult = new String();
						
					// Append in the found token
					sResult += sFound;
				} else if (sRuleName.equalsIgnoreCase("nextline")) {
					// Just advance to the next line
					iMessageIndex += 1;
				} else if (sRuleName.equalsIgnoreCase("timestamptext")) {
					if (sResult == null)
						// Create the string object
						sResult = new String();
						
					sResult += logEntry.getTime().toString() + ",";
				} else if (sRuleName.equalsIgnoreCase("timestampfloat")) {
					if (sResult == null)
						// Create the string object
						sResult = new String();
						
					sResult += logEntry.getSeconds() + ",";
				} else if (sRuleName.equalsIgnoreCase("totalmemory")) {
					if (sResult == null)
						// Create the string object
						sResult = new String();
						
					// Reported in units of 1024, e.g. 2048 becomes 2.
					sResult += logEntry.getTotalMemory() / 1024 + ",";
				} else if (sRuleName.equalsIgnoreCase("freememory")) {
					if (sResult == null)
						// Create the string object
						sResult = new String();
						
					sResult += logEntry.getFreeMemory() / 1024 + ",";
				} else if (sRuleName.equalsIgnoreCase("linenumber")) {
					if (sResult == null)
						// Create the string object
						sResult = new String();
						
					sResult += logEntry.getLineNumber() + ",";
				} else if (sRuleName.equalsIgnoreCase("groupstarttime")) {
					if (sResult == null)
						// Create the string object
						sResult = new String();
						
					// getMilliseconds() must parse as a long, otherwise NumberFormatException
					// leaves this method.
					if (m_gBelongsTo != null)
						this.m_gBelongsTo.setStartTime(Long.parseLong(logEntry.getMilliseconds()));
					else System.err.println(rbPhrases.getString("noGroupReference") + " " + logEntry.getLineNumber());
						
					// The value is divided by 1000, e.g. 1500 becomes 1.
					sResult += logEntry.getTime().getTime() / 1000 + ",";
				} else if (sRuleName.equalsIgnoreCase("groupendtime")) {
					if (sResult == null)
						// Create the string object
						sResult = new String();

					if (m_gBelongsTo != null)
						this.m_gBelongsTo.setEndTime(Long.parseLong(logEntry.getMilliseconds()));
					else System.err.println(rbPhrases.getString("noGroupReference") + " " + logEntry.getLineNumber());

					sResult += logEntry.getTime().getTime() / 1000 + ",";
				} else if (sRuleName.equalsIgnoreCase("grouppostelapsedtime")) {
					if (sResult == null)
						// Create the string object
						sResult = new String();
						
					// Without a group nothing is appended, but the result stays non-null.
					if (m_gBelongsTo != null)
						sResult += m_gBelongsTo.getElapsedTime() + ",";
					else System.err.println(rbPhrases.getString("noGroupReference") + " " + logEntry.getLineNumber());
				} else {
					// The break returns whatever fields were built before this rule.
					System.err.println(rbPhrases.getString("invalidTypeValue") + " (" + sRuleName + ") ");
					break;
				}
			}
		}
			
		return sResult;
	}

	/**
	 * Finds the rule's label in the current message line and returns the text that follows it,
	 * formatted by parse type. Null means no match.
	 */
	String constantstring(ResourceBundle rbPhrases, LogEntry logEntry, int iMessageIndex, int iRuleIndex) {
		// Locals
		String	sResult;		// Created upon success here
		String[] saMessage;		// Contents of message
		String	sTemp;			// Variable length and reused as necessary
		int		iStart;			// Start of "constantstring"
		int		iEnd;			// End of "constantstring"
		int		iSpace;			//  " "

		// Initialization
		sResult = null;
		saMessage = logEntry.getMessage();

 		// Find it
 		iStart = 0;
 		iEnd = 0;
 		iSpace = 0;
 		sTemp = null;
 		// Where is the "constantstring"?
		iStart = saMessage[iMessageIndex].indexOf(m_saSearchCriteria[iRuleIndex][1]);
		if (iStart >= 0)
			iEnd = iStart + m_saSearchCriteria[iRuleIndex][1].length();
		if (iEnd > 0)	// Constant string spotted
		 	sTemp = saMessage[iMessageIndex].substring(iEnd).trim();
		 
		// For special case of constant string output
		if (this.m_saSearchCriteria[iRuleIndex][2].equalsIgnoreCase("cannedoutput"))
			sResult = m_saSearchCriteria[iRuleIndex][1] + ",";
		else if (sTemp != null) {
			// Okay, just want to savage this string next
			// Is this "integer"?
			if (m_saSearchCriteria[iRuleIndex][2].equalsIgnoreCase("integer") ||
				m_saSearchCriteria[iRuleIndex][2].equalsIgnoreCase("setelapsedtime")) {
					// Find " " inside this temp
					iEnd = sTemp.indexOf(" ");
					// Takes the text after the label up to the first space. For the line "Elapsed:
					// 42 ms" with label "Elapsed:", this gives "42" and the result "42,".
					String sTryThis;
					if (iEnd > 0)
						sTryThis = sTemp.substring(0, iEnd);
					else sTryThis = sTemp;
					int iValue;
					try {
						iValue = Integer.parseInt(sTryThis);
					} catch (NumberFormatException nfe) {
						return null;
					}
					sResult = sTryThis + ",";
					// setGroup must have been called before a setelapsedtime rule matches, because
					// the group is used here without a null check.
					if (m_saSearchCriteria[iRuleIndex][2].equalsIgnoreCase("setelapsedtime"))
						m_gBelongsTo.setElapsedTime(iValue);
			} else if (m_saSearchCriteria[iRuleIndex][2].equalsIgnoreCase("float")) {
				// Find " " inside this temp
				iEnd = sTemp.indexOf(" ");
				String sTryThis;
				if (iEnd > 0)
					sTryThis = sTemp.substring(0, iEnd);
				else sTryThis = sTemp;
				try {
					Float.parseFloat(sTryThis);
				} catch (NumberFormatException nfe) {
					return null;
				}
				sResult = sTryThis + ",";
			} else if (m_saSearchCriteria[iRuleIndex][2].equalsIgnoreCase("poststring")) {
				// Find " " inside this temp
				iEnd = sTemp.indexOf(" ");
				String sTryThis;
				if (iEnd > 0)
					sTryThis = sTemp.substring(0, iEnd);
				else sTryThis = sTemp;
				sResult = sTryThis + ",";
			} else if (m_saSearchCriteria[iRuleIndex][2].equalsIgnoreCase("skipstring"))
				// Peculiar case
				sResult = "";
		}

		// For skipstring this is "", which counts as a match but adds nothing. Only null makes
		// queryResult drop the whole result.
		return sResult;
	}
	
	boolean getOkay() {
		return m_bOkay;
	}

	String getClassName() {
		return m_sClassName;
	}

	String getLevel() {
		return m_sLevel;
	}

	/**
	 * The group is needed by the groupstarttime, groupendtime, grouppostelapsedtime and
	 * setelapsedtime rules.
	 */
	void setGroup(GroupDefinition gGroup) {
		m_gBelongsTo = gGroup;
	}
		
	public String toString() {
		// Locals
		String		sResult;	// Created from scratch
		int			iIndex;
		
		// Initialization;
		sResult = new String();

		// Lists the parse name of every rule, skip rules included, e.g. "count,skip,line,".
		for (iIndex = 0; iIndex < m_saSearchCriteria.length; iIndex += 1)
			sResult += m_saSearchCriteria[iIndex][3] + ",";
		
		return sResult;
	}
}
