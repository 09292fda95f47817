package com.sun.cldc.io;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.StreamConnection;

/**
 * Stand-in for the CLDC reference implementation's ConnectionBase: the base of a GCF protocol
 * handler ({@code <root>.<platform>.<scheme>.Protocol}). openPrim opens the connection through the
 * handler's open and hands the handler itself back as the connection; a handler that has no
 * streams refuses them.
 */
public abstract class ConnectionBase implements StreamConnection {

    public Connection openPrim(String name, int mode, boolean timeouts) throws IOException {
        open(name, mode, timeouts);
        return this;
    }

    public abstract void open(String name, int mode, boolean timeouts) throws IOException;

    public InputStream openInputStream() throws IOException {
        throw new IOException("no input stream");
    }

    public OutputStream openOutputStream() throws IOException {
        throw new IOException("no output stream");
    }

    public DataInputStream openDataInputStream() throws IOException {
        return new DataInputStream(openInputStream());
    }

    public DataOutputStream openDataOutputStream() throws IOException {
        return new DataOutputStream(openOutputStream());
    }

    public void close() throws IOException {
    }
}
