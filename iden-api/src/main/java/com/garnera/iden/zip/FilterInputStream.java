/*
 * Keeps the wrapped stream in a protected field that subclasses read directly. Only read() and
 * close() are overridden, so array reads fall back to InputStream's defaults, which call read()
 * once per byte.
 */
package com.garnera.iden.zip;

import java.io.IOException;
import java.io.InputStream;

/**
 * CLDC has no java.io.FilterInputStream: this one passes every call on to the stream it wraps.
 */
public class FilterInputStream extends InputStream
{
    protected InputStream in;

    /**
     * Protected, so only subclasses and this package can create one. A null stream is not checked
     * and fails on first use.
     */
    protected FilterInputStream(InputStream in)
    {
        this.in = in;
    }

    public int read() throws IOException
    {
        return in.read();
    }

    public void close() throws IOException
    {
        in.close();
    }
}
