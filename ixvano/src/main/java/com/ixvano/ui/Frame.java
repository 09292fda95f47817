/*
 * Abstract base for UI frames that keeps each frame's colors, position and size, inner edges,
 * border settings, parent link, two soft-key labels and a platform implementation object, with
 * hooks for events, painting and repainting.
 */
package com.ixvano.ui;

public abstract class Frame {
    public static final int SOFT_KEY_1 = 0;
    public static final int SOFT_KEY_2 = 1;

    static final int defaultBackground = Graphics.white;
    int bgcolor = defaultBackground;

    static final int defaultForeground = Graphics.black;
    int color = defaultForeground;

    int x;
    int y;
    int width;
    int height;

    int left;
    int top;
    int right;
    int bottom;

    /**
     * Border width and border both start at zero, so a new frame does not have the BORDER_SOLID
     * style.
     */
    int border_width = 0;
    static final int BORDER_SOLID = 1;
    int border;

    Frame parent;

    String softLabel1;
    String softLabel2;

    boolean softLabelShown = false;

    FrameImpl impl;
    /**
     * Set from ScreenUpdater.getInstance() by the field initializer each time a frame is built.
     */
    ScreenUpdater screenUpdater = ScreenUpdater.getInstance();

    public Frame() {}

    Frame(Frame parent) {}

    static FrameImpl createImpl(Frame parent) {
        return null;
    }

    public int getHeight() {
        return 0;
    }

    public final int getWidth() {
        return 0;
    }

    public void setBackground(int color) {}

    public void setSoftLabel(int type, String label) {}

    void processEvent(int type, int param) {}

    void repaint() {}

    void setCurrent() {}

    void paint(Graphics g) {}

    static String convertAllControlCode(String label) {
        return null;
    }
}
