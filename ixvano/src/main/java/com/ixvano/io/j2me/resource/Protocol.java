/*
 * Connection class for resource URLs in the CLDC connection framework, built on ConnectionBase and
 * offering an input stream. The open, close and openPrim methods take a name, a timeout and a
 * parameters flag, and a static URL check and a native per-name resource check sit beside them.
 */
package com.ixvano.io.j2me.resource;

import com.sun.cldc.io.ConnectionBase;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.InputConnection;

/**
 * <p>
 * i-mode j2me resource protocol object class.
 * </p>
 *
 */
public class Protocol extends ConnectionBase implements InputConnection {

    private String name;

    /* (non-Javadoc)
     * @see javax.microedition.io.InputConnection#openInputStream()
     */
    public InputStream openInputStream() throws IOException {
        return null;
    }

    public void open(String name, int timeouts, boolean params)
            throws IOException {
    }

    public void close() throws IOException {
    }

    public Connection openPrim(String name, int timeouts, boolean params) throws IOException {
        return null;
    }

    /**
     * Both listed exceptions are unchecked, so the throws clause only documents them for callers.
     */
    public static void checkUrl(String url) throws SecurityException, IllegalArgumentException {
         // Does nothing.
    }

    /**
     * Runs in native code; the Java side passes only the name string.
     */
    private static native void checkResource(String name);
}
