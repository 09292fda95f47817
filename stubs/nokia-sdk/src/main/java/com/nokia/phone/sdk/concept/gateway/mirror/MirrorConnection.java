package com.nokia.phone.sdk.concept.gateway.mirror;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Stand-in for the Nokia SDK's mirror connection: one caller at a time (reserve/release) writes
 * a call and reads its answer. The SDK carries calls over a socket to the emulator; here the call
 * goes to the in-process SDK side (a MirrorService) at once.
 */
public class MirrorConnection {

    private final MirrorService service;
    private final MirrorOutputStream out = new MirrorOutputStream(this);
    private final MirrorInputStream in = new MirrorInputStream();
    private Thread owner;
    private int holds;

    public MirrorConnection(MirrorService service) {
        this.service = service;
    }

    public synchronized void reserve() {
        while (owner != null && owner != Thread.currentThread()) {
            try {
                wait();
            } catch (InterruptedException e) {
                throw new RuntimeException("interrupted");
            }
        }
        owner = Thread.currentThread();
        holds++;
    }

    /** Gives the connection back (a second release of one reserve does nothing). */
    public synchronized void release() {
        if (owner == Thread.currentThread() && --holds <= 0) {
            holds = 0;
            owner = null;
            notifyAll();
        }
    }

    public MirrorInputStream getMirrorInput() {
        return in;
    }

    public MirrorOutputStream getMirrorOutput() {
        return out;
    }

    void call(byte[] call) {
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        DataOutputStream a = new DataOutputStream(answer);
        try {
            DataInputStream c = new DataInputStream(new ByteArrayInputStream(call));
            String target = c.readUTF();
            String method = c.readUTF();
            c.readBoolean();
            ByteArrayOutputStream results = new ByteArrayOutputStream();
            service.invoke(target, method, c, new DataOutputStream(results));
            a.writeBoolean(false);
            a.write(results.toByteArray());
        } catch (Exception e) {
            answer.reset();
            try {
                a.writeBoolean(true);
                a.writeUTF(String.valueOf(e.getMessage()));
                a.writeUTF(e.getClass().getName());
            } catch (java.io.IOException x) {
                throw new RuntimeException(x.toString());
            }
        }
        in.setAnswer(answer.toByteArray());
    }
}
