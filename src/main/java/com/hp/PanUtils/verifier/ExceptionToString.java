package com.hp.PanUtils.verifier;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Turns an exception into text that can be written to a log.
 */
public class ExceptionToString
{
	/**
	 * Return the exception and its stack trace as one string
	 */
	public static String createMessage(Throwable tError)
	{
		StringWriter swMessage = new StringWriter();
		tError.printStackTrace(new PrintWriter(swMessage, true));
		return swMessage.toString();
	} // end createMessage()
} // end ExceptionToString class
