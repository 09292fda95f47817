package com.solviza.coreserv.fileutil;

/**
 * Used to indicate that a size limit was exceeded
 * 
 */
public class SizeLimitException extends Exception {

	/**
	 * With no message, getMessage() returns null.
	 */
	public SizeLimitException() {
	}

	public SizeLimitException(String msg) {
		super(msg);
	}

}
