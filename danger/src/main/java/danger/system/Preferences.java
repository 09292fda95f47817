/*
 * Holds system-wide preference keys and defaults and routes every read and write through one
 * shared PreferencesStorage. init must run before any getter or setter, since each of them
 * dereferences sStorage. init also migrates values from the older Settings-only layout once and
 * records that under "PRFV". restorePreferences reads the light-meter and key-repeat preferences
 * and pushes them into Hardware. Booleans are stored as ints, 1 for true and 0 for false.
 */
package danger.system;

/**
 * <p>Central repository for system-wide user
 * preferences.
 */
public
class Preferences
{
    static final int CURRENT_VERSION = 1;

    public static final int DEFAULT_KEY_REPEAT_DELAY              = 2;
    public static final int DEFAULT_KEY_REPEAT_RATE               = 10;
	
	public static final boolean DEFAULT_DEEP_SLEEP_ENABLED 		= true;
	public static final int DEFAULT_DEEP_SLEEP_DELAY                    = 60 * 10;
	
	public static final boolean DEFAULT_KEY_GUARD_ENABLED 		= true;
	/**
	 * 60000 ms, one minute, matching the millisecond unit documented for KEY_GUARD_DELAY and the
	 * fallback convertFrom10 uses.
	 */
	public static final int DEFAULT_KEY_GUARD_DELAY   		= 1000 * 60;

    public static final boolean DEFAULT_AUTO_BACKLIGHT_ENABLED    = true;
    public static final int DEFAULT_BACKLIGHT_DELAY               = 15;
    public static final boolean DEFAULT_USE_LIGHT_METER           = true;

    /**
     * Same value convertFrom10 falls back to when the old "AUTOTEXTRULE" entry is missing.
     */
    public static final int DEFAULT_AUTO_TEXT_FLAGS               = 3;

    public static final int DEFAULT_PENDING_RING                  = 0;
    /**
     * 600 seconds, ten minutes.
     */
    public static final int DEFAULT_PENDING_RING_SECONDS          = 10 * 60;

    public static final boolean kDefaultSwitchToEnabled = false;
    /**
     * 22 * 3600 = 79200 seconds, i.e. 22 hours.
     */
    public static final int DEFAULT_SWITCH_TO_TIME                = 22*3600;
    public static final boolean kDefaultSwitchBackEnabled = false;
    /**
     * 7 * 3600 + 1800 = 27000 seconds, seven and a half hours.
     */
    public static final int DEFAULT_SWITCH_BACK_TIME              = 7*3600 + 1800;

    public static final boolean DEFAULT_WEEK_SCHEDULE_ENABLED     = false;
    public static final int DEFAULT_WEEK_SCHEDULE_VALUE           = 0;

    public static final String KEY_GUARD_ENABLED  = "KGRD";

    /**
     *  If KEY_GUARD_ENABLED, # of millisecs
     *  to go w/no activity before hiding the screen
     */
    public static final String KEY_GUARD_DELAY    = "KGDL";

    /**
     * The user's custom keyguard image
     */
    public static final String KEY_GUARD_CUSTOM_IMAGE = "KGCI";

    public static final String DEEP_SLEEP_DELAY         = "DSDL";
    public static final String DEEP_SLEEP_ENABLED         = "DSEN";
    public static final String LUGGAGE_TAG              = "LTAG";
    public static final String SLEEP_MESSAGE            = "UMSG";
    public static final String AUTO_BACKLIGHT_ENABLED   = "AUBK";
    public static final String BACKLIGHT_DELAY          = "BKLT";
    public static final String USE_LIGHT_METER          = "LTMR";
    public static final String SCREEN_CONTRAST          = "CTRA";
    public static final String KEY_REPEAT_DELAY         = "KDLY";
    public static final String KEY_REPEAT_RATE          = "KRAT";

    public static final String HOT_KEYS                 = "HKEYS";
    public static final String HOT_KEYS_M1              = "HKEYS_M1";

    public static final String AUTO_TEXT_FLAGS          = "AUTOTEXTFLAGS";

    public static final String AUTO_TEXT_RULES          = "AUTOTEXTRULES";
    public static final String AUTO_TEXT_USER_RULES     = "AUTOTEXTUSERRULES";

