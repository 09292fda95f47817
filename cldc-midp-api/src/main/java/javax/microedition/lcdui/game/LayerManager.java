/*
 * Holds no layers, because append, insert and remove keep nothing. After append(layer), getSize()
 * still returns 0, and getLayerAt returns null for any index.
 */
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;

public class LayerManager {
    public void append(Layer layer) {
    }

    public void insert(Layer layer, int index) {
    }

    public Layer getLayerAt(int index) {
        return null;
    }

    public int getSize() {
        return 0;
    }

    public void remove(Layer layer) {
    }

    public void paint(Graphics g, int x, int y) {
    }

    public void setViewWindow(int x, int y, int width, int height) {
    }
}
