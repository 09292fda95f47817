package com.sun.midp.lcdui;

import javax.microedition.lcdui.Display;

/**
 * Stand-in for the Sun MIDP reference implementation's DisplayAccess: what an EventHandler
 * calls on a display to hand it events.
 */
public interface DisplayAccess {

    Display getDisplay();

    void commandAction(int cmdType);

    void pointerEvent(int type, int x, int y);

    void keyEvent(int type, int keyCode);

    void timerEvent(int timerId);

    void suspendPainting();

    void resumePainting();

    void setForeground(boolean hasForeground);

    void inputMethodEvent(String text);

    boolean hasCurrent();
}
