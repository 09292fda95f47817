/*
 * Forwards write(int), flush and close to the protected out field. Array writes fall back to
 * OutputStream's defaults, which call write(int) once per byte. Unlike the input wrapper, its
 * constructor is public.
 */
package com.garnera.iden.zip;

import java.io.IOException;
import java.io.OutputStream;

/**
 * CLDC has no java.io.FilterOutputStream: this one passes every call on to the stream it wraps.
 */
public class FilterOutputStream extends OutputStream
{
    protected OutputStream out;

    public FilterOutputStream(OutputStream out)
    {
        this.out = out;
    }

    public void write(int b) throws IOException
    {
        out.write(b);
    }

    public void flush() throws IOException
    {
        out.flush();
    }

    /**
     * close goes straight to the wrapped stream without flushing first.
     */
    public void close() throws IOException
    {
        out.close();
    }
}
