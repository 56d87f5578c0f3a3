package com.hp.PanUtils.verifier;

/**
 * Small text helpers shared by the utilities.
 */
public class VerifierUtilities
{
	/**
	 * Pad the text on the left with cPad until it is iWidth characters wide, so "9" becomes "09"
	 * for a width of 2 and a pad of '0'. Text already that wide is returned as it is.
	 */
	public static String padText(String sText, int iWidth, char cPad)
	{
		StringBuffer sbResult = new StringBuffer();
		for (int iIndex = sText.length(); iIndex < iWidth; iIndex++)
			sbResult.append(cPad);
		return sbResult.append(sText).toString();
	} // end padText()
} // end VerifierUtilities class
