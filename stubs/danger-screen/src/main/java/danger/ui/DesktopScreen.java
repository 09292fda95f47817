/*
 * Stand-in for the Danger device screen, its key input and its fonts: the screen is an AWT
 * window (an offscreen image when there is no display); keys typed in the window reach
 * EventManager as the device's raw key events, and each new minute of the device's clock as its
 * minute tick.
 */
package danger.ui;

import danger.app.Event;
import danger.system.Hardware;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.LinkedList;

/**
 * The screen: width x height pixels in an RGB image, shown zoomed in a window. Its pen draws on
 * that image; window caches (Bitmaps) get pens on their own pixels. Keys and the minute ticks
 * go out on the input thread, the device's event sender.
 */
public class DesktopScreen extends ScreenImpl
{
    /** Raw key codes of the device's non-character keys. */
    public static final int KEY_ACTION = 87, KEY_SHIFT = 90, KEY_ALT = 91,
        KEY_UP = 96, KEY_DOWN = 97, KEY_LEFT = 98, KEY_RIGHT = 99, KEY_MENU_BUTTON = 100,
        KEY_JUMP = 103, KEY_MENU = 104, KEY_BACK = 105, KEY_WHEEL_PRESS = 106, KEY_WHEEL_UP = 107, KEY_WHEEL_DOWN = 108;

    /** The character keys: raw code i + 1 types CHARS.charAt(i), or SHIFTED.charAt(i) with shift. */
    public static final String CHARS   = "abcdefghijklmnopqrstuvwxyz0123456789 \n\b.,;:'\"-=/?!@#*()+&$%_<>[]";
    public static final String SHIFTED = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 \n\b.,;:'\"-=/?!@#*()+&$%_<>[]";

    private static final int ZOOM = 2;

    private final BufferedImage mScreen;
    private final Frame mFrame;
    private final Canvas mView;
    private final Thread mInput;
    private final LinkedList mPending = new LinkedList();

