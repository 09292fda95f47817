package com.valrolix.io.j2me.urls;

import com.lanretix.io.BrowserConnection;

import java.io.IOException;

/**
 * A simple Http handler to open the supplied URL by launching
 * the system browser.
 *
 */
public class Protocol  
    extends com.valrolix.io.j2me.urlto.Protocol
    implements BrowserConnection  {

    /**
     * initialize the protocol
     */

    public void open(String name, int access, boolean timeout) 
        throws IOException {
    }


    /**
     * get the protocol scheme appropriate the protocol
     */ 
    protected String getProtocolScheme() {
	// Returns null, the same as the parent class.
	return null;
    }
}
