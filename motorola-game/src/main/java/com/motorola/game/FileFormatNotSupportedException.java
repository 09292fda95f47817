package com.motorola.game;

/**
 * This is an exception that is thrown when the supplied file
 * is not in valid format
 */
public class FileFormatNotSupportedException extends RuntimeException {    
    /**
     * Stays null when the exception is built from a message alone.
     */
    Exception cause;
    public FileFormatNotSupportedException(Exception e) { 
    	// The message is taken from e, so e must not be null here.
    	super(e.getMessage());
        cause = e; 
    }
    public FileFormatNotSupportedException(String s) 
	{
    	super(s);
	}
	public FileFormatNotSupportedException(String s, Exception e) {
		super(s) ;
		cause = e;
	}

}
