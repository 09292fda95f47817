/*
 * Abstract base for screen frames: each instance holds its position and size, inner left, top,
 * right and bottom edges, background and foreground colors, border settings, two soft-key labels
 * with a shown flag, a parent frame and a FrameImpl.
 */
package com.ixvano.ui;

public abstract class Frame {

    /**
     * Soft key indices 0 and 1.
     */
    public static final int SOFT_KEY_1 = 0;
    public static final int SOFT_KEY_2 = 1;
    public Frame() {
    }
    /**
     * Package-private, so only classes in this package can create a frame with a parent.
     */
    Frame(Frame parent) {
    }


    public int getHeight() {
        return 0;
    }

    /**
     * Declared final, so subclasses can override getHeight but not getWidth.
     */
    public final int getWidth() {
        return 0;
    }

    static FrameImpl createImpl(Frame frame) {
        return null;
    }

    public void setBackground(int rgb) {
    }

    public void setSoftLabel(int softKey, String label) {
    }
    void processEvent(int type, int param) {
    }
    void repaint() {
    }
    void paint(Graphics g) {
    }

    /**
     * Both defaults are computed once, when the class is initialized, by Graphics.getColorOfName.
     */
    static final int defaultBackground = Graphics.getColorOfName(Graphics.WHITE);
    static final int defaultForeground = Graphics.getColorOfName(Graphics.BLACK);
    static final int BORDER_SOLID = 1;
    /**
     * Fetched for each frame at construction from ScreenUpdater.getInstance.
     */
    ScreenUpdater screenUpdater = ScreenUpdater.getInstance();

    static String convertAllControlCode(String s) {
        return null;
    }

    /**
     * New frames start black on white, from the constants above.
     */
    int bgcolor = Frame.defaultBackground;
    int color = Frame.defaultForeground;

    int x;
    int y;
    int width;
    int height;

    int left;
    int top;
    int right;
    int bottom;

    String softLabel1;
    String softLabel2;

    /**
     * No border width until one is set.
     */
    int border_width = 0;
    int border;

    /**
     * Starts false, so a new frame counts its soft labels as not shown.
     */
    boolean softLabelShown = false;

    FrameImpl impl;
    Frame parent;
}
