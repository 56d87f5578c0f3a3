package com.hp.PanUtils.monitor;

/**
 * We use an exception to trap processing errors.
 */
public class MonitorException extends Exception {
	
	/*----------------------------------------------------------------------------------------*/
	
	
	public MonitorException() {
		// No message, so getMessage returns null.
		super();
	} // MonitorException
	
	
	/*----------------------------------------------------------------------------------------*/
	
	
	public MonitorException(String sMessage) {
		// This message is what getMessage returns.
		super(sMessage);
	} // MonitorException
	
	
} // MonitorException
