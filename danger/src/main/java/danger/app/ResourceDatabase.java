package danger.app;

import danger.ui.AlertWindow;
import danger.ui.AnimatedBitmap;
import danger.ui.Bitmap;
import danger.ui.Container;
import danger.ui.DialogWindow;
import danger.ui.Factory;
import danger.ui.ImageCodec;
import danger.ui.Menu;
import danger.ui.ScreenWindow;
import danger.ui.SplashScreen;
import danger.ui.TextInputAlertWindow;
import danger.ui.View;
import danger.ui.Window;
import danger.util.DEBUG;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * An application's resources, by id: strings (also per locale), string arrays, ints, and typed
 * binary resources (bitmaps, alerts, menus, sounds...). What an application's database lacks is
 * looked up in the system database (sSystemDB), which the device fills at boot.
 *
 * A database reads a text form, one entry a line: "s.ID=text" (string, \n for a line break),
 * "a.ID=one|two" (string array), "i.ID=123" (int), "l.LOCALE.ID=text" (locale string),
 * "c.ID=class.Name" (the view class a dialog or screen resource makes).
 * Binary resources are added with putResource.
 */
public class ResourceDatabase
{
    /** binary resource types */
    public static final int TYPE_BITMAP = 2;
    public static final int TYPE_ALERT = 5;
    public static final int TYPE_TEXT_INPUT_ALERT = 6;
    public static final int TYPE_MENU = 8;
    public static final int TYPE_ANIMATION = 12;

    /** The system resources, shared by every application. */
    public static ResourceDatabase sSystemDB;

    private final ResourceDatabase mParent;
    private final Hashtable mStrings = new Hashtable();
    private final Hashtable mArrays = new Hashtable();
    private final Hashtable mInts = new Hashtable();
    private final Hashtable mLocales = new Hashtable();
    private final Hashtable mClassNames = new Hashtable();
    private final Hashtable mResources = new Hashtable();
    private final Hashtable mBitmaps = new Hashtable();
    private ClassLoader mJavaResources;

    /** An empty database whose missing entries come from inParent (may be null). */
    public ResourceDatabase(ResourceDatabase inParent)
    {
        mParent = inParent;
    }

    /** The system database; without one installed, the system strings shipped with this code. */
    public static synchronized ResourceDatabase getSystemResources()
    {
        if (sSystemDB == null) {
            sSystemDB = new ResourceDatabase(null);
            InputStream in = ResourceDatabase.class.getResourceAsStream("system.rsrc");
            if (in != null) {
                try {
                    sSystemDB.load(in);
                } catch (IOException e) {
                    DEBUG.p("ResourceDatabase: system resources unreadable: " + e);
                }
            }
        }
        return sSystemDB;
    }

    /** Adds the entries of the text form read from inText. */
    public void load(InputStream inText) throws IOException
    {
        BufferedReader r = new BufferedReader(new InputStreamReader(inText, "UTF-8"));
        String line;
        while ((line = r.readLine()) != null) {
            int eq = line.indexOf('=');
            if (line.startsWith("#") || eq < 3 || line.charAt(1) != '.')
                continue;
            String key = line.substring(2, eq);
            String value = unescape(line.substring(eq + 1));
            try {
                switch (line.charAt(0)) {
                case 's': mStrings.put(Integer.valueOf(key), value); break;
                case 'i': mInts.put(Integer.valueOf(key), Integer.valueOf(value.trim())); break;
                case 'a': mArrays.put(Integer.valueOf(key), split(value)); break;
                case 'c': mClassNames.put(Integer.valueOf(key), value.trim()); break;
                case 'l': {
                    int dot = key.indexOf('.');
                    String locale = key.substring(0, dot);
                    Hashtable t = (Hashtable) mLocales.get(locale);
                    if (t == null)
                        mLocales.put(locale, t = new Hashtable());
                    t.put(Integer.valueOf(key.substring(dot + 1)), value);
                    break;
                }
                default:
                    break;
                }
            } catch (NumberFormatException e) {
                DEBUG.p("ResourceDatabase: bad line " + line);
            }
        }
        r.close();
    }

