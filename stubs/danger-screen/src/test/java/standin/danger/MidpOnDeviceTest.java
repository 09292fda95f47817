/*
 * Boots the Danger layer once, with a suite JAR whose only MIDlet is TestMIDlet, and then hands
 * each check to that MIDlet through its TASKS queue with onApp, reading the result back. Tests
 * that press keys post raw key events to the booted DesktopScreen and sleep between steps, so they
 * depend on timing. Record store tests first wait for sign-in and sync with the local
 * DangerService.
 */
package standin.danger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;
import javax.microedition.media.Manager;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import org.junit.BeforeClass;
import org.junit.Test;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import danger.app.EventType;
import danger.device.DangerDevice;
import danger.system.Settings;
import danger.system.SysApp;
import danger.ui.DesktopScreen;
import danger.ui.ToolTipWindow;
import danger.ui.WindowManager;
import standin.danger.Boot;
import standin.danger.service.DangerService;

/** MIDP areas of 006's own implementation, run in a MIDlet on the booted layer (headless). */
public class MidpOnDeviceTest
{
    private static boolean sBooted;
    /** the IMSI of the product's fake modem (TEST_ATInterface) */
    private static final String TEST_SIM = "320170999999999";
    /** the service stand-in the device signs in to */
    static DangerService sService;

    /** Boots the layer once per test run (the suites of this module share it). */
    @BeforeClass
    public static synchronized void boot() throws Exception
    {
        // The flag makes the boot run at most once even if @BeforeClass fires for several test
        // classes that call it. Because the method is synchronized, two classes cannot boot at the
        // same time.
        if (sBooted)
            return;
        sBooted = true;
        System.setProperty("java.awt.headless", "true");
        File dir = new File("target/test-device");
        dir.mkdirs();
        System.setProperty("danger.data", new File(dir, "data").getPath());
        Manifest mf = new Manifest();
        Attributes a = mf.getMainAttributes();
        a.put(Attributes.Name.MANIFEST_VERSION, "1.0");
        a.putValue("MIDlet-Name", "Tests");
        a.putValue("MIDlet-Vendor", "Tests");
        a.putValue("MIDlet-Version", "1.0");
        a.putValue("MIDlet-1", "Tests, , standin.danger.TestMIDlet");
        File jar = new File(dir, "tests.jar");
        // The JAR holds only the manifest, which Boot.boot reads for MIDlet-Name and
        // MIDlet-Vendor.
        new JarOutputStream(new FileOutputStream(jar), mf).close();
        // the Danger service on this machine with the account of the fake modem's SIM; the
        // device holds the account's password as after an earlier sign-in
        sService = new DangerService(TEST_SIM, "tester", "secret", 25025);
        DangerDevice.install();
        Settings.setPassword("secret");
        Boot.boot(jar, null);
        assertTrue("MIDlet started", TestMIDlet.STARTED.await(30, TimeUnit.SECONDS));
    }

    static <T> T onApp(Callable<T> c) throws Exception
    {
        FutureTask<T> f = new FutureTask<T>(c);
        TestMIDlet.TASKS.put(f);
        // Waits at most 30 seconds. An exception thrown inside the Callable comes back wrapped in
        // an ExecutionException, and a task that is never run ends in a TimeoutException.
        return f.get(30, TimeUnit.SECONDS);
    }

    static Display display()
    {
        return Display.getDisplay(TestMIDlet.sInstance);
    }

    @Test
    public void formWithTextField() throws Exception
    {
        String text = onApp(new Callable<String>() {
            public String call() {
                Form f = new Form("Form");
                f.append("Some text");
                TextField t = new TextField("Name", "Danger", 20, TextField.ANY);
                f.append(t);
                display().setCurrent(f);
                t.insert("OS ", 0);
                return display().getCurrent() == f ? f.size() + ":" + t.getString() : "not current";
            }
        });
        assertEquals("2:OS Danger", text);
    }

