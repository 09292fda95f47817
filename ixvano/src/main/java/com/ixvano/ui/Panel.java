/*
 * Frame subclass that keeps its child components in an array, with num_components as the separate
 * count beside it. It also holds listeners for component, soft-key and key events, a focus
 * manager, a layout manager, margins, position fields and two paint and scroll flags.
 * Package-level hooks such as layout, paint, processEvent, moveCursor and the fire methods let the
 * framework drive the panel, and PopupMenu overrides two of them.
 */
package com.ixvano.ui;

public class Panel extends Frame {
    /**
     * Both constants are copied from Graphics.silver and Font.defaultHeight when the class
     * initialises.
     */
    private static final int TITLE_COLOR = Graphics.silver;
    private static final int SCROLL_HEIGHT = Font.defaultHeight;
    Component[] components;
    int num_components;

    private String title;
    private ComponentListener componentListener;
    private SoftKeyListener softKeyListener;
    private KeyListener keyListener;
    FocusManager focusManager;
    AbstractLayout layoutManager;
    Font initFont;
    /**
     * Both margins start at 1, and every new panel starts with needFullPaint true and canScroll
     * false.
     */
    int x_margin = 1, y_margin = 1;
    int xpos, ypos, y0;
    boolean needFullPaint = true;
    boolean canScroll = false;

    public Panel() {
    }

    /**
     * Package-level constructor that hands the parent frame to Frame, which PopupMenu uses with a
     * list box's panel.
     */
    Panel(Frame parent) {
        super(parent);
    }

    public void setTitle(String title) {
    }

    int getViewHeight() {
        return 0;
    }

    public void setBackground(int color) {
    }

    public void add(Component c) {
    }

    private int getVisibility(Component c) {
        return 0;
    }

    public void setComponentListener(ComponentListener l) {
    }

    public void setSoftKeyListener(SoftKeyListener l) {
    }

    public void setKeyListener(KeyListener l) {
    }

    public void setFocusManager(FocusManager manager) {
    }

    public FocusManager getFocusManager() {
        return null;
    }

    public void setLayoutManager(LayoutManager manager) {
    }

    public void setSoftLabel(int softKey, String label) {
    }

    /**
     * Declared final, so subclasses such as PopupMenu cannot override it.
     */
    public final int getHeight() {
        return 0;
    }

    void setLogicalHeight(int height) {
    }

    void layout() {
    }

    private int getFocusedIndex() {
        return 0;
    }

    /**
     * This method and getComponentIndex lock on the panel instance, so calls to them on the same
     * panel never overlap.
     */
    synchronized Component getFocusedComponent() {
        return null;
    }

    void setFocus(Component c) {
    }

    void ensureVisible(Component c) {
    }

    Component getComponent(int index) {
        return null;
    }

    synchronized int getComponentIndex(Component c) {
        return 0;
    }

    void fireKeyEvent(int type, int keyCode) {
    }

    void fireSoftKeyEvent(int type, int keyCode) {
    }

    boolean offScreen(Component c) {
        return false;
    }

    void paint(Graphics g) {
    }

    void moveCursor(int direction) {
    }

    void processEvent(int type, int param) {
    }

    void fireComponentEvent(Component c, int type, int param) {
    }
}