    public DesktopScreen(int width, int height, String title)
    {
        super(width, height);
        ImageIOCodecs.install();
        mScreen = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        mInput = new Thread("danger-input") {
            public void run() { pump(); }
        };
        mInput.setDaemon(true);
        mInput.start();
        if (GraphicsEnvironment.isHeadless()) {
            mFrame = null;
            mView = null;
            return;
        }
        mView = new Canvas() {
            public void update(Graphics g) { paint(g); }
            public void paint(Graphics g) {
                g.drawImage(mScreen, 0, 0, mScreen.getWidth() * ZOOM, mScreen.getHeight() * ZOOM, null);
            }
        };
        mView.setPreferredSize(new Dimension(width * ZOOM, height * ZOOM));
        mView.setFocusTraversalKeysEnabled(false);
        KeyAdapter keys = new KeyAdapter() {
            public void keyPressed(KeyEvent e) { key(e, Event.EVENT_RAW_KEY_DOWN); }
            public void keyReleased(KeyEvent e) { key(e, Event.EVENT_RAW_KEY_UP); }
        };
        mView.addKeyListener(keys);
        mFrame = new Frame(title);
        mFrame.addKeyListener(keys);
        mFrame.add(mView);
        mFrame.pack();
        mFrame.setResizable(false);
        mFrame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) { System.exit(0); }
        });
        mFrame.setVisible(true);
        mView.requestFocus();
    }

    /** The screen as it was last shown. */
    public BufferedImage getImage()
    {
        return mScreen;
    }

    /** Sends a raw key event (Event.EVENT_RAW_KEY_DOWN/UP) for a raw key code. */
    public void postKey(int type, int rawCode)
    {
        synchronized (mPending) {
            mPending.addLast(new int[] { type, rawCode });
            mPending.notifyAll();
        }
    }

    /** The raw code of an AWT key, 0 for none. */
    public static int rawCode(int awtKeyCode, char keyChar)
    {
        switch (awtKeyCode) {
        case KeyEvent.VK_UP: return KEY_UP;
        case KeyEvent.VK_DOWN: return KEY_DOWN;
        case KeyEvent.VK_LEFT: return KEY_LEFT;
        case KeyEvent.VK_RIGHT: return KEY_RIGHT;
        case KeyEvent.VK_ENTER: return KEY_WHEEL_PRESS;
        case KeyEvent.VK_ESCAPE: return KEY_BACK;
        case KeyEvent.VK_F1: return KEY_MENU;
        case KeyEvent.VK_F2: return KEY_MENU_BUTTON;
        case KeyEvent.VK_HOME: return KEY_JUMP;
        case KeyEvent.VK_PAGE_UP: return KEY_WHEEL_UP;
        case KeyEvent.VK_PAGE_DOWN: return KEY_WHEEL_DOWN;
        case KeyEvent.VK_SHIFT: return KEY_SHIFT;
        case KeyEvent.VK_ALT: return KEY_ALT;
        case KeyEvent.VK_CONTROL: return KEY_ACTION;
        case KeyEvent.VK_BACK_SPACE: return CHARS.indexOf('\b') + 1;
        }
        int i = CHARS.indexOf(Character.toLowerCase(keyChar));
        if (i < 0)
            i = SHIFTED.indexOf(keyChar);
        return i < 0 ? 0 : i + 1;
    }

    /**
     * The device keymap for these codes (KeyboardManager.setKeymap's format): normal and shift
     * maps, each on one line; alt gives the same characters as normal.
     */
    public static String keymap(String locale)
    {
        int n = 128;
        StringBuffer sb = new StringBuffer(locale).append('\n');
        String[] names = { "normal", "shift", "alt", "shiftlock", "altlock", "shiftalt" };
        for (int m = 0; m < names.length; m++) {
            String chars = (m == 1 || m == 3 || m == 5) ? SHIFTED : CHARS;
            sb.append(names[m]).append('\n').append(n).append('\n');
            for (int code = 0; code < n; code++) {
                int c = code >= 1 && code <= chars.length() ? chars.charAt(code - 1) : 0;
                sb.append(code == 0 ? "" : " ").append(c);
            }
            sb.append("\nendkeymap\n");
        }
        return sb.toString();
    }

    private void key(KeyEvent e, int type)
    {
        int raw = rawCode(e.getKeyCode(), e.getKeyChar());
        if (raw != 0)
            postKey(type, raw);
    }

    private void pump()
    {
        int minute = Hardware.getDate() / 60;
        for (;;) {
            int[] k = null;
            synchronized (mPending) {
                int now = Hardware.getDate();
                if (mPending.isEmpty() && now / 60 == minute) {
                    try {
                        mPending.wait((60 - now % 60) * 1000L);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (!mPending.isEmpty())
                    k = (int[]) mPending.removeFirst();
            }
            if (Hardware.getDate() / 60 != minute) { // the clock moved to another minute
                minute = Hardware.getDate() / 60;
                EventManager.processEvent(new Event(Event.EVENT_MINUTE_TICK, 0, 0));
            }
            if (k != null) {
                Hardware.wakeupFromSleep(); // a key wakes the sleeping device
                EventManager.processEvent(new Event(k[0], k[1], 0));
            }
        }
    }

    boolean isEventSenderThread()
    {
        return Thread.currentThread() == mInput;
    }

    void getScreenBitmap(Bitmap out)
    {
        Bitmap b = new Bitmap(getWidth(), getHeight());
        BufferedImage view = AwtBitmaps.wrap(b);
        if (view != null) {
            Graphics g = view.getGraphics();
            g.drawImage(mScreen, 0, 0, null);
            g.dispose();
        }
        out.setTo(b);
    }

    Font createFont(String name)
    {
        return AwtFont.forName(name);
    }

    Pen createPen(int o, int c)
    {
        return new AwtPen(mScreen, 0, 0, findDefaultFont());
    }

    Pen createBitmapPen(Bitmap b, int h, int v)
    {
        BufferedImage view = AwtBitmaps.wrap(b);
        if (view == null)
            throw new UIException("no pen for bitmaps of colorspace " + b.getColorSpace());
        return new AwtPen(view, h, v, findDefaultFont());
    }

    void off2On()
    {
        if (mView != null)
            mView.repaint();
    }
}
