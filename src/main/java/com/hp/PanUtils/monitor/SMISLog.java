package com.hp.PanUtils.monitor;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import com.hp.PanUtils.verifier.VerifierUtilities;

/**
 * For convenience, we encapsulate each SMI-S log entry in this class.
 * Each entry is a single comma separated line.
 */
public class SMISLog extends LogEntry {
	
	/*----------------------------------------------------------------------------------------*/
	
	
	private StringTokenizer m_stTokens = null;
	
	
	/*----------------------------------------------------------------------------------------*/
	
	
  /**
   * @param String[] - The lines of the log entry.
   */
	public SMISLog(ResourceBundle rbPhrases, String[] saBlock, int iFileLineCount, int iBlockLineCount) {
		// Monitor passes a zero-based offset. Adding 1 makes it the one-based line number of this
		// single-line entry.
		super(rbPhrases, saBlock, (iFileLineCount + 1), iBlockLineCount);
	} // SMISLog
	
	
  /*----------------------------------------------------------------------------------------*/
  
  
	/**
	 * Reads the milliseconds and the date from the start of the line.
	 */
  void parseTime(String[] saBlock) {
  	// The second field must match this pattern. Non-lenient parsing rejects out-of-range values
  	// such as a 32nd day.
  	SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM d HH:mm:ss z yyyy");
  	dateFormat.setLenient(false);
  	// With a ParsePosition, parse returns null on failure instead of throwing.
  	ParsePosition pPosition = new ParsePosition(0);

    // Everything is okay until we learn different!
  	if (saBlock[0] != null) {
	    // One tokenizer is shared: parseClass and parseMessage take the next fields from where
	    // this method stopped.
	    m_stTokens = new StringTokenizer(saBlock[0], ",");
	    m_bOkay = true;
    }
  	else {
	    System.err.println(m_rbPhrases.getString("nullSMISLine") + " " + m_iFileLineCount);
	    m_bOkay = false;
	  }
	  // The 'new Log' object will have a readable state.
	  if (m_bOkay && m_stTokens != null && m_stTokens.countTokens() >= 2) {
	  	// We get the milliseconds part first.
  		m_sMilliseconds = VerifierUtilities.padText(m_stTokens.nextToken().trim(), 3, '0');
  		// Padded to at least three digits: 1234567 becomes 1234.567, 567 becomes .567 and 45
  		// becomes .045.
  		int iLength = m_sMilliseconds.length();
  	  m_sSeconds = m_sMilliseconds.substring(0, iLength - 3) + "." +
  	  						 m_sMilliseconds.substring(iLength - 3);
  		// Then the rest of the time.
  	  m_dtTime = dateFormat.parse(m_stTokens.nextToken(), pPosition);
  	  // An unparsable date marks the entry not okay.
  	  m_bOkay = m_dtTime != null;
  	}
	  else {
	  	m_dtTime = null;
	  	m_sSeconds = null;
	  	m_sMilliseconds = null;
	  }
	} // parseTime
	
	
  /*----------------------------------------------------------------------------------------*/
  
  
  /**
   * Reads the class name that follows the time.
   */
  void parseClass(String[] saBlock) {
	  // The 'new Log' object will have a readable state.
	  if (m_bOkay && m_stTokens.countTokens() >= 1) {
  		m_sClassName = m_stTokens.nextToken().trim();
  	  m_bOkay = (m_sClassName != null);
  	  if (! m_bOkay)
	      System.err.println(m_rbPhrases.getString("invalidClassLine") + " " + m_iFileLineCount);
  	}
  	else if (m_bOkay) {
  		System.err.println(m_rbPhrases.getString("noSMISClass") + " " + m_iFileLineCount);
  		m_sClassName = null;
  		m_bOkay = false;
	  }
	} // parseClass
	
	
  /*----------------------------------------------------------------------------------------*/
	
	
  /**
   * Reads the remaining timing fields and computes the percentages.
   */
  void parseMessage(String[] saBlock, int iBlockLineCount) {
		int iDO, iProvider, iCIMOM;
		float fTotalTime, fDO, fProvider, fCIMOM;
	  // The 'new Log' object will have a readable state.
	  if (m_bOkay && m_stTokens.countTokens() >= 4) {
	  	// We always say that it is information.
	  	m_sLevel = "INFORMATION";
	  	// Make up the text for the message for printing later.
	  	// Note: For SMI-S logging, we simply create an entry for the .csv spreadsheet.
	  	m_saMessage = new String[7];
	  	// Each field gets a leading minus, so the values parse as negative below. The signs cancel
	  	// in every ratio.
	  	m_saMessage[0] = "-" + m_stTokens.nextToken().trim();
	  	m_saMessage[1] = "-" + m_stTokens.nextToken().trim();
	  	m_saMessage[2] = "-" + m_stTokens.nextToken().trim();
	  	m_saMessage[3] = "-" + m_stTokens.nextToken().trim();
			// Figure what percent of the total time is spent doing what.
			iDO = Integer.parseInt(m_saMessage[1]);
			iProvider = Integer.parseInt(m_saMessage[2]);
			iCIMOM = Integer.parseInt(m_saMessage[3]);
			// Field 3 is the total. Fields 1 to 3 are cumulative times and must be unsigned
			// integers.
			fTotalTime = Integer.parseInt(m_saMessage[3]);
			// Subdivide each timing to be precise for percentage calculation.
			iProvider -= iDO;
			// For 20, 50 and 200 this leaves DO 20, Provider 30 and CIMOM 150, giving 10.0, 15.0
			// and 75.0 percent.
			iCIMOM -= iProvider + iDO;
			// Dividing the total by 100 makes each quotient a percentage. A total of 0 yields NaN
			// or Infinity, not an exception.
			fTotalTime /= 100;
			fDO = iDO / fTotalTime;
			fProvider = iProvider / fTotalTime;
			fCIMOM = iCIMOM / fTotalTime;
			// Place the percentage results into the message.
		  m_saMessage[4] = "-" + fDO;
		  m_saMessage[5] = "-" + fProvider;
		  m_saMessage[6] = "-" + fCIMOM;
	  	m_bOkay = true;
  	}
  	else if (m_bOkay) {
  		// Fewer than four remaining fields marks the entry not okay.
  		m_saMessage = null;
  		m_bOkay = false;
	  }
  } // parseMessage
	

} // SMISLog
