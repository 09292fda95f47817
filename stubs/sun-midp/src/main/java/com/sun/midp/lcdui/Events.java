package com.sun.midp.lcdui;

import java.io.IOException;

/**
 * Stand-in for the Sun MIDP reference implementation's native event queue. The host (emulator
 * skin, test or runner) posts events as ints with post(...); readInt blocks until one arrives.
 * Every Events instance reads the one queue of the device.
 */
public class Events {

    private static int[] queue = new int[64];
    private static int head;
    private static int size;

    public void open() throws IOException {
    }

    /** Blocks until the next int of the queue is there. */
    public int readInt() throws IOException {
        synchronized (Events.class) {
            while (size == 0) {
                try {
                    Events.class.wait();
                } catch (InterruptedException e) {
                    throw new IOException("interrupted");
                }
            }
            int v = queue[head];
            head = (head + 1) % queue.length;
            size--;
            return v;
        }
    }

    /** Posts one event: its type followed by its fields, all at once. */
    public static void post(int[] event) {
        synchronized (Events.class) {
            if (size + event.length > queue.length) {
                int[] q = new int[(size + event.length) * 2];
                for (int i = 0; i < size; i++) {
                    q[i] = queue[(head + i) % queue.length];
                }
                queue = q;
                head = 0;
            }
            for (int i = 0; i < event.length; i++) {
                queue[(head + size++) % queue.length] = event[i];
            }
            Events.class.notifyAll();
        }
    }
}
