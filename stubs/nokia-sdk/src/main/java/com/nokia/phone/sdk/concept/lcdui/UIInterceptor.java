package com.nokia.phone.sdk.concept.lcdui;

/**
 * Stand-in for the Nokia SDK's lcdui interceptor: what draws a player's video into the MIDlet's
 * screen (an Item or a Canvas) and follows that target.
 */
public interface UIInterceptor {

    void notifyTargetChange(Object target);

    void setVisible(boolean visible);

    /** x, y, width and height of the full-screen area. */
    int[] getFullScreenCoords();
}
