/*
 * Adapter that turns println calls into log4j calls. Subclasses choose the level by implementing
 * log.
 */
package com.solviza.coreserv.util;

import java.io.OutputStream;
import java.io.PrintStream;

import org.apache.log4j.Logger;

/**
 * A PrintStream whose printed lines go to a log4j logger; subclasses choose the level in log().
 */
public abstract class LoggerPrintStream extends PrintStream
{
    protected Logger _logger;

    public LoggerPrintStream(Logger logger)
    {
	// The underlying stream discards everything, so any print method not overridden here produces
	// no output at all.
	super(OutputStream.nullOutputStream());
	_logger = logger;
    }

    protected abstract void log(Object x);

    /**
     * Only println(String) and println(Object) reach the logger, one call per line.
     */
    public void println(String x)
    {
	log(x);
    }

    public void println(Object x)
    {
	log(x);
    }
}
