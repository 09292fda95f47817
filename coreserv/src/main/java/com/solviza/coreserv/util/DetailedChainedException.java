package com.solviza.coreserv.util;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 *  DetailedChainedException.java
 */

public class DetailedChainedException extends ChainedException
{
    /**
     *  Constructs a new DetailedChainedException instance.
     */
    public DetailedChainedException()
    {
    }

    /**
     *  Constructs a new DetailedChainedException with the given message.
     */
    public DetailedChainedException(String message)
    {
	super(message);
    }

    /**
     *  Constructs a new DetailedChainedException with the specified message and root (cause).
     */
    public DetailedChainedException(String message, Throwable cause)
    {
        super(message, cause);
    }


    /**
     *  Constructs a new DetailedChainedException with the specified cause and a detail message of cause.toString().
     */
    public DetailedChainedException(Throwable cause)
    {
	super(cause);
    }

    /**
     * Prints the composite message of this throwable along with the
     * message, and the full stack trace of the <i> cause </i>(the root exception), if any,
     * to the standard error stream.
     */
    public void printStackTrace()
    {
        // Prints the parent's output first, then a "Nested: " marker and the cause's trace;
        // nothing is added when there is no cause.
        super.printStackTrace();
    	if(this.getCause() != null)
    	{
    	    System.err.print("\nNested: ");
	    this.getCause().printStackTrace();
	}
    }
    
    /**
     * Prints this throwable and its backtrace to the
     * print stream you specify.
     * @param print the print stream to use for output.
     */
    public void printStackTrace(PrintStream print)
    {
	// Same order as the no-argument version, written to the given stream.
	super.printStackTrace(print);
	if(getCause() != null)
	{
	    print.print("\nNested: ");
	    getCause().printStackTrace(print);
	}
    }
    
    /**
     * Prints this throwable and its backtrace to the
     * print writer you specify. 
     * @param print the writer to print to.
     */
    public void printStackTrace(PrintWriter print)
    {
	// Same order, written to the given writer.
	super.printStackTrace(print);
	if(getCause() != null)
	{
	    print.print("\nNested: ");
	    getCause().printStackTrace(print);
	}
    }
    
    /**
     * Returns a short description of this throwable.
     */
    public String toString()
    {
	// Appends the cause's toString() on a new line after the parent's text, only when a cause
	// exists.
	StringBuffer sb = new StringBuffer(super.toString());
	if(getCause() != null)
    	    sb.append("\nNested Exception: " + getCause().toString());
    	
    	return sb.toString();
    }
}
