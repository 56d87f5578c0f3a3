/*
 * Reads a "*"-separated definition naming four zero-based column indexes, then pulls the time,
 * line number, JVM free and JVM total values from those columns of comma-separated source lines.
 * The constructor must run first, and getOkay tells whether all four offsets were read. Each
 * setValues call overwrites the values that the getters return.
 */
package com.hp.PanUtils.monitor;

import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class GroupOffsets
{
	private boolean m_bOkay = false;
	private int m_iTimeColumn = 0;
	private int m_iLineNumberColumn = 0;
	private int m_iJVMFreeColumn = 0;
	private int m_iJVMTotalColumn = 0;

	private double m_dSeconds = 0;
	private int m_iLineNumber = 0;
	private int m_iJVMFree = 0;
	private int m_iJVMTotal = 0;


	/**
	 * Constructor for group offsets (columns which contain data important to this group)
	 */
	public GroupOffsets(ResourceBundle rbPhrases, String sValue)
	{
		StringTokenizer stTokens = new StringTokenizer(sValue, "*");
		
		if(stTokens != null)
		{
			String sTemp = stTokens.nextToken();
			if (sTemp.indexOf("group_entry_offsets") != 0)
				System.err.println(rbPhrases.getString("wrongGroupOffsetPreamble"));
			else
			{
				// After the preamble there must be exactly four offsets:
				// "group_entry_offsets*0*2*5*6" gives time column 0, line number 2, JVM free 5 and
				// JVM total 6. An offset that is not an integer throws NumberFormatException out
				// of the constructor.
				if(stTokens.countTokens() != 4)
				{
					System.err.println(rbPhrases.getString("wrongGroupOffsetCount")+" "+stTokens.countTokens());
				}
				else
				{
					m_iTimeColumn = Integer.parseInt(stTokens.nextToken());
					m_iLineNumberColumn = Integer.parseInt(stTokens.nextToken());
					m_iJVMFreeColumn = Integer.parseInt(stTokens.nextToken());
					m_iJVMTotalColumn = Integer.parseInt(stTokens.nextToken());
					m_bOkay = true;
				}
			}
		}
		else
		{
			System.err.println(rbPhrases.getString("emptyGroupOffset"));
		}
	} // end constructor



	/**
	 * Parse source string for values
	 */
	void setValues(ResourceBundle rbPhrases, String sSourceLine)
	{
		// StringTokenizer skips empty tokens, so ",," does not count as a column, and later values
		// shift left.
		StringTokenizer stTokens = new StringTokenizer(sSourceLine, ",");
		if(stTokens != null)
		{
			int iIndex = 0;
			while (stTokens.hasMoreTokens())
			{
				String sTemp = stTokens.nextToken();
				try
				{
					// The first matching branch wins when offsets are equal. When the constructor
					// failed, every offset stays 0, so only the time column is read.
					if(iIndex == m_iTimeColumn)
						m_dSeconds = Double.parseDouble(sTemp);
					else if(iIndex == m_iLineNumberColumn)
						m_iLineNumber = Integer.parseInt(sTemp);
					else if(iIndex == m_iJVMFreeColumn)
						m_iJVMFree = Integer.parseInt(sTemp);
					else if(iIndex == m_iJVMTotalColumn)
						m_iJVMTotal = Integer.parseInt(sTemp);
				}
				catch(NumberFormatException nfe)
				{
					System.err.println(rbPhrases.getString("notANumberGroupOffset")+" "+sSourceLine);
					// The early return keeps the columns already parsed from this line, while
					// later columns keep values from an earlier line.
					return;
				}
				iIndex++;
			}
		}
		else
		{
			System.err.println(rbPhrases.getString("emptyGroupSourceLine"));
		}
	} // end setValues



	/**
	 * Return okayness
	 */
	boolean getOkay()
	{
		return m_bOkay;
	} // end getOkay()



	/**
	 * Return time value
	 */
	double getTime()
	{
		return m_dSeconds;
	} // end getTime()



	/**
	 * Return line number
	 */
	int getLineNumber()
	{
		return m_iLineNumber;
	} // end getLineNumber()


	/**
	 * return JVM Free
	 */
	int getJVMFree()
	{
		return m_iJVMFree;
	} // end getJVMFree()



	/**
	 * return JVM Total
	 */
	int getJVMTotal()
	{
		return m_iJVMTotal;
	} // end getJVMTotal()



	/**
	 * Placeholder; always returns null
	 */
	public String toString()
	{
		return null;
	} // end toString
} // end GroupOffsets class
