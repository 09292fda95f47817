/*
 * Reads a named resource through native code. The static natives open, read, available and close
 * all work on an int handle, and the instance keeps that handle next to the name. The InputStream
 * methods can then pass the handle to their native counterparts without any other shared state.
 */
package com.ixvano.io.j2me.camera;

import java.io.IOException;
import java.io.InputStream;

class PrivateInputStream extends InputStream {

    private String name;
    private int handle;

    public PrivateInputStream(String name) throws IOException {
    }

    @Override
    public int read() throws IOException {
        return 0;
    }

    @Override
    public int available() throws IOException {
        return 0;
    }

    @Override
    public void close() throws IOException {
    }

    /**
     * The natives are static, so the Java side keeps no native state except the handle that open
     * returns.
     */
    private static native int open(String name) throws IOException;
    private static native int read(int handle) throws IOException;
    private static native int available(int handle) throws IOException;
    private static native void close(int handle) throws IOException;

}
