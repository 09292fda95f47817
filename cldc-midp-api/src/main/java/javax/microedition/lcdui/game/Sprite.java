/*
 * Layer for framed, transformable images. Every method ignores its arguments, every getter returns
 * 0, and the collision checks always report no overlap.
 */
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite extends Layer {
    /**
     * The eight transform codes are the distinct values 0 through 7, each used once, so any of
     * them can be passed to setTransform, which keeps none of them.
     */
    public static final int TRANS_NONE = 0, TRANS_ROT90 = 5, TRANS_ROT180 = 3, TRANS_ROT270 = 6, TRANS_MIRROR = 2, TRANS_MIRROR_ROT90 = 7, TRANS_MIRROR_ROT180 = 1, TRANS_MIRROR_ROT270 = 4;

    public void setTransform(int transform) {
    }

    public Sprite(Image image) {
    }

    public Sprite(Image image, int frameWidth, int frameHeight) {
    }

    public Sprite(Sprite sprite) {
    }

    public void defineReferencePixel(int x, int y) {
    }

    public void setRefPixelPosition(int x, int y) {
    }

    public int getRefPixelX() {
        return 0;
    }

    public int getRefPixelY() {
        return 0;
    }

    public void setFrame(int sequenceIndex) {
    }

    public final int getFrame() {
        return 0;
    }

    public int getRawFrameCount() {
        return 0;
    }

    /**
     * Returns 0, so a loop that calls nextFrame until the sequence ends runs zero times.
     */
    public int getFrameSequenceLength() {
        return 0;
    }

    public void nextFrame() {
    }

    public void prevFrame() {
    }

    public final void paint(Graphics g) {
    }

    public void setFrameSequence(int[] sequence) {
    }

    public void setImage(Image image, int frameWidth, int frameHeight) {
    }

    public void defineCollisionRectangle(int x, int y, int width, int height) {
    }

    /**
     * All three collidesWith overloads return false whatever the pixelLevel flag is, so hit tests
     * built on them never fire.
     */
    public final boolean collidesWith(Sprite sprite, boolean pixelLevel) {
        return false;
    }

    public final boolean collidesWith(TiledLayer tiledLayer, boolean pixelLevel) {
        return false;
    }

    public final boolean collidesWith(Image image, int x, int y, boolean pixelLevel) {
        return false;
    }
}
