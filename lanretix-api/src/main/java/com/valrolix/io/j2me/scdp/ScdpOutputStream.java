/*
 * Package-private output stream built from an scdp Protocol, which it does not keep; every write,
 * flush and close returns without effect.
 */
package com.valrolix.io.j2me.scdp;

import java.io.IOException;
import java.io.OutputStream;

class ScdpOutputStream extends OutputStream   {

    ScdpOutputStream(Protocol p) {
    }

    public synchronized void write(int b) throws IOException   {
    }

    public synchronized void write(byte b[], int off, int len)
        throws IOException   {
    }

    public void flush() throws IOException    {
    }

    public void close()  throws IOException    {
    }
}
