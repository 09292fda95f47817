/*
 * Overrides log so each object handed to it goes to the logger at debug level.
 */
package com.solviza.coreserv.util;

import org.apache.log4j.Logger;

public class LoggerDebugPrintStream extends LoggerPrintStream
{
    public LoggerDebugPrintStream(Logger logger)
    {
	super(logger);
    }
    
    protected void log(Object x)
    {
	_logger.debug(x);
    }
}
