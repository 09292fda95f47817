package com.nokia.phone.sdk.concept.gateway;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Stand-in for the Nokia SDK's mirror protocol: the packet a MIDlet-side class sends to its
 * mirror on the SDK side and the answer it gets back. A request packet is the target class and
 * method name followed by the parameters in order; an answer is the results in order. Values are
 * written as with DataOutputStream; a string is a presence flag and UTF, an array its length and
 * elements.
 */
public class MirrorProtocol {

    private ByteArrayOutputStream bytes;
    private DataOutputStream out;
    private DataInputStream in;

    public void reset() {
        bytes = null;
        out = null;
        in = null;
    }

    /** Starts a request to method of the mirror class cls. */
    public void initOutputPacket(String cls, String method) {
        initResponsePacket();
        writeString(cls);
        writeString(method);
    }

    /** Starts an answer (no header). */
    public void initResponsePacket() {
        bytes = new ByteArrayOutputStream();
        out = new DataOutputStream(bytes);
    }

    public byte[] getOutputPacket() {
        return bytes.toByteArray();
    }

    public void initInputPacket(byte[] packet) {
        in = new DataInputStream(new ByteArrayInputStream(packet));
    }

    public void writeInt(int v) {
        try {
            out.writeInt(v);
        } catch (IOException e) {
            throw new RuntimeException(e.toString());
        }
    }

    public void writeLong(long v) {
        try {
            out.writeLong(v);
        } catch (IOException e) {
            throw new RuntimeException(e.toString());
        }
    }

    public void writeBoolean(boolean v) {
        try {
            out.writeBoolean(v);
        } catch (IOException e) {
            throw new RuntimeException(e.toString());
        }
    }

    public void writeString(String v) {
        try {
            out.writeBoolean(v != null);
            if (v != null) {
                out.writeUTF(v);
            }
        } catch (IOException e) {
            throw new RuntimeException(e.toString());
        }
    }

    public void writeByteArray(byte[] v) {
        try {
            out.writeInt(v.length);
            out.write(v);
        } catch (IOException e) {
            throw new RuntimeException(e.toString());
        }
    }

    public void writeIntArray(int[] v) {
        writeInt(v.length);
        for (int i = 0; i < v.length; i++) {
            writeInt(v[i]);
        }
    }

    public int readInt() {
        try {
            return in.readInt();
        } catch (IOException e) {
            throw new RuntimeException(e.toString());
        }
    }

    public long readLong() {
        try {
            return in.readLong();
        } catch (IOException e) {
            throw new RuntimeException(e.toString());
        }
    }

    public boolean readBoolean() {
        try {
            return in.readBoolean();
        } catch (IOException e) {
            throw new RuntimeException(e.toString());
        }
    }

    public String readString() {
        try {
            return in.readBoolean() ? in.readUTF() : null;
        } catch (IOException e) {
            throw new RuntimeException(e.toString());
        }
    }

    public byte[] readByteArray() {
        try {
            byte[] v = new byte[in.readInt()];
            in.readFully(v);
            return v;
        } catch (IOException e) {
            throw new RuntimeException(e.toString());
        }
    }

    public int[] readIntArray() {
        int[] v = new int[readInt()];
        for (int i = 0; i < v.length; i++) {
            v[i] = readInt();
        }
        return v;
    }
}
