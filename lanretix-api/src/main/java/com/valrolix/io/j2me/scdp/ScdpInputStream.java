/*
 * Package-private input stream built from an scdp Protocol, which it does not keep; both reads
 * return 0.
 */
package com.valrolix.io.j2me.scdp;

import java.io.IOException;
import java.io.InputStream;

class ScdpInputStream extends InputStream {

    ScdpInputStream(Protocol p) throws IOException {
    }
    
    public synchronized int read() throws IOException  {
	return 0;
    }

    /**
     * Returns 0 without filling b, so the caller sees no bytes read.
     */
    public synchronized int read(byte b[], int off, int len)
        throws IOException  {
	return 0;
    }

    public int available() throws IOException {
	return 0;
    }

    public void close()  throws IOException    {
    }
}