    /**
     * Same key string convertFrom10 writes speed dial data under.
     */
    public static final String SPEED_DIAL               = "SPEEDDIAL";

    public static final String PENDING_RING_TONE        = "PENDINGRING";
    public static final String PENDING_RING_SECONDS     = "PENDINGRINGSECONDS";

    public static final String SWITCH_TO_ENABLED        = "SWITCHTOENABLED";
    public static final String SWITCH_TO_PROFILE        = "SWITCHTOPROFILE";
    public static final String SWITCH_TO_TIME           = "SWITCHTOTIME";
    public static final String SWITCH_BACK_ENABLED      = "SWITCHBACKENABLED";
    public static final String SWITCH_BACK_PROFILE      = "SWITCHBACKPROFILE";
    public static final String SWITCH_BACK_TIME         = "SWITCHBACKTIME";
    public static final String WEEK_SCHEDULE_ENABLED    = "WEEKSCHEDENABLED";
    public static final String WEEK_SCHEDULE_VALUE      = "WEEKSCHEDVALUE";
    public static final String WEEK_SCHEDULE_PROFILE    = "WEEKSCHEDPROFILE";

    /**
     * Both stay null until init runs.
     */
    static NotificationFilter sNotificationFilter;
    static PreferencesStorage sStorage;


    // Package-visible
    // Restore all the miscellaneous preferences
    static void restorePreferences()
    {
        boolean useLightMeter;

        // Any Throwable from reading or applying the light-meter setting is swallowed, so the
        // key-repeat settings below are still applied; failures there are not caught.
        try {
            useLightMeter = getBooleanValue(Preferences.USE_LIGHT_METER, 
                                            Preferences.DEFAULT_USE_LIGHT_METER);
        Hardware.useLightMeter(useLightMeter);
        } catch (Throwable x) {
        }

        // Falls back to delay 2 and rate 10 when no value is stored.
        int keyRepeatDelay = getIntValue(Preferences.KEY_REPEAT_DELAY,
                                         Preferences.DEFAULT_KEY_REPEAT_DELAY);
        Hardware.setKeyRepeatDelay(keyRepeatDelay);

        int keyRepeatRate = getIntValue(Preferences.KEY_REPEAT_RATE,
                                        Preferences.DEFAULT_KEY_REPEAT_RATE);
        Hardware.setKeyRepeatRate(keyRepeatRate);
    }


    public static void init()
    {
        // -1 means no preferences version has been recorded yet.
        int version = Settings.getIntValue("PRFV", -1);
        boolean virgin = Settings.getBooleanValue("VIRGINHIPTOP", false);
        // Created before migration because convertFrom10 writes through the setters, which all use
        // sStorage.
        sStorage = new PreferencesStorage();

        // Migration runs only when VIRGINHIPTOP is false and no version exists; writing PRFV
        // afterwards makes later calls skip it, while a true VIRGINHIPTOP leaves PRFV unset.
        if (!virgin && version == -1) {
            convertFrom10();
            Settings.setIntValue("PRFV", 1);
        }

        sNotificationFilter = new NotificationFilter();
    }

