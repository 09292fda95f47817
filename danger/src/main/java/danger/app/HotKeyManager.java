package danger.app;

import danger.audio.Meta;
import danger.system.HardwareCapabilities;
import danger.system.Preferences;
import danger.util.DEBUG;

import java.util.Enumeration;
import java.util.Hashtable;

/**
The HotKeyManager is responsible for letting the user assign an application
to a single-character hot-key.  The user can then use that key to bring
the application to the foreground.
Implementation notes:
	The current version is a bit of a quickie, storing the app<->key
	info in a string preference.
 */
public class HotKeyManager {

    /**
     * Created lazily by getShortcuts(); every read and write of the shared table goes through that
     * method.
     */
    private static Table sShortcuts;
    /**
     * task resource ids for the HotKeyManager
     */
    private static Table sDefaults = new Table(ResourceDatabase.getSysStringArray(-8032));
    /**
     * Used instead of sDefaults when the device has shoulder buttons. Both default tables must be
     * initialized before the static block below runs, which is why they are declared above it.
     */
    private static Table sDefaultsM1 = new Table(ResourceDatabase.getSysStringArray(-8087));

    static {
        // Runs at class load. An empty or missing preference is replaced with this hardware's
        // defaults, and those are saved at once.
        restore();
    }

    /**
     * The left shoulder button send this as a keystroke
     */
    public static final char LEFT_SHOULDER_BUTTON = 0xf022;
    /**
     * The right shoulder button sends this as a keystroke
     */
    public static final char RIGHT_SHOULDER_BUTTON = 0xf023;

    // Convenience
    private static final Table getShortcuts() {
        // cachedClass starts out null, so the lock object is resolved on first use.
        Class cls = cachedClass;
        if(cls == null) {
            // Loads the HotKeyManager array class and takes its component type, so the lock is
            // HotKeyManager.class itself.
            cls = classForName("[Ldanger.app.HotKeyManager;", false);
            cachedClass = cls;
        }
        
        synchronized(cls) {
            if(sShortcuts == null)
                sShortcuts = new Table(Preferences.getStringValue(getHotKeyPreferenceKey()));
            return sShortcuts;
        }
    }

    /*
     * Restore our saved state
     */
    static public void restore() {
        Table shortcuts = getShortcuts();
        // Reparses the stored preference, which discards any in-memory changes that were not
        // saved.
        shortcuts.assign(Preferences.getStringValue(getHotKeyPreferenceKey()));
        if(shortcuts.size() == 0) {
            restoreDefaults();
            save();
        }
    }
    
    /*
     * recover from a hose
     */
    static public void restoreDefaults() {
        Table shortcuts = getShortcuts();
        shortcuts.assign(isM1() ? sDefaultsM1 : sDefaults);
        save();
    }
    
    /*
     * Save ourselves
     */
    static private final void save() {
        Table shortcuts = getShortcuts();
        StringBuffer sbKeys = new StringBuffer();
        // Writes one "app:k;" entry per app, e.g. "mail:m;web:w;". Hashtable order is arbitrary,
        // so entry order can differ between saves. An empty table writes "".
        for(Enumeration e = shortcuts.keys(); e.hasMoreElements(); ) {
            String app = (String)e.nextElement();
            sbKeys.append(app);
            sbKeys.append(':');
            sbKeys.append(shortcuts.get(app));
            sbKeys.append(';');
        }
        Preferences.setStringValue(getHotKeyPreferenceKey(), sbKeys.toString());
    }

    static private final String getHotKeyPreferenceKey() {
        // Separate preference keys keep the shoulder-button key set and the plain key set from
        // overwriting each other.
        return isM1() ? "HKEYS_M1" : "HKEYS";
    }

    static private final boolean isM1() {
        return HardwareCapabilities.hasShoulderButtons();
    }

    static private final void removeHotKeyForAppName(String inAppName) {
        Table shortcuts = getShortcuts();
        if(shortcuts.remove(inAppName))
            save();
    }

    static private final void setHotKeyForAppName(String inAppName, char inKey) {
        if(inKey == '\0')
            return;
        inKey = validateHotKey(inKey);
        if(inKey != '\0') {
            getShortcuts().put(inAppName, inKey);
            save();
        }
    }

