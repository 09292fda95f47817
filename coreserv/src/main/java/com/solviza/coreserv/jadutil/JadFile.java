package com.solviza.coreserv.jadutil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * A JAD read from its bytes (UTF-8 "name: value" lines), as JumpHash digests it.
 */
public class JadFile
{
    static Logger _log = Logger.getLogger(JadFile.class);

    private Map jad = new LinkedHashMap();

    /**
     * The key is the text before the first ':' on a line, the value the rest without leading
     * spaces. Lines with no ':' or an empty key are skipped.
     */
    public JadFile(byte[] bytes)
    {
	try
	{
	    BufferedReader in = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(bytes), "UTF8"));
	    String line;
	    while ((line = in.readLine()) != null)
	    {
		int colon = line.indexOf(':');
		if (colon <= 0)
		    continue;
		String key = line.substring(0, colon).trim();
		if (key.length() > 0)
		    jad.put(key, line.substring(colon + 1).replaceFirst("^\\s+", ""));
	    }
	}
	catch (IOException e)
	{
	    _log.error("Error reading jad bytes", e);
	}
    }

    /**
     * Entries sorted by key, so the order does not depend on the file's line order.
     */
    public Map getMap()
    {
	return new TreeMap(jad);
    }
}