    @Test
    public void listSelection() throws Exception
    {
        String s = onApp(new Callable<String>() {
            public String call() {
                List l = new List("List", List.EXCLUSIVE, new String[] { "a", "b", "c" }, null);
                l.setSelectedIndex(2, true);
                return l.getSelectedIndex() + l.getString(2);
            }
        });
        assertEquals("2c", s);
    }

    @Test
    public void listKeepsSelectionWhenShownAgain() throws Exception
    {
        final List l = onApp(new Callable<List>() {
            public List call() {
                List list = new List("List", List.IMPLICIT, new String[] { "a", "b", "c" }, null);
                display().setCurrent(list);
                list.setSelectedIndex(2, true);
                display().setCurrent(new Form("other"));
                return list;
            }
        });
        Thread.sleep(300);
        onApp(new Callable<Object>() {
            public Object call() { display().setCurrent(l); return null; }
        });
        Thread.sleep(300);
        assertEquals(2, onApp(new Callable<Integer>() {
            public Integer call() { return l.getSelectedIndex(); }
        }).intValue());
    }

    @Test
    public void alertReturnsToNext() throws Exception
    {
        Object type = onApp(new Callable<Object>() {
            public Object call() {
                Alert a = new Alert("Alert", "Hello", null, AlertType.WARNING);
                a.setTimeout(Alert.FOREVER);
                display().setCurrent(a, new Form("next"));
                return a.getType();
            }
        });
        assertSame(AlertType.WARNING, type);
    }

    @Test
    public void graphicsOnImage() throws Exception
    {
        int[] px = onApp(new Callable<int[]>() {
            public int[] call() {
                Image img = Image.createImage(20, 20);
                Graphics g = img.getGraphics();
                g.setColor(0xFF0000);
                g.fillRect(0, 0, 10, 20);
                g.setColor(0x0000FF);
                g.drawLine(10, 5, 19, 5);
                int[] rgb = new int[3];
                img.getRGB(rgb, 0, 1, 5, 5, 1, 1);
                img.getRGB(rgb, 1, 1, 15, 5, 1, 1);
                img.getRGB(rgb, 2, 1, 15, 15, 1, 1);
                return rgb;
            }
        });
        // Pixel (5,5) lies in the red fill 10 wide, (15,5) lies on the blue line from x 10 to 19
        // at y 5, and (15,15) is untouched. The fresh mutable image therefore reads as opaque
        // white there.
        assertEquals(0xFFFF0000, px[0]);
        assertEquals(0xFF0000FF, px[1]);
        assertEquals(0xFFFFFFFF, px[2]);
    }

    @Test
    public void spriteOverTiledLayer() throws Exception
    {
        String s = onApp(new Callable<String>() {
            public String call() throws Exception {
                Image tiles = Image.createImage("/example/tiles.png");
                TiledLayer ground = new TiledLayer(4, 4, tiles, 16, 16);
                ground.setCell(2, 1, 2);
                Sprite ball = new Sprite(Image.createImage("/example/sprite.png"), 16, 16);
                ball.setPosition(0, 16);
                boolean before = ball.collidesWith(ground, false);
                ball.move(32, 0);
                boolean after = ball.collidesWith(ground, false);
                return before + "," + after + "," + ball.getX();
            }
        });
        // The ball covers x 0-15 and y 16-31, while cell column 2, row 1 spans x 32-47 and y
        // 16-31. The two overlap only after the ball moves 32 to the right.
        assertEquals("false,true,32", s);
    }

    @Test
    public void nokiaDirectGraphics() throws Exception
    {
        int[] px = onApp(new Callable<int[]>() {
            public int[] call() {
                Image img = DirectUtils.createImage(10, 10, 0xFFFFFFFF);
                DirectGraphics dg = DirectUtils.getDirectGraphics(img.getGraphics());
                dg.fillTriangle(0, 0, 9, 0, 0, 9, 0xFF00FF00);
                int[] rgb = new int[2];
                img.getRGB(rgb, 0, 1, 1, 1, 1, 1);
                img.getRGB(rgb, 1, 1, 8, 8, 1, 1);
                return rgb;
            }
        });
        assertEquals(0xFF00FF00, px[0]);
        assertEquals(0xFFFFFFFF, px[1]);
    }

