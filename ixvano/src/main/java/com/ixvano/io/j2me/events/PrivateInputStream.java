/*
 * Reads event data as an InputStream that also implements DataInput. One stream object therefore
 * serves both byte-level reads and typed reads such as readInt and readUTF. The connection is
 * opened by the private native open. readInt, readUTF, close and readByteArray have native bodies,
 * and the remaining InputStream and DataInput methods are written in Java.
 */
package com.ixvano.io.j2me.events;

import java.io.DataInput;
import java.io.IOException;
import java.io.InputStream;

class PrivateInputStream extends InputStream implements DataInput {

    public PrivateInputStream() throws IOException {
    }

    private native void open() throws IOException;

    @Override
    public int read() throws IOException {
        return 0;
    }

    @Override
    public void readFully(byte[] b) throws IOException {
    }

    @Override
    public void readFully(byte[] b, int off, int len) throws IOException {
    }

    @Override
    public int skipBytes(int n) throws IOException {
        return 0;
    }

    @Override
    public boolean readBoolean() throws IOException {
        return false;
    }

    @Override
    public byte readByte() throws IOException {
        return 0;
    }

    @Override
    public int readUnsignedByte() throws IOException {
        return 0;
    }

    @Override
    public short readShort() throws IOException {
        return 0;
    }

    @Override
    public int readUnsignedShort() throws IOException {
        return 0;
    }

    @Override
    public char readChar() throws IOException {
        return 0;
    }

    @Override
    public long readLong() throws IOException {
        return 0;
    }

    @Override
    public float readFloat() throws IOException {
        return (float) 0.0;
    }

    @Override
    public double readDouble() throws IOException {
        return 0.0;
    }

    /**
     * Four methods are native: readInt and readUTF from DataInput, close from InputStream, and
     * readByteArray. readByteArray belongs to neither interface, so callers can reach it only
     * through this package-private class's own type.
     */
    @Override
    public native int readInt() throws IOException;
    public native byte[] readByteArray() throws IOException;
    @Override
    public native void close() throws IOException;
    @Override
    public native String readUTF() throws IOException;


    /** The desktop JDK's DataInput has readLine; CLDC's, which this stream is written for, has none. */
    public String readLine() throws IOException {
        return null;
    }
}
