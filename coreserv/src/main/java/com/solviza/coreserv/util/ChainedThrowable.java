package com.solviza.coreserv.util;

/**
 *  ChainedThrowable.java
 *  A small extension to represent a Throwable that "has-a" cause.
 */

public interface ChainedThrowable
{

    /**
     *  Returns the cause of this chained exception, or null if
     *  the cause is nonexistent or unknown.
     */
    public abstract Throwable getCause();
}
