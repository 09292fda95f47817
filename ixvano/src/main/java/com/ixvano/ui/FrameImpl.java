/*
 * Per-frame implementation that holds its Frame and Graphics, with hooks for painting, soft
 * labels, enabling and disabling, and show and hide transitions; CanvasImpl extends it.
 */
package com.ixvano.ui;

class FrameImpl
{
    FrameImpl(Frame f) {
    }
    int getLogicalHeight() {
        return 0;
    }
    int getBackground() {
        return 0;
    }
    void setBorder(int style) {
    }
    void paint() {}
    void update(Graphics g) {}
    void showSoftLabel() {}
    void enable() {}
    void disable() {}
    void shown() {}
    void hidden() {}
    void disabled() {}
    Frame frame;
    Graphics graphics;
}
