/*
 * Loads a Java properties stream into a Properties object. The stream is found by name on the
 * context class loader or given directly. The no-argument constructor fills its own set and then
 * merges every loaded entry into the JVM system properties. The other constructor fills the
 * caller's set and leaves the system properties untouched. main loads one named resource into the
 * system properties, optionally logging every entry.
 */
package com.solviza.coreserv.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 *  SimplePropLoader.java
 */
public class SimplePropLoader
{

    static Logger _log = Logger.getLogger(SimplePropLoader.class.getName());

    /**
     * Read only by load, which logs every entry when it is set.
     */
    private boolean dbgprops = false;
    private static PrintWriter pout = null;
    private StringBuffer value = null;
    private String startName = null;
    private StringBuffer fullname = new StringBuffer();
    private String stripPrefix = "root.";
    private Properties props = null;
    private boolean settingSystemProps;
    
    public SimplePropLoader()
    {
        // This flag alone decides whether load copies its results into the system properties.
        settingSystemProps = true;
        props = new Properties();
    }
    
    public SimplePropLoader(Properties newProps)
    {
        settingSystemProps = false;
        props = newProps;
    }
    
    public void setDbgprops(boolean state)
    {
	dbgprops = state;
    }
   
    public void load(String propFileName) throws IOException
    {
        // The name is looked up as a class-path resource of the current thread's context class
        // loader, not as a file path.
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        InputStream is =  cl.getResourceAsStream(propFileName);
        if (is == null)
        {
            throw new IOException("Unable to load resource: " + propFileName);
        }
        load(is);
    }

    public void load(InputStream is) throws IOException
    {
        if(is == null)
            throw new IllegalArgumentException("specified inputstream is null");

            // Entries accumulate across calls because props is never cleared, and later keys
            // overwrite earlier ones.
            props.load(is);

            if(settingSystemProps)
                try
                {
                    // The entries are added to the existing system property set, keeping the rest.
                    // If that is refused, each entry is copied instead, and a refusal there
                    // propagates.
                    System.getProperties().putAll(props);
                }
                catch(RuntimeException e)
                {
                    Iterator it = props.entrySet().iterator();
                    while(it.hasNext())
                    {
                        Map.Entry entry = (Map.Entry)it.next();
                        // The casts hold because, with settingSystemProps set, props is the
                        // loader's own set and is filled only by Properties.load, which yields
                        // strings.
                        System.setProperty((String)entry.getKey(), (String)entry.getValue());
                    }
                }
            if(dbgprops)
            {
                // Lists the whole accumulated set, so after a second load the entries from the
                // first are logged again.
                Iterator it = props.entrySet().iterator();
                while(it.hasNext())
                {
                    Map.Entry entry = (Map.Entry)it.next();
                    _log.info("loading property, name=" + (String)entry.getKey() + ", value=" + (String)entry.getValue());
                }
            }
    }

    public static void main(String [] args) throws Exception
    {
	String propFileName = null;
	SimplePropLoader ploader = new SimplePropLoader();

	// The last argument without a dash picks the file, -dbgprops turns on entry logging, and any
	// other dash option aborts.
	for(int i = 0 ; i < args.length; i++)
	{
	    String arg = args[i];
	    if(arg.equals("-dbgprops"))
	    {
		ploader.setDbgprops(true);
	    }
	    else
	    if(arg.startsWith("-"))
	    {
	        throw new Exception("Unknown arg: " + arg);
	    }
	    else
	    {
		propFileName = arg;
	    }
	}
	if(propFileName == null)
	{
            throw new Exception("PropLoader: error, input file not specified!");
	}
	ploader.load(propFileName);
    }
}
