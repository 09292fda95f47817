package com.nokia.phone.sdk.concept.gateway.mirror;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Stand-in for the Nokia SDK's mirror output stream: a call is its header (from
 * mirrorTargetToBytes: target class, method, one-way flag) and its arguments; flush hands the
 * call to the SDK side, whose answer the connection's MirrorInputStream then reads. Arrays are
 * written as their length (-1 for null) and elements.
 */
public class MirrorOutputStream extends DataOutputStream {

    private final MirrorConnection connection;

    MirrorOutputStream(MirrorConnection connection) {
        super(new ByteArrayOutputStream());
        this.connection = connection;
    }

    public static byte[] mirrorTargetToBytes(String target, String method, boolean oneWay) {
        try {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(b);
            d.writeUTF(target);
            d.writeUTF(method);
            d.writeBoolean(oneWay);
            return b.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e.toString());
        }
    }

    public void flush() throws IOException {
        super.flush();
        ByteArrayOutputStream b = (ByteArrayOutputStream) out;
        byte[] call = b.toByteArray();
        b.reset();
        connection.call(call);
    }

    public void writeByteArray(byte[] v) throws IOException {
        writeInt(v == null ? -1 : v.length);
        if (v != null) {
            write(v);
        }
    }

    public void writeIntArray(int[] v) throws IOException {
        writeInt(v == null ? -1 : v.length);
        for (int i = 0; v != null && i < v.length; i++) {
            writeInt(v[i]);
        }
    }

    /** Writes each element's string form (e.g. UUIDs). */
    public void writeStringArray(Object[] v) throws IOException {
        writeInt(v == null ? -1 : v.length);
        for (int i = 0; v != null && i < v.length; i++) {
            writeUTF(v[i].toString());
        }
    }
}
