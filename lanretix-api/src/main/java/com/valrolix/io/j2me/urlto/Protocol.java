package com.valrolix.io.j2me.urlto;

import com.lanretix.io.BrowserConnection;
import com.sun.cldc.io.ConnectionBase;

import java.io.IOException;

/**
 * A simple Http handler to open the supplied URL by launching
 * the system browser.
 *
 */
public class Protocol extends ConnectionBase implements BrowserConnection {

    /**
     * initialize the protocol
     */

    public void open(String name, int access, boolean timeout)
        throws IOException {
    }

    public void close() throws IOException {
    }

    /**
     * get the protocol scheme appropriate the protocol
     */
    protected String getProtocolScheme() {
        // Returns null; the urls subclass overrides it and also returns null.
        return null;
    }

    /**
     * The url is ignored and IllegalArgumentException is never thrown.
     */
    protected void openUrl(String url)
        throws IOException, IllegalArgumentException {
    }
}
