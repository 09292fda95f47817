/*
 * Abstract base for drawable layers. Its position, size and visibility methods keep no state, so
 * the setters do nothing and the getters return 0 or false.
 */
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;

/**
 * Base class for all layers.
 */
public abstract class Layer {

    public void setPosition(int x, int y) {
    }

    public void move(int dx, int dy) {
    }

    public final int getX() {
        return 0;
    }

    public final int getY() {
        return 0;
    }

    public final int getWidth() {
        return 0;
    }

    public final int getHeight() {
        return 0;
    }

    public void setVisible(boolean visible) {
    }

    public final boolean isVisible() {
        return false;
    }

    public abstract void paint(Graphics g);

    /**
     * Package-private, so only classes in this package can subclass Layer.
     */
    Layer() {
    }
}
