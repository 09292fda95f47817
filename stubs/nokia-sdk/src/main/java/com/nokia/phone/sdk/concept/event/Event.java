package com.nokia.phone.sdk.concept.event;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Stand-in for the Nokia SDK's emulator event: an id and its payload, read in the order the
 * emulator wrote it.
 */
public class Event {

    private final int id;
    private final DataInputStream payload;

    public Event(int id, byte[] payload) {
        this.id = id;
        this.payload = new DataInputStream(new ByteArrayInputStream(payload));
    }

    public int getID() {
        return id;
    }

    public int readInt() throws IOException {
        return payload.readInt();
    }

    public String readUTF() throws IOException {
        return payload.readUTF();
    }

    public void readFully(byte[] b, int off, int len) throws IOException {
        payload.readFully(b, off, len);
    }
}