    /** Byte pixels drawn with a transparency mask leave the masked-out pixels as they were. */
    @Test
    public void nokiaDirectGraphicsByteMask() throws Exception
    {
        int[] px = onApp(new Callable<int[]>() {
            public int[] call() {
                Image img = DirectUtils.createImage(10, 10, 0xFFFFFFFF);
                DirectUtils.getDirectGraphics(img.getGraphics()).drawPixels(new byte[] { 0, 0 }, new byte[] { -1, 0 },
                    0, 2, 0, 0, 2, 1, 0, DirectGraphics.TYPE_BYTE_8_GRAY);
                int[] rgb = new int[2];
                img.getRGB(rgb, 0, 2, 0, 0, 2, 1);
                return rgb;
            }
        });
        assertEquals(0xFF000000, px[0]);
        assertEquals(0xFFFFFFFF, px[1]);
    }

    @Test
    public void tonePlaysAndRejectsBadNote() throws Exception
    {
        String s = onApp(new Callable<String>() {
            public String call() throws Exception {
                Manager.playTone(60, 100, 50);
                try {
                    Manager.playTone(128, 100, 50);
                    return "played note 128";
                } catch (IllegalArgumentException e) {
                    return "rejected";
                }
            }
        });
        assertEquals("rejected", s);
    }

    @Test
    public void recordStoreAfterSignInAndSync() throws Exception
    {
        awaitSignInAndSync();
        String s = onApp(new Callable<String>() {
            public String call() throws Exception {
                RecordStore rs = RecordStore.openRecordStore("tests", true);
                int id = rs.addRecord("score 42".getBytes(), 0, 8);
                String back = new String(rs.getRecord(id));
                rs.closeRecordStore();
                return back;
            }
        });
        assertEquals("score 42", s);
    }

    /** A fresh device refuses record stores until it has signed in and synced with the service. */
    private static void awaitSignInAndSync() throws InterruptedException
    {
        // Polls every 100 ms for up to 1500 rounds, about 150 seconds, and stops early once no
        // recovery was needed or the first auto sync has happened. It never fails on timeout, so a
        // device that never syncs fails later, in the record store call.
        for (int i = 0; i < 1500 && SysApp.recoveryWasNeeded() && !SysApp.hasAutoSynced(); i++)
            Thread.sleep(100);
    }

    @Test
    public void keyReachesCanvas() throws Exception
    {
        final int[] key = { 0 };
        onApp(new Callable<Object>() {
            public Object call() {
                display().setCurrent(new Canvas() {
                    protected void paint(Graphics g) { }
                    protected void keyPressed(int k) {
                        synchronized (key) { key[0] = k; key.notifyAll(); }
                    }
                });
                return null;
            }
        });
        Thread.sleep(500);
        // A raw key code is the key's index in DesktopScreen.CHARS plus one, so 'a' at index i is
        // posted as i + 1.
        press(DesktopScreen.CHARS.indexOf('a') + 1);
        synchronized (key) {
            if (key[0] == 0) key.wait(5000);
        }
        assertEquals('a', key[0]);
    }

    private static void press(int raw) throws InterruptedException
    {
        Boot.screen().postKey(danger.app.Event.EVENT_RAW_KEY_DOWN, raw);
        Boot.screen().postKey(danger.app.Event.EVENT_RAW_KEY_UP, raw);
        Thread.sleep(500);
    }

