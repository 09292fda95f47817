/*
 * Overrides log so each object handed to it goes to the logger at info level.
 */
package com.solviza.coreserv.util;

import org.apache.log4j.Logger;

public class LoggerInfoPrintStream extends LoggerPrintStream
{
    public LoggerInfoPrintStream(Logger logger)
    {
	super(logger);
    }
    
    protected void log(Object x)
    {
	_logger.info(x);
    }
}
