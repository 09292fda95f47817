/*
 * Overrides log so each object handed to it goes to the logger at error level.
 */
package com.solviza.coreserv.util;

import org.apache.log4j.Logger;

public class LoggerErrorPrintStream extends LoggerPrintStream
{
    public LoggerErrorPrintStream(Logger logger)
    {
	super(logger);
    }
    
    protected void log(Object x)
    {
	_logger.error(x);
    }
}
