package com.nokia.phone.sdk.concept.midlet;

/**
 * Stand-in for the Nokia SDK's MIDlet scheduler: it knows the running suite.
 */
public class Scheduler {

    private static final Scheduler scheduler = new Scheduler();
    private final MIDletSuite suite = new MIDletSuite();

    public static Scheduler getScheduler() {
        return scheduler;
    }

    public MIDletSuite getMIDletSuite() {
        return suite;
    }
}