    // Moves the values kept in Settings by the old format into the
    // preferences storage.
    static void convertFrom10()
    {                                                                                    
        // Each old entry is removed from Settings before its setter runs, because
        // PreferencesStorage setters write the same key back into Settings; reversing the order
        // would delete the freshly stored copy.
        boolean flag; 
        int     number; 
        String  text; 
        byte [] bytes; 

        flag = Settings.getBooleanValue(KEY_GUARD_ENABLED, true);
        Settings.remove(KEY_GUARD_ENABLED);
        // The old value is written as is, so a missing old entry (read as true) stays true.
        setBooleanValue(KEY_GUARD_ENABLED, flag);

        // Old-format fallbacks equal the DEFAULT_ constants, e.g. 60000 here and 600 for deep
        // sleep.
        number = Settings.getIntValue(KEY_GUARD_DELAY, 60000);
        Settings.remove(KEY_GUARD_DELAY);
        setIntValue(KEY_GUARD_DELAY, number);

        flag = Settings.getBooleanValue(DEEP_SLEEP_ENABLED, true);
        Settings.remove(DEEP_SLEEP_ENABLED);
        setBooleanValue(DEEP_SLEEP_ENABLED, flag);

        number = Settings.getIntValue(DEEP_SLEEP_DELAY, 600);
        Settings.remove(DEEP_SLEEP_DELAY);
        setIntValue(DEEP_SLEEP_DELAY, number);

        // Strings and byte arrays move only when present, since setStringValue would otherwise
        // store "" for a null.
        text = Settings.getStringValue(LUGGAGE_TAG);
        if (text != null) { 
            Settings.remove(LUGGAGE_TAG);
            setStringValue(LUGGAGE_TAG, text);
        }

        text = Settings.getStringValue(SLEEP_MESSAGE);
        if (text != null) {
            Settings.remove(SLEEP_MESSAGE);
            setStringValue(SLEEP_MESSAGE, text);
        }

        flag = Settings.getBooleanValue(AUTO_BACKLIGHT_ENABLED, true);
        Settings.remove(AUTO_BACKLIGHT_ENABLED);
        setBooleanValue(AUTO_BACKLIGHT_ENABLED, flag);

        number = Settings.getIntValue(BACKLIGHT_DELAY, 15);
        Settings.remove(BACKLIGHT_DELAY);
        setIntValue(BACKLIGHT_DELAY, number);

        number = Settings.getIntValue(KEY_REPEAT_DELAY, 2);
        Settings.remove(KEY_REPEAT_DELAY);
        setIntValue(KEY_REPEAT_DELAY, number);

        number = Settings.getIntValue(KEY_REPEAT_RATE, 10);
        Settings.remove(KEY_REPEAT_RATE);
        setIntValue(KEY_REPEAT_RATE, number);

        text = Settings.getStringValue(HOT_KEYS);
        if (text != null) {
            Settings.remove(HOT_KEYS);
            setStringValue(HOT_KEYS, text);
        }


        // The old "AUTOTEXTRULE" key is stored under AUTO_TEXT_FLAGS, and "AUTOTEXTDICT" below
        // moves to AUTO_TEXT_RULES.
        number = Settings.getIntValue("AUTOTEXTRULE", 3);
        Settings.remove("AUTOTEXTRULE");
        setIntValue(AUTO_TEXT_FLAGS, number);

        text = Settings.getStringValue("AUTOTEXTDICT");
        if (text != null) {

            Settings.remove("AUTOTEXTDICT");
            setStringValue(AUTO_TEXT_RULES, text);
        }

        bytes = Settings.getByteValue("SPEEDDIAL");
        if (bytes != null) {

            Settings.remove("SPEEDDIAL");
            setByteValue("SPEEDDIAL", bytes);
        }

    }

    public static boolean getBooleanValue(String key, boolean defaultValue)
    {
        // The default is encoded as 1 or 0 and only a stored 1 reads as true, so a stored 2
        // returns false.
        return (getIntValue(key, defaultValue ? 1 : 0)) == 1;
    }

    public static void setBooleanValue(String key, boolean value)
    {
        setIntValue(key, value ? 1 : 0);
    }

    public static int getIntValue(String key, int defaultValue)
    {
        // Reads the datastore first and falls back to the Settings copy, with defaultValue, when
        // the datastore throws SettingsDBException.
        return sStorage.getIntValue(key, defaultValue);
    }

    public static void setIntValue(String key, int value)
    {
        sStorage.setIntValue(key, value);
    }

    public static String getStringValue(String key)
    {
        // Falls back to Settings only when the datastore returns null.
        return sStorage.getStringValue(key);
    }

    public static void setStringValue(String key, String value)
    {
        // A null value is stored as "".
        sStorage.setStringValue(key, value);
    }

    public static byte[] getByteValue(String key)
    {
        return sStorage.getByteValue(key);
    }

    public static void setByteValue(String key, byte[] data)
    {
        // Writes both copies except for KEY_GUARD_CUSTOM_IMAGE, which stays only in the datastore.
        sStorage.setByteValue(key, data);
    }

    public static void remove(String key)
    {
        // Deletes the key from both the datastore and Settings.
        sStorage.remove(key);
    }

}
