/*
 * Base of the UI widgets. Position, size, colors, font, visibility, enabled state and focus state
 * live in package-private fields. The painting, focus and event methods are overridden by
 * subclasses such as AbstractButton and AnchorButton.
 */
package com.ixvano.ui;

public abstract class Component
{
    /**
     * Class-wide defaults, black text on white, shared by every component.
     */
    private static int defaultColor = Graphics.black;
    private static int defaultBackground = Graphics.white;

    Panel panel;
    Font userFont;

    boolean visible;
    boolean enabled;
    boolean focused;

    int x;
    int y;
    int width;
    int height;

    int color;
    int bgcolor;

    boolean explicitSize = false;
    /**
     * These getters are final, so subclasses cannot override them, unlike getX and getY.
     */
    public final int getHeight() { return 0; }
     void setDefaultHeight(int height) { }
    public final int getWidth() { return 0; }
     void setDefaultWidth(int width) { }
    public int getX() { return 0; }
    public int getY() { return 0; }

    public void setBackground(int rgb) { }
    public void setForeground(int rgb) { }

    public void setLocation(int x, int y) { }
    public void setSize(int w, int h) { }
    public void setVisible(boolean visible) { }
    public void setFont(Font f) { }

    void repaint() { }
    void paintIfVisible(Graphics g) { }
    boolean setupClipping(Graphics g) { return false; }
    void repaintIfVisible(Graphics g) { }
    void paint(Graphics g) { }
    void update(Graphics g) {}

    void paint() {}
    void addedTo(Panel p) {}
    void setEnabled(boolean enabled) {}
    boolean canTakeFocus() { return false; }
    void setFocused(boolean focused) {}
    void requestFocus() { }
    /**
     * Takes an event type and a parameter and returns a boolean; AbstractButton overrides it.
     */
    boolean processEvent(int type, int param) { return false; }

    void layout() { }
}