    private static String unescape(String s)
    {
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                sb.append(n == 'n' ? '\n' : n == 't' ? '\t' : n);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String[] split(String s)
    {
        Vector v = new Vector();
        int start = 0;
        for (;;) {
            int bar = s.indexOf('|', start);
            v.addElement(s.substring(start, bar < 0 ? s.length() : bar));
            if (bar < 0)
                break;
            start = bar + 1;
        }
        String[] a = new String[v.size()];
        v.copyInto(a);
        return a;
    }

    public void putString(int inID, String inValue) { mStrings.put(new Integer(inID), inValue); }
    public void putInt(int inID, int inValue) { mInts.put(new Integer(inID), new Integer(inValue)); }

    public void putResource(int inType, int inID, byte[] inData)
    {
        mResources.put(inType + ":" + inID, inData);
    }

    /** Where findAbsoluteJavaResource looks (an application's JAR). */
    public void setJavaResourceLoader(ClassLoader inLoader)
    {
        mJavaResources = inLoader;
    }

    // ---- lookups, falling back to the parent ----

    public String getString(int inID)
    {
        String s = (String) mStrings.get(new Integer(inID));
        return s != null || mParent == null ? s : mParent.getString(inID);
    }

    public String[] getStringArray(int inID)
    {
        String[] a = (String[]) mArrays.get(new Integer(inID));
        return a != null || mParent == null ? a : mParent.getStringArray(inID);
    }

    /** The int resource, 0 when there is none. */
    public int getInt(int inID)
    {
        Integer v = (Integer) mInts.get(new Integer(inID));
        if (v != null)
            return v.intValue();
        return mParent == null ? 0 : mParent.getInt(inID);
    }

    /** The string in inLocale, else the string in the default locale. */
    public String getLocaleString(String inLocale, int inID)
    {
        Hashtable t = inLocale == null ? null : (Hashtable) mLocales.get(inLocale);
        String s = t == null ? null : (String) t.get(new Integer(inID));
        if (s != null)
            return s;
        if (mParent != null) {
            s = mParent.getLocaleString(inLocale, inID);
            if (s != null)
                return s;
        }
        return getString(inID);
    }

    /** The locales the system has strings for. */
    public static String[] getAvailableLocales()
    {
        return getSystemResources().locales();
    }

    private String[] locales()
    {
        Vector v = new Vector();
        for (Enumeration e = mLocales.keys(); e.hasMoreElements(); )
            v.addElement(e.nextElement());
        if (v.isEmpty() && mParent != null)
            return mParent.locales();
        String[] a = new String[v.size()];
        v.copyInto(a);
        return a;
    }

    private byte[] data(int inType, int inID)
    {
        byte[] d = (byte[]) mResources.get(inType + ":" + inID);
        return d != null || mParent == null ? d : mParent.data(inType, inID);
    }

    public Resource getResource(int inType, int inID)
    {
        byte[] d = data(inType, inID);
        return d == null ? null : new Resource(d, inType, inID);
    }

    /** The bitmap inID, decoded once; the same object on every call. */
    public Bitmap getBitmap(int inID)
    {
        Integer key = new Integer(inID);
        Bitmap b = (Bitmap) mBitmaps.get(key);
        if (b != null)
            return b;
        byte[] d = (byte[]) mResources.get(TYPE_BITMAP + ":" + inID);
        if (d == null)
            return mParent == null ? null : mParent.getBitmap(inID);
        try {
            b = Bitmap.newFromEncodedData(d);
            mBitmaps.put(key, b);
        } catch (IOException e) {
            DEBUG.p("ResourceDatabase: bitmap " + inID + " unreadable: " + e);
        }
        return b;
    }

    /** Bitmap inIndex of the bitmap array inID. */
    public Bitmap getBitmapFromArray(int inID, int inIndex)
    {
        Bitmap[] a = getBitmapArray(inID);
        return a != null && inIndex >= 0 && inIndex < a.length ? a[inIndex] : null;
    }

    /** The bitmaps named by the string array inID (each entry a bitmap id). */
    public Bitmap[] getBitmapArray(int inID)
    {
        String[] ids = getStringArray(inID);
        if (ids == null)
            return null;
        Bitmap[] a = new Bitmap[ids.length];
        for (int i = 0; i < ids.length; i++) {
            try {
                a[i] = getBitmap(Integer.parseInt(ids[i].trim()));
            } catch (NumberFormatException e) {
                a[i] = null;
            }
        }
        return a;
    }

    public AnimatedBitmap getAnimatedBitmap(int inID, int inFrame)
    {
        byte[] d = data(TYPE_ANIMATION, inID);
        return d == null ? null : ImageCodec.decodeAnimatedGIF(d);
    }

    /** The alert inID (a plain one titled by the string inID when there is no alert resource). */
    public AlertWindow getAlert(int inID, Listener inListener)
    {
        byte[] d = data(TYPE_ALERT, inID);
        AlertWindow a = null;
        if (d != null)
            a = new AlertResourceDecoder(this, d, inListener, Factory.getDefaultFactory()).decodeAlert();
        if (a == null) {
            a = new AlertWindow(getString(inID) != null ? getString(inID) : "", "", false, 0);
            a.addFrameButton(0, null, 4, 0, 0, null, '\u0002');
            if (inListener != null)
                a.setListener(inListener);
        }
        return a;
    }

    /** The alert inID, its view made by inFactory. */
    public AlertWindow getAlert(int inID, Listener inListener, Factory inFactory)
    {
        byte[] d = data(TYPE_ALERT, inID);
        AlertWindow a = d == null ? null : new AlertResourceDecoder(this, d, inListener, inFactory).decodeAlert();
        if (a == null) {
            String cls = className(inID);
            View v = cls != null ? inFactory.createView(cls) : null;
            a = v instanceof AlertWindow ? (AlertWindow) v : getAlert(inID, inListener);
            if (v instanceof AlertWindow && inListener != null)
                a.setListener(inListener);
        }
        return a;
    }

    public TextInputAlertWindow getTextInputAlert(int inID, Listener inListener)
    {
        byte[] d = data(TYPE_TEXT_INPUT_ALERT, inID);
        TextInputAlertWindow a = null;
        if (d != null)
            a = new AlertResourceDecoder(this, d, inListener, Factory.getDefaultFactory()).decodeTextInputAlert();
        if (a == null) {
            a = new TextInputAlertWindow(getString(inID) != null ? getString(inID) : "");
            a.addTextField(null, "", 64, false);
            a.addFrameButton(0, null, 0, 0, 0, null, '\n');
            if (inListener != null)
                a.setListener(inListener);
        }
        return a;
    }

    private String className(int inID)
    {
        String c = (String) mClassNames.get(new Integer(inID));
        return c != null || mParent == null ? c : mParent.className(inID);
    }

    private String title(int inID)
    {
        String t = getString(inID);
        return t != null ? t : "";
    }

    /** A dialog titled by the string inID; its contents are added by the caller. */
    public DialogWindow getDialog(int inID, Listener inListener)
    {
        return getDialog(inID, inListener, Factory.getDefaultFactory());
    }

    /** The dialog inID, made by inFactory from the view class the resource names. */
    public DialogWindow getDialog(int inID, Listener inListener, Factory inFactory)
    {
        String cls = className(inID);
        View v = cls != null ? inFactory.createView(cls) : null;
        DialogWindow d = v instanceof DialogWindow ? (DialogWindow) v : new DialogWindow(title(inID));
        if (v != null)
            d.setTitle(title(inID));
        if (inListener != null)
            d.setListener(inListener);
        return d;
    }

    /** A screen titled by the string inID; its contents are added by the caller. */
    public ScreenWindow getScreen(int inID, Listener inListener)
    {
        return getScreen(inID, inListener, Factory.getDefaultFactory());
    }

    /** The screen inID, made by inFactory from the view class the resource names. */
    public ScreenWindow getScreen(int inID, Listener inListener, Factory inFactory)
    {
        String cls = className(inID);
        View v = cls != null ? inFactory.createView(cls) : null;
        ScreenWindow w = v instanceof ScreenWindow ? (ScreenWindow) v : new ScreenWindow(title(inID));
        return getScreen(inID, inListener, w);
    }

    /** Fills inScreen as the screen resource inID: its title and listener. */
    public ScreenWindow getScreen(int inID, Listener inListener, ScreenWindow inScreen)
    {
        inScreen.setTitle(title(inID));
        if (inListener != null)
            inScreen.setDefaultListener(inListener);
        return inScreen;
    }

    /** The menu inID, built from its resource; an empty menu when there is none. */
    public Menu getMenu(int inID, Listener inListener, Window inTextEditWindow)
    {
        Menu m = new Menu(title(inID));
        byte[] d = data(TYPE_MENU, inID);
        if (d != null)
            new MenuResourceDecoder(this, d, inListener, inTextEditWindow).decodeMenu(m);
        return m;
    }

    public Menu getMenu(int inID, Listener inListener)
    {
        return getMenu(inID, inListener, null);
    }

    public Menu getMenu(int inID)
    {
        return getMenu(inID, null, null);
    }

    /** Adds the items of menu resource inID to inMenu. */
    public void addMenuItems(danger.ui.BaseMenu inMenu, int inID, Listener inListener)
    {
        byte[] d = data(TYPE_MENU, inID);
        if (d != null)
            new MenuResourceDecoder(this, d, inListener, inMenu.getWindow()).decodeMenu(inMenu);
    }

    /** A splash screen showing the bitmap inID. */
    public SplashScreen getSplashScreen(int inID)
    {
        Bitmap b = getBitmap(inID);
        if (b == null)
            return null;
        SplashScreen s = new SplashScreen();
        s.setBackground(b);
        s.setSize(b.getWidth(), b.getHeight());
        return s;
    }

    /** Adds the views of dialog resource inID to inContainer (none without a resource). */
    public void addToContainerFromDialogResource(Container inContainer, int inID, Listener inListener)
    {
        addToContainerFromContainerResource(inContainer, inID, inListener);
    }

    public Container addToContainerFromContainerResource(Container inContainer, int inID, Listener inListener)
    {
        if (inListener != null)
            inContainer.setListenerForAllControls(inListener);
        return inContainer;
    }

    /** A file of the application's Java resources (its JAR), by absolute name, or null. */
    public InputStream findAbsoluteJavaResource(String inName)
    {
        String name = inName.startsWith("/") ? inName.substring(1) : inName;
        if (mJavaResources != null) {
            InputStream in = mJavaResources.getResourceAsStream(name);
            if (in != null)
                return in;
        }
        byte[] d = (byte[]) mResources.get("java:" + name);
        return d != null ? new ByteArrayInputStream(d) : null;
    }

    // ---- the system database ----

    public static String getSysString(int inID) { return getSystemResources().getString(inID); }
    public static String[] getSysStringArray(int inID) { return getSystemResources().getStringArray(inID); }
    public static int getSysInt(int inID) { return getSystemResources().getInt(inID); }
    public static String getSysLocaleString(String inLocale, int inID) { return getSystemResources().getLocaleString(inLocale, inID); }
    public static Bitmap getSysBitmap(int inID) { return getSystemResources().getBitmap(inID); }
    public static Bitmap[] getSysBitmapArray(int inID) { return getSystemResources().getBitmapArray(inID); }
    public static Bitmap getSysBitmapFromArray(int inID, int inIndex) { return getSystemResources().getBitmapFromArray(inID, inIndex); }

    public static int getSysBitmapArrayCount(int inID)
    {
        Bitmap[] a = getSysBitmapArray(inID);
        return a == null ? 0 : a.length;
    }

    public static Resource getSysResource(int inType, int inID) { return getSystemResources().getResource(inType, inID); }
    public static AlertWindow getSysAlert(int inID) { return getSystemResources().getAlert(inID, null); }
    public static AlertWindow getSysAlert(int inID, Listener inListener) { return getSystemResources().getAlert(inID, inListener); }
    public static TextInputAlertWindow getSysTextInputAlert(int inID, Listener inListener) { return getSystemResources().getTextInputAlert(inID, inListener); }
    public static DialogWindow getSysDialog(int inID, Listener inListener) { return getSystemResources().getDialog(inID, inListener); }

    /** The dialog inID with its views added to inDialog. */
    public static DialogWindow getSysDialog(int inID, Listener inListener, DialogWindow inDialog)
    {
        getSystemResources().addToContainerFromDialogResource(inDialog, inID, inListener);
        return inDialog;
    }
}
