package com.solviza.coreserv.util;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 *  ChainedException.java
 */

public class ChainedException extends Exception implements ChainedThrowable
{
    /** A reference to the root of this exception chain.  Never
     *  null (default for Throwable class).  Root reference == this
     *  indicates that there was no cause for THIS exception when
     *  it was originally thrown.
     */
    private Throwable root = this;

    /**
     *  Constructs a new ChainedException instance.
     */
    public ChainedException()
    {
    }

    /**
     *  Constructs a new ChainedException with the given message.
     */
    public ChainedException(String message)
    {
        super(message);
    }


    /**
     *  Constructs a new ChainedExcpetion with the given message and
     *  the specified root (cause).
     */
    public ChainedException(String message, Throwable cause)
    {
        super(message);
        // A null cause still counts as given: getCause then returns null, yet initCause refuses to
        // set one.
        this.root = cause;
    }


    /**
     *  Constructs a new ChainedException with the specified cause
     *  and a detail message of cause.toString().
     */
    public ChainedException(Throwable cause)
    {
        // cause must not be null, since its toString() becomes the message.
        super(cause.toString());
        this.root = cause;
    }


    /**
     *  Returns the cause of this chained exception, or null if
     *  the cause is nonexistent or unknown.
     */
    public Throwable getCause()
    {
        // root == this marks "no cause"; callers see null instead.
        return ((root == this) ? null : root);
    }


    /**
     *  Initializes the cause of this throwable to the specified value.
     *  This method can be called at most once, and not at all if a
     *  cause was already given to a constructor.
     */
    public synchronized Throwable initCause(Throwable cause)
    {
        // Only the untouched marker allows a cause to be set, so this succeeds at most once and
        // never after a cause-taking constructor.
        if (this.root != this)
        {
            throw new IllegalStateException("Can't overwrite cause");
        }
        if (cause == this)
        {
            throw new IllegalArgumentException("Self-causation not permitted");
        }
        this.root = cause;
        return this;
    }


    /**
     *  Returns a short description of this throwable.
     */
    public String toString()
    {
        String s = super.toString();

	Throwable t = getCause();
        if (t != null)
        {
            // Adds the cause, e.g. "ChainedException: x [Root exception is java.io.IOException:
            // y]".
            s = s + " [Root exception is " + root + "]";
        }
        return s;
    }


    /**
     *  Prints the message of this throwable and, if there is a cause,
     *  the full stack trace of the root exception, to the standard
     *  error stream.  Without a cause the usual stack trace of this
     *  throwable is printed.
     */
    public void printStackTrace()
    {
        // The call dispatches virtually, so a subclass override of printStackTrace(PrintStream)
        // also decides what this prints.
        this.printStackTrace(System.err);
    }


    /**
     *  Prints this throwable and its backtrace to the specified
     *  print stream.
     *  @param s PrintStream to use for output
     */
    public void printStackTrace(PrintStream s)
    {
	Throwable t = getCause();
        if (t != null)
        {
            String superString = super.toString();
            // Locking the stream keeps the header and the cause's trace together when other
            // threads write to it.
            synchronized (s)
            {
                // Only this exception's message is printed, not its own frames. A missing final
                // period is added, e.g. "X: failed.  Root stacktrace is:".
                s.print(superString
                        + (superString.endsWith(".") ? "" : ".")
                        + "  Root stacktrace is:\n");
                t.printStackTrace(s);
            }
        }
        else
        {
            /* No cause; we're it! */
            super.printStackTrace(s);
        }
    }


    /**
     *  Prints this throwable and its backtrace to the specified
     *  print writer.
     *  @param s PrintWriter to use for output
     */
    public void printStackTrace(PrintWriter s)
    {
	Throwable t = getCause();
        if (t != null)
        {
            String superString = super.toString();
            // Same layout and locking as the PrintStream version.
            synchronized (s)
            {
                s.print(superString
                        + (superString.endsWith(".") ? "" : ".")
                        + "  Root stacktrace is:\n");
                t.printStackTrace(s);
            }
        }
        else
        {
            /* No cause; we're it! */
            super.printStackTrace(s);
        }
    }
}
