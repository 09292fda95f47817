/*
 * Message box of a given type and title, built on a panel from yes, no, OK and cancel buttons and
 * an AnchorButton message label; show() returns an int. state, thread, nextFrame and lock are
 * static, so every dialog shares them.
 */
package com.ixvano.ui;

public final class Dialog extends Frame {

    /**
     * Dialog types 0 to 4, passed to the constructor.
     */
    public static final int DIALOG_INFO = 0;
    public static final int DIALOG_WARNING = 1;
    public static final int DIALOG_ERROR = 2;
    public static final int DIALOG_YESNO = 3;
    public static final int DIALOG_YESNOCANCEL = 4;

    /**
     * Distinct bits, so they can be combined: BUTTON_YES | BUTTON_NO is 12.
     */
    public static final int BUTTON_OK = 1;
    public static final int BUTTON_CANCEL = 2;
    public static final int BUTTON_YES = 4;
    public static final int BUTTON_NO = 8;

    public Dialog(int type, String title) {
    }

    private void preparePanel(Frame parent) {
    }

    private AnchorButton abtn(String lbl, int x, int y) {
        return null;
    }

    private Button button(String lbl) {
        return null;
    }

    public void setBackground(int color) {
    }

    public void setText(String message) {
    }

    public int show() {
        return 0;
    }

    public void setSoftLabel(int key, String label) {
    }

    public void setFont(Font font) {
    }

    static void setNextFrame(Frame frame) {
    }
    private static Object lock = new Object();

    /**
     * state starts at 0, which is distinct from both SHOWING (1) and SHOWN (2).
     */
    static final int SHOWING = 1;
    static final int SHOWN = 2;

    static int state = 0;
    static Thread thread;
    static Frame nextFrame;

    private int type;
    private String title;
    private String text = "";

    private Panel panel;
    private Button yesButton;
    private Button noButton;
    private Button okButton;
    private Button cancelButton;
    private AnchorButton mesLabel;
    private Font userFont;
    private Font initFont;

    private boolean changed = false;
}
