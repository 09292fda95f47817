package com.solviza.coreserv.util;

/**
 *  Ping.java
 *  Simple Ping.
 */


public class Ping implements IPing
{ 

    public static final String VERSION_STR = "1.0";

    
    public Ping()
    {
    }
    

    /**
     *  ping -- echoes the greeting along with the current time.
     *  @param greeting the greeting echoed in the reply.
     */
    public String ping(String greeting)
    {
        // Reply format, e.g. "ping: 1000: hi" for time 1000 and argument "hi".
        return "ping: " + Long.toString(System.currentTimeMillis()) + ": " + greeting;
    }
    

    /**
     *  version
     *  @return the version string.
     */
    public String version()
    {
        return VERSION_STR;
    }


    public String test0(String s)
    {
	// Ignores the argument and always returns the same text.
	return "test0: hello";
    }

    public Object test1(String s)
    {
	return new MyBean();
    }
    
}
