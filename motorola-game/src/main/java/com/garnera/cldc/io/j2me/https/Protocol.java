package com.garnera.cldc.io.j2me.https;

import java.io.IOException;

import javax.microedition.io.HttpConnection;

/**
 * This class extends the HTTP Protocol class defined in the
 * com.garnera.cldc.io.j2me.http package.
 * Therefore users of this protocol have the same interface
 * as the 'http://' protocol.
 */

public class Protocol extends com.garnera.cldc.io.j2me.http.Protocol implements HttpConnection {
	
	static {
	    // The static initializer runs once, when the class loads. On a device without SSL the
	    // class fails to initialize, so no https connection object can be created there.
	    if (!hasSSLSupport())
	        throw new RuntimeException("This device does not support SSL");
	}


    /**
     * Opens a secure connection. SSL support is checked
     * at class load.
     */
    public void open(String host, int port, boolean timeouts)
        throws IOException {
    	// Calls openSecure where the plain http class does its own open. Everything else about the
    	// connection comes from the superclass.
    	openSecure(host, port, timeouts);
    }

    /**
     * ConnectionBase method retrieves the protocol identifier
     * for this connection.
     */
    public String getProtocol() {
        return "https";
    }
    
	/**
	 * Checks, whether this device supports SSL
	 */
	private static native boolean hasSSLSupport();

}
