/*
 * Reads a resource named by a URL through four private natives: one opens it to an opaque handle
 * object, and the other three read, report availability and close through that handle.
 */
package com.ixvano.io.j2me.resource;

import java.io.IOException;
import java.io.InputStream;

class PrivateInputStream extends InputStream {
    /**
     * Holds the Object the native open returns; the other three natives take it as their only
     * argument.
     */
    private Object handle;

    public PrivateInputStream(String url)
        throws IOException {

    }

    public int read()
        throws IOException {
        return 0;
    }

    public int available()
        throws IOException {
        return 0;
    }

    public void close()
        throws IOException {

    }

    private native static Object open(String url)
         throws IOException;

    private native static int read(Object handle)
        throws IOException;

    private native static int available(Object handle)
        throws IOException;

    private native static void close(Object handle)
        throws IOException;
}
