package com.hp.PanUtils.monitor;

import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * Gathers one value per named entry. When the last defined entry arrives, it prints one CSV line
 * if every entry holds a non-null value, then clears the values for the next round.
 */
public class GroupDefinition
{
	private boolean m_bOkay = false;
	private String[] m_saEntryDefinitions;
	private String[] m_saEntryValues;
	private boolean[] m_baEntryFound;

	private boolean m_bFirstRecord = true;
	private boolean m_bStartSet = false;
	private long m_lPreviousStart = 0;
	private long m_lStart = 0;
	private long m_lEnd = 0;
	private long m_lElapsedTime = 0;

	private ResourceBundle m_rbPhrases;

	private int m_iRecordCount = 0;



	/**
	 * Constructor for group definition
	 */
	public GroupDefinition(ResourceBundle rbPhrases, String sDefinition)
	{
		m_rbPhrases = rbPhrases;
		
		// Expected form is "group_entry*name1*name2*...". A wrong preamble is only reported, and
		// the remaining tokens are still taken as entry names.
		StringTokenizer stTokens = new StringTokenizer(sDefinition, "*");
		int iIndex = 0;
		
		if(stTokens.hasMoreTokens())
		{
			String sTemp = stTokens.nextToken();
			if (sTemp.indexOf("group_entry") != 0)
			{
				System.err.println(rbPhrases.getString("wrongGroupPreamble"));
			}
			// Counted after the preamble was consumed, so this is the number of entry names.
			m_saEntryDefinitions = new String[stTokens.countTokens()];
			m_saEntryValues = new String[m_saEntryDefinitions.length];
			m_baEntryFound = new boolean[m_saEntryDefinitions.length];
			while (stTokens.hasMoreTokens())
			{
				m_saEntryDefinitions[iIndex] = stTokens.nextToken();
				m_baEntryFound[iIndex++] = false;
			} // end this group definition

			m_bOkay = true;
		}
		else
		{
			System.err.println(rbPhrases.getString("emptyGroup"));
		}
	} // end constructor



	/**
	 * Return okayness
	 */
	boolean getOkay()
	{
		return m_bOkay;
	} // end getOkay()



	/**
	 * Return entry count
	 */
	int getEntryCount()
	{
		return m_saEntryDefinitions.length;
	} // end getEntryCount()



	/**
	 * return string for requested entry
	 */
	String getEntry(int iIndex)
	{
		String sResult = null;
		
		if(iIndex >= 0 && iIndex < getEntryCount())
			sResult = m_saEntryDefinitions[iIndex];
		
		return sResult;
	} // end getEntry()



	/**
	 * add result string to group value string if it matches one of the search criteria
	 */
	void addResult(String sGroupName, String sEntryName, String sResult)
	{
		boolean bAllFound = true;
		
		for (int iIndex = 0; iIndex < m_saEntryDefinitions.length; iIndex++)
		{
			if(sEntryName.equalsIgnoreCase(m_saEntryDefinitions[iIndex]))
			{
				// A repeat within one round is reported and then overwrites the earlier value.
				if(m_baEntryFound[iIndex] == true)
				{
					System.err.println(m_rbPhrases.getString("duplicateGroupEntry1")+" ("+sGroupName+":"+sEntryName+")");
					System.err.println(m_rbPhrases.getString("duplicateGroupEntry2")+" ("+m_saEntryValues[iIndex]+":"+sResult+")");
				}
				m_saEntryValues[iIndex] = sResult;
				// A null result leaves the entry unfound, which blocks output for this round.
				m_baEntryFound[iIndex] = (sResult != null);
				break;
			}
		} // end search loop

		for (int iIndex = 0; iIndex < m_saEntryDefinitions.length; iIndex++)
		{
			if(m_baEntryFound[iIndex] == false)
			{
				bAllFound = false;
				break;
			}
		}

		// Posting is triggered only by the last defined name, whatever order the other entries
		// arrived in.
		if(sEntryName.equalsIgnoreCase(m_saEntryDefinitions[m_saEntryDefinitions.length - 1]))
		{
			String sPostThis = new String();
			if(bAllFound == true)
			{
				for (int iIndex = 0; iIndex < m_saEntryValues.length; iIndex++)
				{
					// Values are joined with nothing between them and the record count follows
					// directly. Values "a," and "b," with count 3 and gap 1.5 print
					// "G,a,b,3,1.5,".
					sPostThis = sPostThis + m_saEntryValues[iIndex];
				} // end append loop

				m_iRecordCount++;
				double dSeconds = 0;
				
				if (m_bFirstRecord)
					dSeconds = 0;
				else
					dSeconds = (m_lStart - m_lPreviousStart) / 1000.0;
					
				System.err.println(sGroupName+","+sPostThis+m_iRecordCount+","+dSeconds+",");
				
			} // end output
			
			// zero out arrays for next run
			for (int iIndex = 0; iIndex < m_saEntryDefinitions.length; iIndex++)
			{
				m_saEntryValues[iIndex] = null;
				m_baEntryFound[iIndex] = false;
			}
			
			m_bStartSet = false;
			m_bFirstRecord = false;
		} // end figure out if time to post
	} // end addResult()



	/**
	 * return true if the passed string is a member of this group definition
	 */
	boolean entryIsMember(String sEntryKey)
	{
		boolean bResult = false;
		
		for (int iIndex = 0; iIndex < m_saEntryDefinitions.length; iIndex++)
			if(sEntryKey.equalsIgnoreCase(m_saEntryDefinitions[iIndex]))
			{
				bResult = true;
				break;
			}
	
		return bResult;
	} // end entryIsMember()



	/**
	 * Get start set for end to know if should use alternative start/end or just the elapsedtime
	 */
	boolean getStartSet()
	{
		return m_bStartSet;
	} // end getStartSet()


	/**
	 * Set start time - roll current values into previous collections
	 */
	void setStartTime(long lStart)
	{
		// The old start is kept first so addResult can report the gap between rounds.
		m_lPreviousStart = m_lStart;
		m_lStart = lStart;
		m_bStartSet = true;
	} // end setStartTime()



	/**
	 * Set end time
	 */
	void setEndTime(long lEnd)
	{
		m_lEnd = lEnd;
	} // end setEndTime()


	/**
	 * Set Elapsed Time
	 */
	void setElapsedTime(long lElapsedTime)
	{
		m_lElapsedTime = lElapsedTime;
	} // end setElapsedTime()



	/**
	 * return either elapsed time or end time - start time (whichever is available)
	 */
	long getElapsedTime()
	{
		long lResult;
		
		// A value of 0 means start or end was never set, and the explicitly supplied elapsed time
		// is used instead.
		if ((m_lStart == 0) || (m_lEnd == 0))
			lResult = m_lElapsedTime;
		else
			lResult = m_lEnd - m_lStart;
		
		return lResult;
	} // end getElapsedTime()



	/**
	 * Placeholder; always returns null
	 */
	public String toString()
	{
		return null;
	} // end toString
} // end GroupDefinition class
