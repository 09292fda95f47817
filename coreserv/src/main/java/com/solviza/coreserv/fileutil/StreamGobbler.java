/*
 * Runs as its own thread to read a child process's output or error stream line by line until the
 * stream ends, writing each line to log4j as the type, a ">" and the line. Draining the stream
 * this way keeps the child from blocking when its pipe buffer fills.
 */
package com.solviza.coreserv.fileutil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Thread that drains a child process stream and logs each line, prefixed with the stream's
 * type (e.g. OUTPUT or ERROR), at the given level (debug when the level is null).
 */
public class StreamGobbler extends Thread
{
    static Logger _log = Logger.getLogger(StreamGobbler.class);

    private InputStream is;
    private String type;
    private Level level;

    public StreamGobbler(InputStream is, String type, Level level)
    {
	this.is = is;
	this.type = type;
	// A null level falls back to DEBUG, so run() never logs at a null level.
	this.level = level == null ? Level.DEBUG : level;
    }

    public void run()
    {
	try
	{
	    // Bytes are decoded with the platform default charset.
	    BufferedReader br = new BufferedReader(new InputStreamReader(is));
	    String line;
	    // readLine returns null once the process closes its end of the stream, which ends the loop
	    // and the thread.
	    while ((line = br.readLine()) != null)
	    {
		_log.log(level, type + ">" + line);
	    }
	}
	catch (IOException e)
	{
	    // A read error is logged and ends the thread. The lines read before it have already been
	    // logged.
	    _log.error("Error reading " + type + " stream", e);
	}
    }
}
