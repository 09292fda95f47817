/*
 * Handles resource connections as an InputConnection: each request for an input stream first
 * passes the stored name to a native resource check, then opens a new PrivateInputStream from this
 * package on that name. The data variant wraps that same path in a DataInputStream.
 */
package com.ixvano.io.j2me.resource;

import com.sun.cldc.io.ConnectionBaseInterface;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.InputConnection;

public class Protocol implements ConnectionBaseInterface, InputConnection {

    /**
     * Resource name that openInputStream checks and then opens.
     */
    private String name;

    public void open(String name, int mode, boolean timeouts)
        throws IOException {
    }

    public static void checkUrl(String name)
        throws SecurityException, IllegalArgumentException {

    }

    public Connection openPrim(String name, int mode, boolean timeouts)
        throws IOException {

        return null;
    }

    public InputStream openInputStream()
        throws IOException {
        // checkResource is native and void, so it can refuse a resource only by throwing, which
        // happens before any stream is created.
        checkResource(name);
        return new PrivateInputStream(name);
    }

    public void close()
        throws IOException {

    }

    public DataInputStream openDataInputStream()
        throws IOException {
        return new DataInputStream(openInputStream());
    }

    private native static void checkResource(String resource);
}
