package com.hp.PanUtils.monitor;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import com.hp.PanUtils.verifier.VerifierUtilities;

/**
 * This class is the Command View log file version of LogEntry.
 * 
 */
public class CVLog 
	extends LogEntry
{
	public CVLog(
		ResourceBundle	rbPhrases,		// I - Phrases
		String[]	saBlock,		// I - the LogEntry
		int			iFileLineCount,	// I - the current line in the file
		int			iBlockLineCount)// I - number of lines to read
	{
		super(rbPhrases, saBlock, iFileLineCount, iBlockLineCount);
	}
	
	/**
	 * This function parses the time line
	 * @param saBlock - Input, block of lines
	 */
	void parseTime(String[] saBlock)
	{
		// Parses the date part of the first line, for example "Fri Jan 13 16:52:56.123 GMT 2006".
		SimpleDateFormat l_dtFormat = new SimpleDateFormat("EEE MMM d HH:mm:ss'.'S z yyyy");
		// Non-lenient, so out-of-range fields yield a null date rather than rolling over.
		l_dtFormat.setLenient(false);
		// Parsing starts at index 1, skipping the first character of the date token.
		ParsePosition l_pPosition = new ParsePosition(1);
		StringTokenizer l_stTokens = null;
		String sTemp;

		if(saBlock[0] != null)
		{
			// Splits on '-': the first token is the date and the next one holds the milliseconds
			// value.
			l_stTokens = new StringTokenizer(saBlock[0], "-");
			sTemp = l_stTokens.nextToken();
			m_dtTime = l_dtFormat.parse(sTemp, l_pPosition);
			if(m_dtTime != null)
			{
				m_bOkay = true;
			}
			else
			{
				m_bOkay = false;
			}
		}
		else
		{
			System.err.println(m_rbPhrases.getString("nullDate")+" " + m_iFileLineCount);
			m_bOkay = false;
		}
		
		// The tokenizer is null only when the first line is null. The count covers only the tokens
		// left after the date.
		if(l_stTokens==null || l_stTokens.countTokens() < 1)
		{
			m_sMilliseconds = null;
			m_sSeconds = null;
		}
		else if(saBlock[0] != null)
		{
			m_sMilliseconds = VerifierUtilities.padText(l_stTokens.nextToken().trim(), 3, '0');
			int l_iLength = m_sMilliseconds.length();
			// Inserts a dot before the last three digits, so "12345" becomes "12.345". A shorter
			// value was padded with zeros above, so "45" becomes ".045".
			m_sSeconds = m_sMilliseconds.substring(0, l_iLength - 3) 
				+ "." + m_sMilliseconds.substring(l_iLength - 3);
		}
	}

	/**
	* This function parses the class line
	* @param saBlock - Input, block of lines
	*/
	void parseClass(String[] saBlock)
	{
		StringTokenizer l_stClass;
		// Reset first so every early exit reports failure.
		m_bOkay = false;

		if(saBlock[1]==null)
		{
			System.err.println(m_rbPhrases.getString("noClassLine")+" " + m_iFileLineCount);
		}
		else if(saBlock[1].indexOf("No Class specified") == -1)
		{
			l_stClass = new StringTokenizer(saBlock[1]);
			if(l_stClass == null)
			{
				System.err.println(m_rbPhrases.getString("invalidClassLine")+" " + m_iFileLineCount);
			}
			else
			{
				// Needs exactly two whitespace-separated tokens; the second is kept as the class
				// name.
				if(l_stClass.countTokens() == 2)
				{
					l_stClass.nextToken();
					m_sClassName = l_stClass.nextToken().trim();
					m_bOkay = true;
				}
				else
				{
					System.err.println(m_rbPhrases.getString("wrongClassTokenCount")+" " + m_iFileLineCount);
				}
			}
		}
		else // Class is not specified - note made in message
		{
			// The whole trimmed line becomes the class name.
			m_sClassName = saBlock[1].trim();				
			m_bOkay = true;
		}
	}
	
	/**
	* This function parses the level and the message
	* @param saBlock - Input, block of lines
	* @param iBlockLineCount - Input, number of lines to read
	*/
	void parseMessage(
		String[]	saBlock,	// I - Block of lines to check
		int			iBlockLineCount)	// I - number of lines to read
	{
		StringTokenizer l_stLevel;

		int l_iIndex, l_iBigArray;

		m_bOkay = false;
		if(saBlock[2]==null)
		{
			System.err.println(m_rbPhrases.getString("noLevelLine")+" " + m_iFileLineCount);
		}
		else // there is the possibility of a message
		{
			l_stLevel = new StringTokenizer(saBlock[2]);
			if(l_stLevel == null)
			{
				System.err.println(m_rbPhrases.getString("invalidLevelLine")+" " + m_iFileLineCount);
			}
			else // Yes there is a valid message
			{
				if(l_stLevel.countTokens() > 1)
				{
					m_sLevel = l_stLevel.nextToken();

					// iBlockLineCount must be at least 2, because slot 0 always receives the rest
					// of the level line.
					m_saMessage = new String[iBlockLineCount - 1];
					for(l_iIndex = 0; l_iIndex < m_saMessage.length; l_iIndex++)
					{
						m_saMessage[l_iIndex] = null;
					}
					// ok there may be a message
					m_saMessage[0] = saBlock[2].substring(m_sLevel.length() + 1).trim(); // copied in the first line
					
					// l_iIndex advances only when a line is stored. JVM memory lines take no slot,
					// so trailing slots may stay null.
					for(l_iIndex = 1, l_iBigArray = 3; l_iIndex < m_saMessage.length; /*not here*/)
					{
						if(l_iBigArray >= saBlock.length)
						{
							System.err.println(m_rbPhrases.getString("arrayBufferTooBig") + "\n" + saBlock[0] + "\n"+ saBlock[1] + "\n"+ saBlock[2]);
							break;
						}
						else if(saBlock[l_iBigArray] == null)
							break;

						if(saBlock[l_iBigArray].indexOf("Total JVM Memory") == 0)
							parseJVMLine(saBlock[l_iBigArray]);
						else
							m_saMessage[l_iIndex++] =saBlock[l_iBigArray].trim();
						
						l_iBigArray++;
					}
					// Set after the loop, so a JVM line rejected by parseJVMLine does not fail the
					// block.
					m_bOkay = true;
				}
				else
				{
					System.err.println(m_rbPhrases.getString("wrongLevelTokenCount")+" " + m_iFileLineCount);
				}
			}
		}
	}			

	/**
	* This function parses the JVM memory line of a message
	* @param sJVMLine - Input, data line
	*/
	void parseJVMLine(String sJVMLine)
	{
		StringTokenizer l_stJVM;
		m_bOkay = false;

		// "Total JVM Memory: 512 - Free: 128" splits into four tokens, giving total 512 and free
		// 128.
		l_stJVM = new StringTokenizer(sJVMLine, "-:");
		if(l_stJVM == null)
		{
			System.err.println(m_rbPhrases.getString("invalidJVMLine")+" " + m_iFileLineCount);
		}
		else
		{
			if(l_stJVM.countTokens() == 4)
			{
				l_stJVM.nextToken();
				// A non-numeric value throws NumberFormatException.
				m_iTotalMemory = Integer.parseInt(l_stJVM.nextToken().trim());
				l_stJVM.nextToken();
				m_iFreeMemory = Integer.parseInt(l_stJVM.nextToken().trim());
				m_bOkay = true;
			}
			else
			{
				System.err.println(m_rbPhrases.getString("wrongJVMTokenCount")+" " + m_iFileLineCount);
			}
		}
	}
}