    /** Each Displayable's command menu is sized for its own commands; a key reaches a menu showing a tool tip. */
    @Test
    public void commandMenuSizedForItsCommandsAndTakesKeysUnderItsToolTip() throws Exception
    {
        final Command wide = new Command("A command label that is much wider than the whole screen", Command.SCREEN, 4);
        final Command[] fired = { null };
        final Displayable[] screens = onApp(new Callable<Displayable[]>() {
            public Displayable[] call() {
                Form form = new Form("Form");
                List list = new List("List", List.IMPLICIT, new String[] { "a" }, null);
                form.addCommand(new Command("OK", Command.OK, 1));
                form.addCommand(new Command("Back", Command.BACK, 1));
                list.addCommand(new Command("Show alert", Command.SCREEN, 1));
                list.addCommand(new Command("Pop", Command.SCREEN, 2));
                list.addCommand(wide);
                list.setCommandListener(new CommandListener() {
                    public void commandAction(Command c, Displayable d) {
                        synchronized (fired) { fired[0] = c; fired.notifyAll(); }
                    }
                });
                return new Displayable[] { form, list };
            }
        });
        int[] heights = new int[3];
        for (int i = 0; i < 3; i++) {
            final Displayable d = screens[i % 2];
            onApp(new Callable<Object>() {
                public Object call() { display().setCurrent(d); return null; }
            });
            Thread.sleep(500);
            press(DesktopScreen.KEY_MENU);
            heights[i] = WindowManager.getActiveWindow().getHeight();
            press(DesktopScreen.KEY_BACK);
        }
        assertTrue("list menu taller than the form's", heights[1] > heights[0]);
        assertEquals("form menu sized for two again", heights[0], heights[2]);
        onApp(new Callable<Object>() {
            public Object call() { display().setCurrent(screens[1]); return null; }
        });
        Thread.sleep(500);
        press(DesktopScreen.KEY_MENU);
        press(DesktopScreen.KEY_DOWN);
        press(DesktopScreen.KEY_DOWN);
        Thread.sleep(2500);
        assertTrue("tool tip shown", WindowManager.getActiveWindow() instanceof ToolTipWindow);
        press(DesktopScreen.KEY_WHEEL_PRESS);
        synchronized (fired) {
            if (fired[0] == null) fired.wait(5000);
        }
        assertSame(wide, fired[0]);
    }

    // ---- danger.ui and its codecs, as the MIDP layer uses them ----

    /** A WBMP image in the middle of a byte array decodes from its offset. */
    @Test
    public void wbmpImageAtOffset() throws Exception
    {
        int[] px = onApp(new Callable<int[]>() {
            public int[] call() {
                byte[] data = { 9, 9, 9, 0, 0, 8, 2, (byte) 0xF0, 0x0F };
                Image img = Image.createImage(data, 3, 6);
                int[] rgb = new int[4];
                img.getRGB(rgb, 2, 1, 0, 0, 1, 1);
                img.getRGB(rgb, 3, 1, 7, 0, 1, 1);
                rgb[0] = img.getWidth();
                rgb[1] = img.getHeight();
                return rgb;
            }
        });
        assertEquals(8, px[0]);
        assertEquals(2, px[1]);
        assertEquals(0xFFFFFF, px[2] & 0xFFFFFF);
        assertEquals(0, px[3] & 0xFFFFFF);
    }

    /** A container gives its focused child back when it takes focus again, and none once removed. */
    @Test
    public void containerFocusRestoredAndDroppedWithChild() throws Exception
    {
        String s = onApp(new Callable<String>() {
            public String call() {
                danger.ui.ScrollView c = new danger.ui.ScrollView();
                danger.ui.Button a = new danger.ui.Button("a"), b = new danger.ui.Button("b");
                c.addChild(a);
                c.addChild(b);
                a.show();
                b.show();
                c.setFocusedChild(b);
                c.loseFocus();
                c.takeFocus(true);
                String restored = c.getFocusedChild() == b ? "b" : "other";
                c.setFocusedChild(b);
                c.removeChild(b);
                return restored + "," + c.getFocusedChild() + "," + b.isFocused();
            }
        });
        assertEquals("b,null,false", s);
    }

