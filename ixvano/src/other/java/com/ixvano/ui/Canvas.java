/*
 * Base for screens drawn by the application. Subclasses must implement paint(Graphics) and can
 * override the public processEvent and processIMEEvent hooks. imeOn, the private edit method and
 * the native edit pair handle text input.
 */
package com.ixvano.ui;

public abstract class Canvas extends Frame {
    public abstract void paint(Graphics g);

    public void processEvent(int type, int param) {
    }

    public void repaint() {
    }

    public void repaint(int x, int y, int w, int h) {
    }

    public Graphics getGraphics() {
        return null;
    }

    public void imeOn(String inputMode, int inputType, int terminator) {
    }

    public void processIMEEvent(int type, String text) {
    }

    public int getKeypadState() {
        return 0;
    }

    /**
     * editText takes the text, a default edit type and a mode; getEditedText returns chars.
     */
    private static native void editText(String text, int defaultEditType, int editMode);
    private static native char[] getEditedText();
    private int edit(String inputMode, int inputType, int terminator) {
        return 0;
    }
    private static native int getIAppliState();

    private boolean imeState = false;
    /**
     * Public result codes for IME outcomes: 0 for committed and 1 for canceled.
     */
    public static final int IME_COMMITTED = 0;
    public static final int IME_CANCELED = 1;

    /**
     * Private state codes 0, 1 and 2, the same kind of int that getIAppliState returns.
     */
    private static final int ACTIVATED = 0;
    private static final int DEACTIVATED = 1;
    private static final int SLEEPING = 2;
}
