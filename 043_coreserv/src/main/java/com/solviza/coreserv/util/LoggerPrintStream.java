package com.solviza.coreserv.util;

import java.io.OutputStream;
import java.io.PrintStream;

import org.apache.log4j.Logger;

/**
 * A PrintStream whose printed lines go to a log4j logger; subclasses choose the level in log().
 * Text printed without a line end is held until the next println, flush or close.
 */
public abstract class LoggerPrintStream extends PrintStream
{
    protected Logger _logger;

    private final StringBuffer _line = new StringBuffer();

    public LoggerPrintStream(Logger logger)
    {
	super(new OutputStream() {
	    public void write(int b) { }
	});
	_logger = logger;
    }

    protected abstract void log(Object x);

    public synchronized void print(String s)
    {
	_line.append(s);
    }

    public void print(Object obj)
    {
	print(String.valueOf(obj));
    }

    public synchronized void println(String x)
    {
	_line.append(x);
	flush();
    }

    public void println(Object x)
    {
	println(String.valueOf(x));
    }

    public void println()
    {
	println("");
    }

    public synchronized void write(byte[] buf, int off, int len)
    {
	print(new String(buf, off, len));
    }

    public synchronized void flush()
    {
	if (_line.length() > 0)
	{
	    log(_line.toString());
	    _line.setLength(0);
	}
    }

    public void close()
    {
	flush();
    }
}
