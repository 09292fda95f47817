/*
 * Gives static-only access to the screen: the private constructor blocks instances and int
 * constants number the events. setCurrent shows a frame by handing it to the frame's own
 * setCurrent.
 */
package com.ixvano.ui;

import com.ixvano.opt.ui.ApdCanvas;

/**
 * The handset screen: its size and the types of the events it hands to a {@link Canvas}'s
 * processEvent.
 */
public class Display {

    /**
     * Display event types; those of MApplication start above them (the event handler's
     * MAPPLI_EVENT_BASE, 9), and a dialog takes key presses.
     */
    public static final int KEY_PRESSED_EVENT = 0;
    public static final int DISPOSE_EVENT = 8;

    private Display() {
    }

    public static int getWidth() {
        return 0;
    }

    /** Shows the frame: hands it on to its own setCurrent. */
    public static void setCurrent(Frame frame) {
        // A null frame throws NullPointerException here.
        frame.setCurrent();
    }

    public static void unsetApdCanvas(ApdCanvas canvas) {
    }
}