    /**
     * Linear scan over all entries. A '\0' key returns null before the scan, so entries stored
     * with key 0 are never found by key.
     */
    static private final String appNameForHotKey(char inKey) {
        if(inKey == '\0')
            return null;
        String app;
        Table shortcuts = getShortcuts();
        Enumeration e = shortcuts.keys();
        while(e.hasMoreElements()) {
            app = (String)e.nextElement();
            if(inKey == shortcuts.get(app))
                return app;
        }
        return null;
    }
    
    /**
    Return the hot key for an given application or about Bundle, or \0 if it has none.
     */
    static public char hotKeyForApp(Bundle inApp) {
        return hotKeyForAppName(inApp.getClassName());
    }

    /**
    Return the hot key for an app with a given name, or the \0 character if it has none.
     */
    static public char hotKeyForAppName(String inAppName) {
        Table shortcuts = getShortcuts();
        return shortcuts.get(inAppName);
    }
    
    /**
    Determine if a given key is a valid hot key.
    @param key The key received from the keyboard.
    @return Returns the key that is suitable to be used as a hot key in a hash table.
    If the key is upcased, it returns the downcased version.
    It will also accept the special keys comma, period, at sign and the shoulder buttons.
    A return value of \0 means the key cannot be used.
     */
    static public char validateHotKey(char key) {
        char retval = key;
        if (key == 0) {
            retval = 0;
        }
        else {
            switch (key) {
                case ',':	//KEY_PORTRAIT:
                case '.':	//KEY_LANDSCAPE:
                case '@':	//KEY_ATSIGN:
                case LEFT_SHOULDER_BUTTON:
                case RIGHT_SHOULDER_BUTTON:
                    retval = key;
                    break;
                default:
                    // Character.isLowerCase accepts any Unicode lowercase letter, not only a..z.
                    // Uppercase letters are folded, e.g. 'Q' becomes 'q'. Digits, space and other
                    // symbols give 0.
                    if (Character.isLowerCase(key)) {	//lowercase a..z
                        retval = key;
                        break;
                    }
                    if (Character.isUpperCase(key)) {	//uppercase A..Z
                        retval = Character.toLowerCase(key);
                        break;
                    }
                    retval = 0;	//Not valid.
                    break;
            }
        }
        return retval;
    }

    /**
    Assign a given key as a hot key for a particular app name, replacing
    any previous application that used to own that key.  Storing the app name
    as the key requires that there only be one application
    of each type.  Backspace or \0 removes the app's hot key.
     */
    static public void assignHotKey(Bundle inApp, char inKey) {
        //For sanity, enforce the rules on hot keys, and then proceed.
        char key = validateHotKey(inKey);

        //First look in the hot key table for an occurance of the keystroke
        String appName = appNameForHotKey(key);
        // Removing the key's current owner first keeps each key mapped to at most one app.
        if (appName != null) {	//We have a hit. Kill this hotkey.
            removeHotKeyForAppName(appName);
        }
        // Tests the raw key because validation turns backspace into 0. A key that fails validation
        // for any other reason changes nothing, and the app keeps its old hot key.
        if (inKey == '\b' || inKey == 0)
            removeHotKeyForAppName(inApp.getClassName());
        else
            setHotKeyForAppName(inApp.getClassName(), key);
    }

    /**
    Obtain the bundle of the app that's assigned to a given hot key.
     */
    static public Bundle appForHotKey(char inKey) {
        inKey = validateHotKey(inKey);
        String appName = appNameForHotKey(inKey);
        if (appName != null) {
            return Bundle.findByClassName(appName);
        }
        return null;
    }

    /**
    If inKey is one of our hot keys, then handle the little puppy.
     */
    static public boolean handleJumpShortcut(char inKey) {
        inKey = validateHotKey(inKey);
        Bundle app;
        if (inKey == '\0') {
            return false;
        }
        if (inKey == ' ') {
            return false;
        }
        if ((app = HotKeyManager.appForHotKey(inKey)) != null) {
            // The hot key of the app already in front is not consumed, so the caller can still
            // handle that key.
            if (app != Registrar.currentBundle()) {
                Registrar.bringToForeground(app);
                Bundle b = Registrar.getLauncherBundle();
                // After the switch, sends an event to the launcher and plays a sound, then reports
                // the key as consumed.
                b.sysSendEvent(b.event(-32868));
                Meta.play(1879048248);
                return true;
            }
        }
        return false;
    }

