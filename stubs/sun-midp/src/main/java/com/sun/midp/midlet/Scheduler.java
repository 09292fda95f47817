package com.sun.midp.midlet;

import javax.microedition.midlet.MIDlet;

import com.sun.midp.lcdui.DisplayAccess;

/**
 * Stand-in for the Sun MIDP reference implementation's MIDlet scheduler, in both forms its
 * callers use: the instance form (getScheduler().notifyEnd(...)) and the static form of the
 * Zenvario runtime (setExitURI, getCurrentMIDlet). The current MIDlet is the one MicroEmulator
 * runs.
 */
public class Scheduler {

    private static final Scheduler scheduler = new Scheduler();
    private boolean endRequested;
    private static Object eventHandler;

    /**
     * The device's event handler, started once: the class named by the system property
     * com.sun.midp.lcdui.eventHandler, by default the emulator's.
     */
    public static synchronized Object getEventHandler() {
        if (eventHandler == null) {
            try {
                eventHandler = Class.forName(System.getProperty("com.sun.midp.lcdui.eventHandler",
                        "com.sun.kvem.midp.lcdui.EmulEventHandler")).newInstance();
            } catch (Exception e) {
                throw new RuntimeException("no event handler: " + e);
            }
        }
        return eventHandler;
    }

    public static Scheduler getScheduler() {
        return scheduler;
    }

    /** The end key was released on the given display: the current MIDlet is asked to end. */
    public synchronized void notifyEnd(DisplayAccess display) {
        endRequested = true;
        notifyAll();
    }

    /** Waits up to timeout ms for an end request; true when one came. */
    public synchronized boolean waitForEnd(long timeout) throws InterruptedException {
        if (!endRequested) {
            wait(timeout);
        }
        return endRequested;
    }

    public static MIDlet getCurrentMIDlet() {
        try {
            return (MIDlet)Class.forName("org.microemu.MIDletBridge").getMethod("getCurrentMIDlet").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** The page the device would open when the MIDlet exits: no browser here to open it. */
    public static void setExitURI(String uri) {
    }
}
