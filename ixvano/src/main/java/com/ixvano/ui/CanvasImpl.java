/*
 * Frame implementation for canvases that keeps its timers in a Hashtable.
 */
package com.ixvano.ui;

import java.util.Hashtable;

class CanvasImpl extends FrameImpl
{
    CanvasImpl(Frame f) {
        super(f);
    }

    ShortTimer getShortTimer(int delay, int type, boolean repeat) {
        return null;
    }

    void removeTimer(int type) {
    }

    /**
     * A new table is created with each CanvasImpl; Hashtable synchronizes every single call.
     */
    Hashtable timers = new Hashtable();

    void paint(int x, int y, int width, int height) {
    }

    void hidden() {
    }
}
