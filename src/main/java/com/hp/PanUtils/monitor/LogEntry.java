package com.hp.PanUtils.monitor;

import java.util.Date;
import java.util.ResourceBundle;

/**
 *  Parent class for lines found in the monitor log file.
 **/
public abstract class LogEntry {
	/** I18N phrases
	 **/
	protected ResourceBundle m_rbPhrases;

	/** Line where this began in the log file.
	 **/
	protected int m_iFileLineCount;

	/** The date and time being reported.
	 **/
	protected Date m_dtTime;

	/** Store the milliseconds component separately.
	 **/
	protected String m_sMilliseconds;

	/** Store the seconds component separately.
	 **/
	protected String m_sSeconds;

	/** Name of the class being reported on.
	 **/
	protected String m_sClassName;

	/** Report priority.
	 **/
	protected String m_sLevel;

	/** Message recorded at the time.
	 **/
	protected String[] m_saMessage;

	/** JVM memory usage - Total memory allocated for the JVM
	 **/
	protected int m_iTotalMemory;

	/** JVM memory usage - free memory in the JVM
	 **/
	protected int m_iFreeMemory;

	/** Did it parse, or what?
	 **/
	protected boolean m_bOkay = false;

	/** Base constructor.
	 **/
	public LogEntry(ResourceBundle rbPhrases, String[] saBlock, int iFileLineCount, int iBlockLineCount) {
		m_rbPhrases = rbPhrases;
		m_iFileLineCount = iFileLineCount;

		//	parse each of the pieces
		parseTime(saBlock);
		// Each step runs only if the one before left m_bOkay true, so parseTime must set it for
		// parsing to go on. These abstract methods run from this constructor, before the
		// subclass's own field initializers.
		if (m_bOkay) parseClass(saBlock);
		if (m_bOkay) parseMessage(saBlock, iBlockLineCount);
	}

	abstract void parseTime(String[] s);

	abstract void parseClass(String[] s);

	abstract void parseMessage(String[] s, int i);

	/** Line where this began in the log file.
	 **/
	int getLineNumber() {
		return m_iFileLineCount;
	}

	/** Return the time stamp for this log entry.
	 **/
	Date getTime() {
		return m_dtTime;
	}

	/** Return the milliseconds part of the time.
	 **/
	String getMilliseconds() {
		return m_sMilliseconds;
	}

	/** Return the seconds part of the time.
	 **/
	String getSeconds() {
		return m_sSeconds;
	}

	/** Name of the class being reported on.
	 **/
	String getClassName() {
		return m_sClassName;
	}

	/** Level debugger priority.
	 **/
	String getLevel() {
		return m_sLevel;
	}

	/** Returns actual message logged.
	 **/
	String[] getMessage() {
		return m_saMessage;
	}

	/** Returns total memory used by the JVM
	 **/
	int getTotalMemory() {
		return m_iTotalMemory;
	}

	/** Returns the free component of the total memory used by the JVM.
	 **/
	int getFreeMemory() {
		return m_iFreeMemory;
	}

	/** Return whether or not this parsed OK.
	 **/
	boolean getOkay() {
		return m_bOkay;
	}

	/** Print part that a subclass shared
	 **/
	public String toString() {
		String sResult;
		sResult = "Okay: " + m_bOkay +
				", Line: " + m_iFileLineCount +
				", Time: " + m_dtTime +
				", Class: " + m_sClassName +
				", JVM free-total " + m_iFreeMemory + " - " +
				m_iTotalMemory +
				", Level: " + m_sLevel +
				", Message: ";
		// Stops at the first null slot, so a message array larger than the lines it holds prints
		// only the filled part.
		for (int iIndex = 0; iIndex < m_saMessage.length && m_saMessage[iIndex] != null; iIndex++) {
			sResult += m_saMessage[iIndex] + "\n";
		}
		return sResult;
	}
}
