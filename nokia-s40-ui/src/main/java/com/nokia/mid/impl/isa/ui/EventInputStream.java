package com.nokia.mid.impl.isa.ui;

import java.io.DataInput;
import java.io.IOException;
import java.io.InputStream;

/**
 * Class enables event transfer from the native layer.
 * It implements all the methods of DataInput interface but only the
 * 'readInt' and 'close' methods are used to get event details from native
 * layer. The rest of the methods throw RuntimeException not implemented
 * error.
 */
final class EventInputStream extends InputStream implements DataInput {

    /**
     * Calls the 'open' method to connect to the native input
     */
    public EventInputStream() throws IOException {
        // The native input is opened before the constructor returns, so any instance can call
        // readInt at once. If open fails, the IOException propagates and no stream is created.
        open();
    }

    /**
     * Method throws RuntimeException not implemented error.
     */
    public final int read() throws IOException {
        // This throws an unchecked RuntimeException, not an IOException, so callers that catch
        // only IOException will not catch it. The inherited InputStream read and skip methods call
        // this method, so they fail the same way.
        throw new RuntimeException("EventInputStream method not implemented");
    }

    /**
     * Method closes the native input.
     */
    public final native void close() throws IOException;

    /**
     * Method throws RuntimeException not implemented error.
     */
    public final void readFully(byte b[]) throws IOException {
        // This always throws, even for an empty array. Event data can only be fetched as ints
        // through readInt.
        throw new RuntimeException("EventInputStream method not implemented");
    }

    /**
     * Method throws RuntimeException not implemented error.
     */
    public final void readFully(byte b[], int off, int len)
            throws IOException {
        // This always throws, whatever the offset and length, including a length of zero.
        throw new RuntimeException("EventInputStream method not implemented");
    }

    /**
     * Method throws RuntimeException not implemented error.
     */
    public final int skipBytes(int n) throws IOException {
        throw new RuntimeException("EventInputStream method not implemented");
    }

    /**
     * Method throws RuntimeException not implemented error.
     */
    public final boolean readBoolean() throws IOException {
        throw new RuntimeException("EventInputStream method not implemented");
    }

    /**
     * Method throws RuntimeException not implemented error.
     */
    public final byte readByte() throws IOException {
        throw new RuntimeException("EventInputStream method not implemented");
    }

    /**
     * Method throws RuntimeException not implemented error.
     */
    public final int readUnsignedByte() throws IOException {
        throw new RuntimeException("EventInputStream method not implemented");
    }

    /**
     * Method throws RuntimeException not implemented error.
     */
    public final short readShort() throws IOException {
        throw new RuntimeException("EventInputStream method not implemented");
    }

    /**
     * Method throws RuntimeException not implemented error.
     */
    public final int readUnsignedShort() throws IOException {
        throw new RuntimeException("EventInputStream method not implemented");
    }

    /**
     * Method throws RuntimeException not implemented error.
     */
    public final char readChar() throws IOException {
        throw new RuntimeException("EventInputStream method not implemented");
    }

    /**
     * Method 'readInt' is used to retrieve event details
     * from the native layer.
     */
    public final native int readInt() throws IOException;

    /**
     * Method throws RuntimeException not implemented error.
     */
    public final long readLong() throws IOException {
        throw new RuntimeException("EventInputStream method not implemented");
    }

    /**
     * Method throws RuntimeException not implemented error.
     */
    public final String readUTF() throws IOException {
        throw new RuntimeException("EventInputStream method not implemented");
    }

    /**
     * Method throws RuntimeException not implemented error.
     */
    public final String readLine() throws IOException {
        throw new RuntimeException("EventInputStream method not implemented");
    }

    /**
     * Method throws RuntimeException not implemented error.
     */
    public final float readFloat() throws IOException {
        throw new RuntimeException("EventInputStream method not implemented");
    }

    /**
     * Method throws RuntimeException not implemented error.
     */
    public final double readDouble() throws IOException {
        throw new RuntimeException("EventInputStream method not implemented");
    }

    /**
     * This native method 'open' connects to the input.
     */
    private native void open() throws IOException;
}
