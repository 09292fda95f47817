/*
 * Every typed read or write goes through the subclass's own read() and write(int) one byte at a
 * time, in big-endian order as DataInputStream and DataOutputStream use; a read() answering -1
 * partway through a value ends it with an EOFException.
 */
package com.sun.cldc.io;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the CLDC reference implementation's GeneralBase: gives a class that reads and
 * writes single bytes (a datagram) the whole DataInput/DataOutput surface, built on its own
 * {@link #read()} and {@link #write(int)}.
 */
public abstract class GeneralBase implements DataInput, DataOutput {

    private final DataInputStream in = new DataInputStream(new InputStream() {
        public int read() throws IOException {
            return GeneralBase.this.read();
        }
    });

    private final DataOutputStream out = new DataOutputStream(new OutputStream() {
        public void write(int b) throws IOException {
            GeneralBase.this.write(b);
        }
    });

    public abstract int read() throws IOException;

    public abstract void write(int b) throws IOException;

    public void readFully(byte[] b) throws IOException { in.readFully(b); }
    public void readFully(byte[] b, int off, int len) throws IOException { in.readFully(b, off, len); }
    public int skipBytes(int n) throws IOException { return in.skipBytes(n); }
    public boolean readBoolean() throws IOException { return in.readBoolean(); }
    public byte readByte() throws IOException { return in.readByte(); }
    public int readUnsignedByte() throws IOException { return in.readUnsignedByte(); }
    public short readShort() throws IOException { return in.readShort(); }
    public int readUnsignedShort() throws IOException { return in.readUnsignedShort(); }
    public char readChar() throws IOException { return in.readChar(); }
    public int readInt() throws IOException { return in.readInt(); }
    public long readLong() throws IOException { return in.readLong(); }
    public float readFloat() throws IOException { return in.readFloat(); }
    public double readDouble() throws IOException { return in.readDouble(); }
    public String readUTF() throws IOException { return in.readUTF(); }

    /** Lines are not part of a datagram (CLDC's DataInput has no readLine). */
    public String readLine() throws IOException {
        throw new IOException("readLine");
    }

    public void write(byte[] b) throws IOException { out.write(b); }
    public void write(byte[] b, int off, int len) throws IOException { out.write(b, off, len); }
    public void writeBoolean(boolean v) throws IOException { out.writeBoolean(v); }
    public void writeByte(int v) throws IOException { out.writeByte(v); }
    public void writeShort(int v) throws IOException { out.writeShort(v); }
    public void writeChar(int v) throws IOException { out.writeChar(v); }
    public void writeInt(int v) throws IOException { out.writeInt(v); }
    public void writeLong(long v) throws IOException { out.writeLong(v); }
    public void writeFloat(float v) throws IOException { out.writeFloat(v); }
    public void writeDouble(double v) throws IOException { out.writeDouble(v); }
    public void writeChars(String s) throws IOException { out.writeChars(s); }
    public void writeUTF(String s) throws IOException { out.writeUTF(s); }
    public void writeBytes(String s) throws IOException { out.writeBytes(s); }
}
