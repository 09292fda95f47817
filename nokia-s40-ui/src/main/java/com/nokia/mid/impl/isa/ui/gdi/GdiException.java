package com.nokia.mid.impl.isa.ui.gdi;

/**
 * Checked exception that carries only a message.
 */
public class GdiException extends Exception {

	/** 
	 * @param message Error message
	 */
	public GdiException(String message) {
		super(message); 
	}
}
