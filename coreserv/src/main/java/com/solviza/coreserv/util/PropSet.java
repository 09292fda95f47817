package com.solviza.coreserv.util;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 *  PropSet.java
 *  A static properties interface.
 */

public class PropSet
{

    static Logger _log = Logger.getLogger(PropSet.class.getName());
    /**
     * Cache keyed by file name. The returned Properties object is shared, so one caller's changes
     * reach every later caller.
     */
    static Hashtable props = new Hashtable();
    
    
    /**
     *  This method loads properties from a file, and returns a set of
     *  those properties.  Reused property objects (files loaded more
     *  than once) are maintained in a lookup table.  (They are not
     *  reloaded from the file.)
     */
    public static Properties getProps(String name)
    {
        Properties prop = (Properties)props.get(name);
        if (prop != null)
        {
            return prop;
        }
        /* not yet loaded: */
        prop = new Properties();
        SimplePropLoader ploader = new SimplePropLoader(prop);
        try
        {
            ploader.load(name);
        }
        catch (IOException e)
        {
            _log.error("Unable to load property/config file: " + name, e);
            // A failed load is not cached, so each later call tries the file again.
            throw new RuntimeException("Unable to load property file: " + e);
        }
        /* Now cache props loaded, and return: */
        props.put(name, prop);
        return prop;
    }

}
