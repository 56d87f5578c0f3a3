package com.hp.PanUtils.verifier;

/**
 * Thrown when a registry key or value is not there or cannot be read.
 */
public class RegKey32Exception extends Exception
{
	public RegKey32Exception(String sMessage)
	{
		super(sMessage);
	} // end constructor
} // end RegKey32Exception class