    // Cached HotKeyManager class, used as the lock for the shortcut table.
    static Class cachedClass;

    /**
     * With array false, returns the component type of the named array class. A missing class
     * surfaces as NoClassDefFoundError.
     */
    static Class classForName(String className, boolean array) {
        try {
            Class cls = Class.forName(className);
            if (!array)
                cls = cls.getComponentType();
            return cls;
        } catch (ClassNotFoundException e) {
            String error = e.getMessage();
            throw new NoClassDefFoundError(error);
        }
    }

    private HotKeyManager() {}

    /**
     A table for hotkeys.
     */
    private static final class Table {

        Hashtable mHashtable;

        final void assign(String s) {
            int ptr, colon, end;

            mHashtable.clear();

            if (s == null)
                return;
            // Each entry is exactly app, ':', one key char, ';', so the next entry starts at colon
            // + 3. In "mail:m;web:w;" the first colon is at 4, the key at 5 and the next app at 7.
            // A key longer than one character breaks the parse.
            end = s.length();
            // Entries are stored as "app:k;"
            for (ptr = 0; ptr < end && (colon = s.indexOf(':', ptr)) != -1; ptr = colon + 3) {
                //get the app
                String app = s.substring(ptr, colon);

                //get the char
                char key = s.charAt(colon + 1);

                //Make certain its a good hot key.
                key = HotKeyManager.validateHotKey(key);
                // A key that fails validation is still stored, as 0.
                put(app, key);
            }
        }

        /**
        Hashtables can't put primitive chars, so we have to do this convenience method.
        The key char can be taken raw, since the validation gets tied up in the assign()
        method.
         */
        final void put(String key, char theKey) {
            mHashtable.put(key, new Character(theKey));
        }

        final char get(String key) {
            try {
                // A missing app gives null, and the resulting NullPointerException is caught so 0
                // is returned.
                Character c = (Character)mHashtable.get(key);
                return c.charValue();

            } catch (Throwable t) {
                return (char)0;
            }
        }

        final int size() {
            return mHashtable.size();
        }

        final void assign(Table t) {
            mHashtable.clear();

            Enumeration keysE = t.mHashtable.keys();
            String key;

            while (keysE.hasMoreElements()) {
                key = (String)keysE.nextElement();
                put(key, t.get(key));
            }
        }

        final void dump() {
            Enumeration keysE = mHashtable.keys();
            // Relies on keys() and elements() walking the unchanged Hashtable in the same order.
            Enumeration valuesE = mHashtable.elements();
            int i = 0;
            while (keysE.hasMoreElements()) {
                String key = (String)keysE.nextElement();
                Character c = (Character)valuesE.nextElement();
                DEBUG.p("" + i++ + " " + key + " = " + c);
            }
        }

        final Enumeration keys() {
            return mHashtable.keys();
        }

        final boolean remove(String key) {
            return mHashtable.remove(key) != null;
        }

        private final void init() {
            mHashtable = new Hashtable(16);
        }

        Table(String inStr) {
            init();
            assign(inStr);
        }

        /**
         * Expects app, key, app, key and so on. A null array gives an empty table; an odd count
         * throws.
         */
        Table(String[] inStringArray) {
            init();

            int i;
            int count;

            if (inStringArray == null)
                return;

            count = inStringArray.length;

            if (count % 2 != 0)
                throw new RuntimeException("Invalid number of strings in hotkey defaults array.");
            /*
            No validation is done here; this code relies on the factory defaults
            containing valid app names and keys.
             */
            for (i = 0; i < count; i += 2) {
                // Takes the first character of each key string without validation. An empty key
                // string throws StringIndexOutOfBoundsException.
                put(inStringArray[i], inStringArray[i + 1].charAt(0));
            }

        }
        
    }
}