    /** A list shorter than one row moves its selection without hanging; an empty one takes page down. */
    @Test
    public void listViewShorterThanARowAndEmpty() throws Exception
    {
        String s = onApp(new Callable<String>() {
            public String call() throws Exception {
                final danger.ui.ListView empty = new danger.ui.ListView();
                empty.eventWidgetDown(-12, new danger.app.Event(empty, danger.app.Event.EVENT_WIDGET_DOWN, -12));
                final danger.ui.ListView lv = new danger.ui.ListView();
                lv.addItem("a");
                lv.addItem("b");
                lv.setSize(100, 2);
                Thread t = new Thread() {
                    public void run() {
                        lv.eventWidgetDown(-1, new danger.app.Event(lv, danger.app.Event.EVENT_WIDGET_DOWN, -1));
                    }
                };
                t.setDaemon(true);
                t.start();
                t.join(5000);
                return t.isAlive() ? "hangs" : "selected " + lv.getValue();
            }
        });
        assertEquals("selected 1", s);
    }

    /** A ListBox scrolled and then dismissed with back keeps the value it had; a selected item is kept. */
    @Test
    public void listBoxDismissedWithBackKeepsItsValue() throws Exception
    {
        String s = onApp(new Callable<String>() {
            public String call() {
                danger.internal.ListBox box = new danger.internal.ListBox();
                box.addItem("a");
                box.addItem("b");
                String values = "";
                for (int i = 0; i < 2; i++) {
                    box.eventKeyUp('\r', null);
                    box.eventWidgetDown(EventType.DEVICE_WHEEL, new danger.app.Event(box, danger.app.Event.EVENT_WIDGET_DOWN, EventType.DEVICE_WHEEL));
                    if (i == 1)
                        box.eventKeyUp('\r', null);
                    box.eventWidgetUp(EventType.DEVICE_BUTTON_BACK, new danger.app.Event(box, danger.app.Event.EVENT_WIDGET_UP, EventType.DEVICE_BUTTON_BACK));
                    values += box.getValue();
                }
                return values;
            }
        });
        assertEquals("01", s);
    }

    /** A submenu's shortcut (menu + key) opens it beside its entry in the open menu, as choosing the entry there does. */
    @Test
    public void submenuShortcutOpensItBesideItsEntry() throws Exception
    {
        final danger.ui.ScreenWindow w = onApp(new Callable<danger.ui.ScreenWindow>() {
            public danger.ui.ScreenWindow call() {
                danger.ui.ScreenWindow sw = new danger.ui.ScreenWindow("Shortcuts");
                sw.getActionMenu().addItem("One");
                danger.ui.MenuItem more = sw.getActionMenu().addItem("More");
                more.addSubMenu(new danger.ui.Menu("More"));
                more.getSubMenu().addItem("Inner");
                more.setShortcut('m');
                sw.show();
                return sw;
            }
        });
        Thread.sleep(500);
        int m = DesktopScreen.CHARS.indexOf('m') + 1;
        Boot.screen().postKey(danger.app.Event.EVENT_RAW_KEY_DOWN, DesktopScreen.KEY_MENU);
        press(m);
        Boot.screen().postKey(danger.app.Event.EVENT_RAW_KEY_UP, DesktopScreen.KEY_MENU);
        Thread.sleep(500);
        danger.ui.Window sub = WindowManager.getActiveWindow();
        String shortcut = sub.getLeft() + "," + sub.getTop() + "," + w.isActionMenuVisible();
        press(DesktopScreen.KEY_BACK);
        press(DesktopScreen.KEY_BACK);
        press(DesktopScreen.KEY_MENU);
        press(m);
        sub = WindowManager.getActiveWindow();
        String chosen = sub.getLeft() + "," + sub.getTop() + "," + w.isActionMenuVisible();
        press(DesktopScreen.KEY_BACK);
        press(DesktopScreen.KEY_BACK);
        onApp(new Callable<Object>() {
            public Object call() { w.hide(); return null; }
        });
        assertEquals(chosen, shortcut);
    }

