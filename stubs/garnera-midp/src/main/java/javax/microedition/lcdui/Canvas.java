/*
 * Game-key mapping and the off-screen buffer work here, but every repaint path ends in an empty
 * method, so f2v and repaint show nothing.
 */
package javax.microedition.lcdui;

/**
 * Stand-in for the vendor ("garnera") MIDP's Canvas, which adds to the MIDP 2.0 Canvas the
 * off-screen buffer getGraphics() and its flush to video f2v(x, y, w, h). It serves compiling the
 * Motorola game API; at run time the device's (the host MIDP's) lcdui classes come first.
 */
public abstract class Canvas extends Displayable {

    public static final int UP = 1;
    public static final int DOWN = 6;
    public static final int LEFT = 2;
    public static final int RIGHT = 5;
    public static final int FIRE = 8;
    public static final int GAME_A = 9;
    public static final int GAME_B = 10;
    public static final int GAME_C = 11;
    public static final int GAME_D = 12;
    public static final int KEY_NUM0 = 48;
    public static final int KEY_NUM1 = 49;
    public static final int KEY_NUM2 = 50;
    public static final int KEY_NUM3 = 51;
    public static final int KEY_NUM4 = 52;
    public static final int KEY_NUM5 = 53;
    public static final int KEY_NUM6 = 54;
    public static final int KEY_NUM7 = 55;
    public static final int KEY_NUM8 = 56;
    public static final int KEY_NUM9 = 57;
    public static final int KEY_STAR = 42;
    public static final int KEY_POUND = 35;

    private static final int[] GAME_KEYS = {-1, UP, -2, DOWN, -3, LEFT, -4, RIGHT, -5, FIRE,
        KEY_NUM2, UP, KEY_NUM8, DOWN, KEY_NUM4, LEFT, KEY_NUM6, RIGHT, KEY_NUM5, FIRE,
        KEY_NUM1, GAME_A, KEY_NUM3, GAME_B, KEY_NUM7, GAME_C, KEY_NUM9, GAME_D};

    private Image offscreen;

    protected Canvas() {
    }

    /** The off-screen buffer the game draws into; f2v shows a part of it. */
    protected Graphics getGraphics() {
        if (offscreen == null) {
            offscreen = Image.createImage(getWidth(), getHeight());
        }
        return offscreen.getGraphics();
    }

    /** Flushes the area of the off-screen buffer to video. */
    protected void f2v(int x, int y, int width, int height) {
        repaint(x, y, width, height);
    }

    public boolean isDoubleBuffered() {
        return true;
    }

    public boolean hasPointerEvents() {
        return false;
    }

    public boolean hasPointerMotionEvents() {
        return false;
    }

    public boolean hasRepeatEvents() {
        return true;
    }

    public int getKeyCode(int gameAction) {
        for (int i = 0; i < GAME_KEYS.length; i += 2) {
            if (GAME_KEYS[i + 1] == gameAction) {
                return GAME_KEYS[i];
            }
        }
        throw new IllegalArgumentException();
    }

    public String getKeyName(int keyCode) throws IllegalArgumentException {
        return keyCode > 0 ? String.valueOf((char) keyCode) : "KEY" + keyCode;
    }

    public int getGameAction(int keyCode) {
        for (int i = 0; i < GAME_KEYS.length; i += 2) {
            if (GAME_KEYS[i] == keyCode) {
                return GAME_KEYS[i + 1];
            }
        }
        return 0;
    }

    public void setFullScreenMode(boolean mode) {
    }

    protected void keyPressed(int keyCode) {
    }

    protected void keyRepeated(int keyCode) {
    }

    protected void keyReleased(int keyCode) {
    }

    protected void pointerPressed(int x, int y) {
    }

    protected void pointerReleased(int x, int y) {
    }

    protected void pointerDragged(int x, int y) {
    }

    /**
     * MIDP queues a paint of this area; this stub ignores the request, so paint is never called
     * from here.
     */
    public final void repaint(int x, int y, int width, int height) {
    }

    public final void repaint() {
        repaint(0, 0, getWidth(), getHeight());
    }

    /**
     * MIDP blocks until pending repaints finish; here it returns at once.
     */
    public final void serviceRepaints() {
    }

    protected void showNotify() {
    }

    protected void hideNotify() {
    }

    protected abstract void paint(Graphics g);

    protected void sizeChanged(int w, int h) {
    }
}
