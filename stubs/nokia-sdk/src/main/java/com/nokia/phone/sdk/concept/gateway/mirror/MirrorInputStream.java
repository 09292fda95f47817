package com.nokia.phone.sdk.concept.gateway.mirror;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Stand-in for the Nokia SDK's mirror input stream: reads the SDK side's answer to the last call,
 * a response header (error flag, and for an error its message and exception class name) and then
 * the results.
 */
public class MirrorInputStream extends DataInputStream {

    private boolean error;
    private String errorMsg;
    private String errorClassName;

    MirrorInputStream() {
        super(new ByteArrayInputStream(new byte[0]));
    }

    void setAnswer(byte[] answer) {
        in = new ByteArrayInputStream(answer);
    }

    public void readResponseHeader() throws IOException {
        error = readBoolean();
        errorMsg = error ? readUTF() : null;
        errorClassName = error ? readUTF() : null;
    }

    public boolean isError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getErrorClassName() {
        return errorClassName;
    }

    public byte[] readByteArray() throws IOException {
        int n = readInt();
        if (n < 0) {
            return null;
        }
        byte[] v = new byte[n];
        readFully(v);
        return v;
    }

    public String[] readStringArray() throws IOException {
        int n = readInt();
        if (n < 0) {
            return null;
        }
        String[] v = new String[n];
        for (int i = 0; i < n; i++) {
            v[i] = readUTF();
        }
        return v;
    }

    public int[] readIntArray() throws IOException {
        int n = readInt();
        if (n < 0) {
            return null;
        }
        int[] v = new int[n];
        for (int i = 0; i < n; i++) {
            v[i] = readInt();
        }
        return v;
    }
}