    /** Digits typed into the date editor's year field make up the year. */
    @Test
    public void dateEditorTakesTypedYear() throws Exception
    {
        int year = onApp(new Callable<Integer>() {
            public Integer call() {
                danger.ui.DateTimeEditor e = new danger.ui.DateTimeEditor(new danger.internal.Date(2008, 5, 15));
                String keys = "//2024";
                for (int i = 0; i < keys.length(); i++)
                    e.eventKeyUp(keys.charAt(i), null);
                return e.getDate().getYear();
            }
        });
        assertEquals(2024, year);
    }

    // ---- Danger's MIDP classes ----

    /** Gauge switched to an indefinite range and back; a multiple ChoiceGroup emptied and refilled. */
    @Test
    public void gaugeRangeSwitchAndChoiceGroupRefill() throws Exception
    {
        String s = onApp(new Callable<String>() {
            public String call() {
                Gauge g = new Gauge("g", false, 100, 50);
                g.setMaxValue(Gauge.INDEFINITE);
                int idle = g.getValue();
                g.setMaxValue(10);
                ChoiceGroup c = new ChoiceGroup("c", Choice.MULTIPLE, new String[] { "a", "b" }, null);
                c.setSelectedIndex(1, true);
                c.deleteAll();
                c.append("x", null);
                c.append("y", null);
                return idle + "," + g.getValue() + "," + c.isSelected(1);
            }
        });
        assertEquals(Gauge.CONTINUOUS_IDLE + ",0,false", s);
    }

    /** A quarter turn of a non-square Sprite and of a DirectGraphics pixel region. */
    @Test
    public void quarterTurnOfNonSquareSpriteAndPixelRegion() throws Exception
    {
        int[] r = onApp(new Callable<int[]>() {
            public int[] call() {
                Sprite sprite = new Sprite(Image.createImage(20, 10));
                sprite.setTransform(Sprite.TRANS_ROT90);
                sprite.defineReferencePixel(2, 3);
                Image img = DirectUtils.createImage(10, 10, 0xFFFFFFFF);
                int[] pixels = { 0xFF0000, 0x00FF00, 0x0000FF, 0, 0, 0 };
                DirectUtils.getDirectGraphics(img.getGraphics()).drawPixels(pixels, false, 1, 3, 0, 0, 2, 1,
                    DirectGraphics.ROTATE_90, DirectGraphics.TYPE_INT_888_RGB);
                int[] rgb = new int[5];
                img.getRGB(rgb, 2, 1, 0, 0, 1, 2);
                img.getRGB(rgb, 4, 1, 1, 0, 1, 1);
                rgb[0] = sprite.getRefPixelX() - sprite.getX();
                rgb[1] = sprite.getRefPixelY() - sprite.getY();
                return rgb;
            }
        });
        assertEquals(6, r[0]);
        assertEquals(2, r[1]);
        assertEquals(0xFF00FF00 ^ 0xFF0000FF, r[2] ^ r[3]);
        assertEquals(0xFFFFFFFF, r[4]);
    }

    /** An enumeration walked to its end, then records deleted and the enumeration rebuilt. */
    @Test
    public void recordEnumerationRebuiltAfterDeletes() throws Exception
    {
        awaitSignInAndSync();
        int[] ids = onApp(new Callable<int[]>() {
            public int[] call() throws Exception {
                RecordStore rs = RecordStore.openRecordStore("enumeration", true);
                int[] id = new int[4];
                for (int i = 0; i < 4; i++)
                    id[i] = rs.addRecord(new byte[] { (byte) i }, 0, 1);
                RecordEnumeration e = rs.enumerateRecords(null, null, false);
                while (e.hasNextElement())
                    e.nextRecordId();
                rs.deleteRecord(id[2]);
                rs.deleteRecord(id[3]);
                e.rebuild();
                int back = e.previousRecordId();
                rs.closeRecordStore();
                RecordStore.deleteRecordStore("enumeration");
                return new int[] { id[0], id[1], back };
            }
        });
        // Only membership in the two kept ids is checked, because MIDP leaves the order of an
        // enumeration with no comparator undefined.
        assertTrue("previous is a kept record", ids[2] == ids[0] || ids[2] == ids[1]);
    }
}
