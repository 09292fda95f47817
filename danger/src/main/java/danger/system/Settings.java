/*
 * Gives static, typed access to device preferences kept in one pluggable SettingsImpl backend that
 * installImpl installs; every accessor delegates to sImpl, so installImpl must run before anything
 * else. Booleans are stored as 1/0 integers, the shutdown time as an integer, and stored APNs as a
 * key prefix followed by a slot index. restoreDeviceSettings checks the stored locale against the
 * available locales, migrates a legacy contrast value, then pushes contrast, keymap and hinge
 * rotation count to the hardware. Most setters do not call save; clear, clearToFactoryDefaults and
 * clearAuthenticationInfo save by themselves.
 */
package danger.system;

import danger.app.ResourceDatabase;
import danger.helpers.SpecialCharacterHelper;
import danger.internal.Date;
import danger.ui.EventManager;
import danger.util.DEBUG;
import danger.util.LocaleUtils;

import java.util.Locale;

public class Settings
{
    // Preference version key.
    public static final String PREFERENCE_VERSION    = "PRFV";
    
    // Preference data key.
    public static final String PREFERENCE_DATA       = "PRFD";
    
    
    // Legacy contrast key (converted on restore) and current contrast key.
    public static final String SCREEN_CONTRAST_10    = "CTRA";
    /**
     * restoreDeviceSettings reads SCREEN_CONTRAST_10 once, removes it and writes the converted
     * value under this key, so after a restore only this key holds contrast.
     */
    public static final String SCREEN_CONTRAST       = "contrast";

    // Key Guard enable/disable (boolean)
    static final String KEY_GUARD_ENABLED10       = "KGRD";
    // Key Guard timer delay.
    static final String KEY_GUARD_DELAY10         = "KGDL";

    // Deep sleep timer delay.
    static final String DEEP_SLEEP_DELAY10        = "DSDL";
    // Deep sleep enable/disable.
    static final String DEEP_SLEEP_ENABLED10      = "DSEN";
  
    // Master Luggage Tag & kSleepMessage
    // String
    static final String LUGGAGE_TAG_KEY10         = "LTAG";
    static final String SLEEP_MESSAGE_KEY10       = "UMSG";

    // Automatic Backlight, is a boolean, "true" if it is enable.
    static final String AUTOMATIC_BACKLIGHT10     = "AUBK";
    // Backlight timer delay in seconds.
    static final String BACKLIGHT_DELAY10         = "BKLT";
    // Key repeat delay.
    static final String KEY_DELAY10               = "KDLY";
    // Key repeat rate.
    static final String KEY_RATE10                = "KRAT";
    // Hot Keys ID.
    static final String HOT_KEYS10                = "HKEYS";
    
    // Default AutoText rules, e.g. "r" = "are", "y" = "you".
    static final String AUTO_TEXT_RULE10          =  "AUTOTEXTRULE";
    // User's own AutoText replacements.
    static final String kAutoTextDictionary10 =  "AUTOTEXTDICT";
    
    // Speed dial key.
    static final String SPEED_DIAL10              = "SPEEDDIAL";

    /**
     * Read through getBooleanValue, so it is stored as 1 or 0; when it is absent, the default is
     * true unless the data_roaming_defaults_off option is set.
     */
    static final String DATA_ROAMING              = "DATAROAMING";
    
    // The Public Land Mobile Network value specifies what network this SIM owns.
    static final String HOME_PLMN                 = "HOME_PLMN";
    /**
     * Stored as an integer, and getUserID returns -1 when it is absent; clearAuthenticationInfo
     * removes it together with the name, password, SIM id and pass code keys.
     */
    static final String USER_ID                   = "USERID";
    static final String SIMID                     = "SIMID";
    /**
     * clearAuthenticationInfo removes the pass code, but it leaves the master code under
     * DEVICE_MASTER_CODE_KEY in place.
     */
    static final String DEVICE_CODE_KEY           = "PASSCODE";

    static final String DEVICE_MASTER_CODE_KEY    = "MSCODE";

    /**
     * Read and written as string values; clearAuthenticationInfo removes both this key and
     * PASSWORD.
     */
    static final String USER_NAME                 = "USERNAME";
    static final String PASSWORD                  = "PASSWORD";
    
    static final String USERS_FIRST_NAME          = "FIRSTNAME";
    static final String USERS_LAST_NAME           = "LASTNAME";
    
    // Marks a new device; set on factory reset and cleared once the
    // device is no longer new.
    static final String NEW_DEVICE_SIGNATURE      = "VIRGINHIPTOP";
    
    /**
     * getMailQuota returns -1 when no quota has been stored.
     */
    static final String MAIL_QUOTA_KEY            = "MAILQUOTA";
    
    // Last shutdown time.
    static final String LAST_SHUTDOWN             = "SHUTDOWN";
    
    // Service host and port
    static final String SERVICE_HOST              = "SVCHST";
    static final String SERVICE_PORT              = "SVCPORT";
    static final String SERVICE_SECURE            = "SVCSEC";  // 1 -> secure, 0 or Unset -> not secure
    /**
     * Reads as true when it is unset, and getServiceReDirector returns true without reading it
     * unless the has_service_panel option is set.
     */
    static final String SERVICE_RE_DIRECTOR       = "SVCREDIR";
    /**
     * getWebProxyHost reads this key only when the has_service_panel option is set and returns
     * null otherwise; the port getter has no such check and falls back to 25027.
     */
    static final String WEB_PROXY_HOST            = "WPRXYHST";
    static final String WEB_PROXY_PORT            = "WPRXYPORT";

    // Separate proxy configuration for the browser
    static final String BROWSER_PROXY_MACHINE     = "BROWSER_PROXY";
    /**
     * getBrowserProxyPort returns -1 when this key is unset, with no built-in fallback port.
     */
    static final String BROWSER_PROXY_PORT        = "BROWSER_PROXY_PORT";

    /**
     * getRepeaterHost falls back to a built-in host name when this key is null or empty.
     */
    static final String REPEATER_HOST             = "RPTHST";
    
    // Set when the account has been deactivated.
    static final String ACCOUNT_DEACTIVATED       = "BAD_ACCT";
    
    // Time zone and time format keys
    public static final String TIME_ZONE_ID       = "TMZN";
    /**
     * Holds an integer; when it is unset, getTimeFormat parses its default from a system string
     * resource.
     */
    public static final String TIME_FORMAT        = "TMFRMT";
    
    // Stored system RSA key.
    static final String SYSTEM_RSA_KEY            = "RSAKEY";
    
    // Enable/disable auto-chat.
    static final String ENABLE_AUTO_CHAT          = "enable_auto_chat";
    
    // Enable/disable sounds for an individual chat.
    static final String SKIP_CURRENT_CHAT_SOUNDS  = "skip_chat_sounds";
    
    // USB Networking
    static final String USBNETWORKING             = "usb_networking";
    
    // Packet Tracing 
    static final String kPacketTracing             = "packet_tracing";
    
    // Flags for debugging AT Driver.
    static final String DEBUG_AT_FLAGS            = "at_driver";
    
    // Whether the radio reset log should be sent.
    static final String SEND_RADIO_RESET_LOG      = "send_radio_reset_log";
    
    // Whether the event log should be sent.
    static final String SEND_EVENT_LOG            = "send_event_log";

    // Store the simPartnerId so that it is possible to retrieve it in the simulator.
    static final String SIM_PARTNER_ID            = "sim_partner_id";

    public static final String ALLOW_PRIVACY_LOCK_KEY            = "allow_privacy_lock";

    

    /**
     * Backend behind every accessor; it stays null until installImpl runs, so any earlier call
     * ends in a NullPointerException.
     */
    static SettingsImpl sImpl; 
    
    
    // Installs the backend that stores the settings.
    public static final void installImpl(SettingsImpl inImpl)
        { sImpl    =    inImpl; }

    /**
     * Validates and applies the stored device settings.
     */
    static void restoreDeviceSettings()
    {
        // Check locale
        String currentLocale = sImpl.getStringValue(LOCALE);
        // A null or empty stored locale skips validation and is left as it is.
        if (currentLocale != null && !currentLocale.equals(""))
        {
            // Linear search that stops at the first exact match; for example, with locales {en_US,
            // fr_FR} and a stored "fr_FR", found becomes true at i = 1.
            String [] locales = ResourceDatabase.getAvailableLocales();
            boolean found = false;
            int i = 0;
            while (i < locales.length && !found)
            {
                if (currentLocale.equals(locales[i]))
                {
                    found = true;
                }
                i++;
            }
            
            // The match uses case-sensitive String.equals, so a stored "en_us" counts as
            // unsupported when only "en_US" is available.
            if (!found)
            {
                // Current location is not supported on the system, 
                // set default partner locale instead.
                String defaultLocale = Config.PARTNER_LOCALE();
                // Falls back to en_US when no partner locale is configured; the partner locale
                // itself is not checked against the available list.
                if (defaultLocale == null || defaultLocale.equals(""))
                {
                    defaultLocale = "en_US";
                }
                System.err.println("@@@ Locale non existent: " + currentLocale);
                System.err.println("@@@ Using default locale: " + defaultLocale);
                sImpl.setStringValue(LOCALE, defaultLocale);
            }
        }
        
        // If the old contrast value is available, convert it
        // to the hardware's contrast range.
        int oldContrast = getIntValue(SCREEN_CONTRAST_10, -1);
        // -1 marks the legacy key as absent, so a stored value of exactly -1 is never migrated.
        if (oldContrast != -1)
        {
            // Invert the direction contrast adjustment.
            oldContrast = 100 - oldContrast;
            System.out.println("@@@ Upgrading contrast setting ...");
            // The legacy key is removed before the new value is written, so the migration runs
            // only once; the next restore reads -1 and skips it.
            remove(SCREEN_CONTRAST_10);
            int max = Hardware.getContrastMax();
            int min = Hardware.getContrastMin();
            // Multiplying before dividing keeps precision under integer division; for example,
            // stored 30 is inverted to 70, and with min 0 and max 63 this gives 70 * 63 / 100 =
            // 44, then 44 + 0 = 44.
            int newContrast = (oldContrast * (max - min) / 100) + min;
            setContrast( newContrast );
        }
        
        // Runs whether or not a migration happened; when no contrast is stored, getContrast
        // returns the hardware's current value, so the hardware is set to what it already has.
        Hardware.setContrast(getContrast());
        
        // getKeyboardLocale may store a default keyboard locale first, and that call also applies
        // a keymap, so the keymap can be set twice here.
        setKeymapForLocale(getKeyboardLocale().toString());
        
        // The stored count defaults to 0 when it is absent.
        Hardware.setHingeRotationCount(getHingeRotationCount());
    }
    
    
    // Booleans are stored as 1/0 integers.
    public static final boolean    getBooleanValue(String key,
                                                   boolean defaultValue)
    {
        // The boolean default is encoded as 1/0 like stored values, so an absent key reads back as
        // defaultValue.
        int flag    =    sImpl.getIntValue(key, defaultValue? 1 : 0);
        
        // Only exactly 1 reads as true; any other stored integer, such as 2, reads as false.
        return (flag == 1) ? true:false;
    }
    
    
    public static final void    setBooleanValue(String key,
                                                boolean value)
    {
        sImpl.setIntValue(key,
                          (value? 1:0));
    }
    
    
    //
    //    Integer
    //
    public static final int    getIntValue(String key,
                                           int defaultValue)
        { return sImpl.getIntValue(key, defaultValue);    }



    public static final void setIntValue(String key,
                                         int value)
        { sImpl.setIntValue(key, value); }
    
    
    
    //
    //    String
    //
    public static final String    getStringValue(String key)
        { return sImpl.getStringValue(key); }
    

    public static final void    setStringValue(String key,
                                               String value)
    {
        sImpl.setStringValue(key, value);
    }
  
   
    //    Byte Array 
    public static final byte[]  getByteValue(String key)
        { return sImpl.getByteValue(key); }
    
    public static final void setByteValue(String key, byte[] value)
        { sImpl.setByteValue(key, value); }
    
    // ------------------------------------------------------------
    // Persist the settings data.
    //
    public static final void    save()
        { sImpl.save(); }

    // Restore the persisted settings data.
    public static final void       restore()
        { sImpl.restore(); }
    
    /**
     * Also drops NEW_DEVICE_SIGNATURE, so isNewDevice reports false after this call, unlike after
     * clearToFactoryDefaults.
     */
    public static final void       clear()
    {
        sImpl.clear();
        sImpl.save();
    }
    
    public static final void       clearToFactoryDefaults()
    {
        sImpl.clear();
        // Written after the wipe and before saving, so the saved factory state marks the device as
        // new and isNewDevice returns true.
        setIntValue(NEW_DEVICE_SIGNATURE, 1);
        sImpl.save();
    }
    
    public static final void remove(String key)
    {
        sImpl.remove(key);
    }

    /**
     * Only identity, SIM id and pass code keys are removed; the master code, service, proxy and
     * locale settings survive, and the result is saved at once.
     */
    public static final void       clearAuthenticationInfo()
    {        
        remove(USER_ID);
        remove(USER_NAME);
        remove(PASSWORD);
        remove(USERS_FIRST_NAME);
        remove(USERS_LAST_NAME);
        remove(SIMID);
        remove(DEVICE_CODE_KEY);
        save();
    }
    
    public static final void setStoredAPN(int index, String name, String apn, String username, String password, boolean isDefault)
    {
        final String indexStr = Integer.toString(index);
        
        // The old APN must be read before the slot is overwritten; reading it afterwards would
        // compare the active entries against the new value.
        final String oldAPN = getStoredAPN(index);
        
        // Marks which of the four active entries apn0 to apn3 currently equal this slot's old APN;
        // for example, if apn1 is "internet" and slot 2 held "internet", editing slot 2 to "web"
        // rewrites apn1, network_username1 and network_password1.
        final boolean[] apnInUse = new boolean[]{
                                            oldAPN != null && oldAPN.equals(getStringValue("apn0")),
                                            oldAPN != null && oldAPN.equals(getStringValue("apn1")),
                                            oldAPN != null && oldAPN.equals(getStringValue("apn2")),
                                            oldAPN != null && oldAPN.equals(getStringValue("apn3"))
                                            };
        
        sImpl.setStringValue(STORED_APN_NAME + indexStr, name);
        sImpl.setStringValue(STORED_APN + indexStr, apn);
        sImpl.setStringValue(STORED_APN_USER + indexStr, username);
        sImpl.setStringValue(STORED_APN_PASS + indexStr, password);
        
        // Saved as 1/0 through setBooleanValue under the prefix plus the slot index.
        setBooleanValue(STORED_APN_DEFAULT + indexStr, isDefault);
        
        //if this APN info was already in use, then make sure
        //to update the APN info that's actually being used. 
        for(int x = 0; x < 4; x++)
        {
            // A null old APN marks no entry as in use, so editing an empty slot never touches the
            // active entries.
            if (apnInUse[x])
            {
                setStringValue("apn" + x  , apn); 
                setStringValue("network_username" + x, username);
                setStringValue("network_password" + x, password);
            }
        }
    }
    
    /**
     * Scans slots 0 to 9 and fills the first one whose APN is null or empty; it returns that
     * index, or -1 when all ten are taken. A discarded slot is reused, and all its fields are
     * overwritten.
     */
    public static final int addStoredAPN(String name, String apn, String username, String password,  boolean isDefault)
    {
        for (int x = 0; x < 10; x++)
        {
            if (!hasStoredAPN(x))
            {
                setStoredAPN(x, name, apn, username, password, isDefault);
                return x;
            }
        }
        
        return -1;
    }
    
    public static final void discardStoredAPN(int index)
    {
        // Only the APN string is nulled; the name, user, password and default flag stay stored,
        // but hasStoredAPN then reports the slot as free.
        sImpl.setStringValue(STORED_APN + Integer.toString(index), null);
    }
    
    public static final boolean hasStoredAPN(int index)
    {
        final String apn = getStoredAPN(index);
        
        // An empty string counts as no APN, just like null.
        return (apn != null && apn.length() > 0);
    }
    
    public static boolean storedAPNIsDefault(int index)
    {
        // An unset default flag reads as true.
        return getBooleanValue(STORED_APN_DEFAULT + Integer.toString(index), true);
    }

    public static String getStoredAPNName(int index)
    {
        return sImpl.getStringValue(STORED_APN_NAME + Integer.toString(index));
    }
    
    public static String getStoredAPN(int index)
    {
        return sImpl.getStringValue(STORED_APN + Integer.toString(index));
    }

    public static String getStoredAPNUserName(int index)
    {
        return sImpl.getStringValue(STORED_APN_USER + Integer.toString(index));
    }

    public static String getStoredAPNPassword(int index)
    {
        return sImpl.getStringValue(STORED_APN_PASS + Integer.toString(index));
    }
    
    /**
     * Get the Screen contrast level.
     * @return the current screen contrast, or the hardware's value if unset.
     */

    public static final int getContrast()
    {
        // The hardware's current contrast is used only as the default and is not stored.
        return getIntValue(SCREEN_CONTRAST, Hardware.getContrast());
    }

    public static final void setContrast(int inValue)
    {
        sImpl.setIntValue(SCREEN_CONTRAST, inValue);
    }

    /**
     * Functions to query and enable/disable USB Networking.
     */
    public static final boolean isUSBNetworkingEnabled()
        { return getBooleanValue(USBNETWORKING, false); }

    public static final void enableUSBNetworking(boolean inFlag)
        { setBooleanValue(USBNETWORKING, inFlag); }

    // These functions turn on and off data roaming
    public static final boolean isDataRoamingEnabled()
        { return getBooleanValue(DATA_ROAMING, !Config.hasOption("data_roaming_defaults_off")); }

    /**
     * Writes 1/0 directly, the same encoding setBooleanValue uses, so isDataRoamingEnabled reads
     * it back correctly.
     */
    public static final void enableDataRoaming(boolean enabled)
        { sImpl.setIntValue(DATA_ROAMING, (enabled? 1:0)); }


    /**
     * Determine if auto-chat is enabled or disabled.
     * @return true if auto-chat should be enabled.
     */
    public static final boolean enableAutoChat()
    {
        return getBooleanValue(ENABLE_AUTO_CHAT, false);
    }
    
    public static final boolean skipCurrentChatSounds()
    {
        return getBooleanValue(SKIP_CURRENT_CHAT_SOUNDS, false);
    }

    // Getter and setter methods for home PLMN.
    static String getHomePLMN()
        { return  sImpl.getStringValue(HOME_PLMN);         }

    static void   setHomePLMN(String hplmn)
        { sImpl.setStringValue(HOME_PLMN, hplmn); }

    public static final int getTimeFormat()
    {
        // Default time format from the system string resources.
        String str = ResourceDatabase.getSysString(-2072);
        // The default is parsed on every call, before the lookup, so a resource string that is not
        // an integer throws NumberFormatException even when a value is stored.
        return sImpl.getIntValue(TIME_FORMAT, Integer.parseInt(str));
    }
    
    public static final void setTimeFormat(int inValue)
    { 
        // The event fires only on a real change; setting the value that getTimeFormat already
        // reports, including the resource default for an unset key, stores nothing and sends no
        // event.
        if( inValue != getTimeFormat() )
        {
            sImpl.setIntValue(TIME_FORMAT, inValue);
            EventManager.sendTimeFormatChangedEvent();
        }
    }
    
    public static final void enablePacketTracing(boolean inTracing)
    {
        setBooleanValue( kPacketTracing, inTracing );
    }
    
    public static final boolean getPacketTracing()
    {
        return getBooleanValue( kPacketTracing, false );
    }
    
    public static final void setSendRadioResetLog( boolean enabled )
    {
        setBooleanValue( SEND_RADIO_RESET_LOG, enabled );
    }
    
    public static final boolean getSendRadioResetLog()
    {
        return getBooleanValue( SEND_RADIO_RESET_LOG, false );
    }

    public static final void setSendEventLog( boolean enabled )
    {
        setBooleanValue( SEND_EVENT_LOG, enabled );
    }
    
    public static final boolean getSendEventLog()
    {
        return getBooleanValue( SEND_EVENT_LOG, false );
    }
    
    public static final void setUserID( final int userID )
    {
        sImpl.setIntValue( USER_ID, userID );
    }
    
    public static final int getUserID()
    {
        // -1 means no user id is stored.
        return getIntValue( USER_ID, -1 );
    }
    
    public static final void setSimulatorPartnerID( final int partnerID )
    {
        sImpl.setIntValue( SIM_PARTNER_ID, partnerID );
    }
    
    public static final int getSimulatorPartnerID()
    {
        return getIntValue( SIM_PARTNER_ID, -1 );
    }
 
    public static final String getServiceHost()
    { 
        // A configured dispatcher overrides any stored host entirely.
        if( Config.DISPATCHER() != null )
        {
            return Config.DISPATCHER();
        }
        
        String r = sImpl.getStringValue( SERVICE_HOST );
        // A null or empty stored host falls back to the built-in dispatcher host.
        if( r == null || r.length() == 0 )  
        {
            return "dispatcher.qa.example";
        }
        return r;
    }

    public static final int getServicePort()
    { 
        int r = getIntValue( SERVICE_PORT, -1 );
        // Any negative value, including the -1 used for an unset key, becomes 25025; a stored 0 is
        // returned as it is.
        if( r < 0 ) 
        {
            return 25025;
        }
        else 
        {
            return r;
        }
    }

    
    public static final boolean getServiceSecure()
    { 
        // Only exactly 1 means secure, so both an unset key and 0 read as not secure.
        int r = getIntValue( SERVICE_SECURE, -1 );
        return ( 1 == r );
    }

    
    public static final boolean getServiceReDirector()
    { 
        // Without the has_service_panel option, the stored flag is ignored and redirection is
        // always reported on.
        if (!Config.hasOption("has_service_panel"))
        {
            return true;
        }
            
        return getBooleanValue( SERVICE_RE_DIRECTOR, true );
    }
    
     public static final String getWebProxyHost()
    { 
        if (!Config.hasOption("has_service_panel"))
        {
            return null;
        }
        
        return sImpl.getStringValue( WEB_PROXY_HOST );
    }
    
    public static final int getWebProxyPort()
    { 
        int r = getIntValue( WEB_PROXY_PORT, -1 );
        // Negative or unset values become 25027.
        if( r < 0 ) 
        {
            return 25027;
        }
        else 
        {
            return r;
        }
    }
    
    public static final String getBrowserProxyMachine()
    { 
        return sImpl.getStringValue( BROWSER_PROXY_MACHINE );
    }
    
    public static final int getBrowserProxyPort()
    { 
        return getIntValue( BROWSER_PROXY_PORT, -1 );
    }
    
    public static final String getRepeaterHost()
    { 
        String r = sImpl.getStringValue( REPEATER_HOST );
        // A null or empty stored host falls back to the built-in repeater host.
        if( r == null || r.length() == 0 )  
        {
            return "repeater.prod.example";
        }
        
        return r;
    }

    public static final boolean getAccountDeactivated()
    {
        return  getBooleanValue( ACCOUNT_DEACTIVATED, false );
    }

    static String getDevicePassCode()
        { return sImpl.getStringValue(DEVICE_CODE_KEY);        }
    static String getDeviceMasterCode()
        { return sImpl.getStringValue(DEVICE_MASTER_CODE_KEY); }
    
    static String getSystemRSAKey()
        { return sImpl.getStringValue(SYSTEM_RSA_KEY);         }
    static void   setSystemRSAKey(String keystr)
        { sImpl.setStringValue(SYSTEM_RSA_KEY, keystr);        }

    
    // Service host, port and proxy setters.
    
    public static final void setServiceHost( String inServiceHost )
        { sImpl.setStringValue( SERVICE_HOST, inServiceHost ); }
    
    public static final void setServicePort( int inPort )
        { sImpl.setIntValue( SERVICE_PORT, inPort ); }

    public static final void setServiceSecure( boolean inFlag )
        { sImpl.setIntValue( SERVICE_SECURE, (inFlag) ? 1 : 0 ); }
    
    public static final void setServiceReDirector( boolean inFlag )
        { sImpl.setIntValue( SERVICE_RE_DIRECTOR, (inFlag) ? 1 : 0 ); }
        
    public static final void setWebProxyHost( String inWebProxyHost )
        { sImpl.setStringValue( WEB_PROXY_HOST, inWebProxyHost ); }
    
    public static final void setWebProxyPort( int inProxyPort )
        { sImpl.setIntValue( WEB_PROXY_PORT, inProxyPort ); }
    
    public static final void setBrowserProxyMachine( String inMachine )
        { sImpl.setStringValue( BROWSER_PROXY_MACHINE, inMachine ); }
    
    public static final void setBrowserProxyPort( int inPort )
        { sImpl.setIntValue( BROWSER_PROXY_PORT, inPort ); }
    
    public static final void setAccountDeactivated( boolean inFlag )
        { sImpl.setIntValue( ACCOUNT_DEACTIVATED, (inFlag) ? 1 : 0 ); }

    static void setDevicePassCode(String inCode)
        { sImpl.setStringValue(DEVICE_CODE_KEY,        inCode); }
    static void setDeviceMasterCode(String inCode)
        { sImpl.setStringValue(DEVICE_MASTER_CODE_KEY, inCode); }

    
    // Set shut down time from a Date object
    public static final void setLastShutdownTime(Date dt)
    { 
        // -1 encodes a null date, and getLastShutdownTime turns it back into null; a date whose
        // getTime returns -1 therefore also reads back as null.
        int dtInt = -1;
        
        if(dt != null)
        {
            dtInt = dt.getTime();
        }
        
        sImpl.setIntValue(LAST_SHUTDOWN, dtInt); 
    }

    // Returns a date object of last shutdown time
    public static final Date getLastShutdownTime()
    {
        Date dt = null;
        
        int value = getIntValue(LAST_SHUTDOWN, -1);
        
        // Any value other than -1 is rebuilt into a new Date through setTime.
        if(value != -1)
        {
            dt = new Date();
            dt.setTime(value);
        }

        return dt;
    }

    // Returns the user name if available.
    public static final String  getUserName()
        { return  sImpl.getStringValue(USER_NAME); }
    
    public static final void    setUserName(String name)
        { sImpl.setStringValue(USER_NAME, name); }
  
    // Returns current known password
    public static final String getPassword()
        { return sImpl.getStringValue(PASSWORD); }
    
    public static final void   setPassword(String pwd)
        { sImpl.setStringValue(PASSWORD, pwd); }

    // Locale key
    private static final String LOCALE             = "LOCALE";

    public static final Locale getLocale()
    {
        String str  = sImpl.getStringValue(LOCALE);
        
        // The stored locale takes priority, then the partner locale.
        if (str == null)
            { str = Config.PARTNER_LOCALE(); }
        
        Locale l;
        if (str == null)
        {
            // Default is en_US
            l = new Locale("en", "US");
            // The en_US fallback is also stored as "en_US", so later calls read it directly.
            setLocale(l);
            
        }
        else
        {
            // LocaleUtils splits a string such as "en_US" into its language, region and variant
            // parts.
            final String lang    =    LocaleUtils.getLanguageFromString(str);
            final String regn    =    LocaleUtils.getRegionFromString(str);
            final String vrnt    =    LocaleUtils.getVariantFromString(str);
            l                    =    new Locale(lang, regn, vrnt);
        }
        
        return l;
    }
    
    public static final void   setLocale(String inLocale)
    {
        sImpl.setStringValue(LOCALE, inLocale);
    }

    public static final void   setLocale(Locale inLocale)
    {
        setLocale(inLocale.toString());
    }
    
    private static final String KEYBOARD_LOCALE    = "KEYBOARDLOCALE";
    
    public static final Locale getKeyboardLocale()
    {
        String str  = sImpl.getStringValue(KEYBOARD_LOCALE);
        
        // If not set, use the partner locale.
        if (str == null)
            { str = Config.PARTNER_LOCALE(); }
        
        Locale l;
        if (str == null)
            // Default is system default Locale.
        {
            // Unlike getLocale's fixed en_US, the keyboard default is the JVM's default locale.
            l = Locale.getDefault();
            // setKeyboardLocale also applies a keymap, so reading the keyboard locale when none is
            // stored changes the active keymap as a side effect.
            setKeyboardLocale(l);
        }
        else
        {
            final String lang    =    LocaleUtils.getLanguageFromString(str);
            final String regn    =    LocaleUtils.getRegionFromString(str);
            final String vrnt    =    LocaleUtils.getVariantFromString(str);
            l                    =    new Locale(lang, regn, vrnt);
        }
        
        return l;
    }
    
    public static final void   setKeyboardLocale(String inLocale)
    {
        sImpl.setStringValue(KEYBOARD_LOCALE, inLocale);
       
        // The locale is read back through getKeyboardLocale, so the keymap is chosen from the
        // parsed and rebuilt locale string.
        setKeymapForLocale(getKeyboardLocale().toString());        
    }
    
    /**
     * The keymap array comes from the backend in the simulator and from system string arrays on
     * devices, picked by hardware version; if KeyboardManager rejects it, the keyboard locale
     * falls back to the JVM default.
     */
    private final static void setKeymapForLocale(String locale)
    {
        String[] keymap;
        
        // Choose the simulator keymap or one based on the hardware version
        if (Config.SIMULATOR())
        {
            // The simulator supplies its own keymap.
            keymap = sImpl.getSimKeymap();
        }
        else
        {
            // Hardware version 2 and later use a different keymap.
            int hwVersion = 0;
            
            
            // Catches Error rather than Exception; on failure hwVersion stays 0, which selects the
            // original keymap.
            try {
                hwVersion = Hardware.getHardwareVersion();
            } catch (Error mne)
            // If the hardware version is unavailable, fall back to the original keymap.
            { mne.printStackTrace();}
            
            if (hwVersion >= 2)
            // Hardware version 2 and later
            { keymap = ResourceDatabase.getSysStringArray(-10001);}
            else
            // Original hardware
            {keymap = ResourceDatabase.getSysStringArray(-10000);}
        }
        
        try {
            KeyboardManager.setKeymap(keymap, 
                    locale.toString());
        } catch (Exception e)
        {
            /*If the setKeyMap method fails then re-set the Keyboard
             locale to be the system default - This will resort the
             system to default keymap. */
            Locale l = Locale.getDefault();

            // Retries only when the failing locale is not already the default; otherwise
            // setKeyboardLocale(l) would call back here with the same locale and fail again
            // without end.
            if (!locale.equals(l.toString()))
            {
                DEBUG.p("----Failed to set keymap for locale: " + locale);
                DEBUG.p("----Setting keymap to default");
                
                // This also overwrites the stored keyboard locale with the default.
                setKeyboardLocale(l);
            }
            
        }
    }

    public static final void   setKeyboardLocale(Locale inLocale)
    {
        setKeyboardLocale(inLocale.toString());
    }

    public static final int getMailQuota()
        { return getIntValue(MAIL_QUOTA_KEY, -1); }

    public static final void    setMailQuota(int quota)
        {  setIntValue(MAIL_QUOTA_KEY, quota); }

    // Returns the user's first name if available.
    public static final String  getUserFirstName()
        { return  sImpl.getStringValue(USERS_FIRST_NAME); }
    
    public static final void    setUserFirstName(String firstName)
        { sImpl.setStringValue(USERS_FIRST_NAME, firstName); }
    
    // Returns the user's last name if available.
    public static final String  getUserLastName()
        { return  sImpl.getStringValue(USERS_LAST_NAME); }
    
    public static final void    setUserLastName(String lastName)
        { sImpl.setStringValue(USERS_LAST_NAME, lastName); }
    
    // New device key.  Its presence marks a new device,
    // so it gets special get and set functions.
    static final void setNewDevice(boolean isNew)
    {
        // Clearing removes the key only when a value other than -1 is present.
        if (isNew)
            { sImpl.setIntValue(NEW_DEVICE_SIGNATURE, 1); }
        else
        {
            int value = getIntValue(NEW_DEVICE_SIGNATURE, -1);
            if (value != -1)
                { remove(NEW_DEVICE_SIGNATURE); }
        }
    }
    
    static final boolean isNewDevice()
    {
        int value = getIntValue(NEW_DEVICE_SIGNATURE, -1);
        // Any positive value counts as new, unlike getBooleanValue, which needs exactly 1.
        return (value > 0);
    }
    
    static final String getCachedSIMID()
        { return sImpl.getStringValue(SIMID); }
    
    static void setCachedSIMID(String simID)
    { sImpl.setStringValue(SIMID, simID); }
    
    public static final int getDebugATDriverFlags()
    { return getIntValue(DEBUG_AT_FLAGS, -1); }
    
    public static final void setDebugATDriverFlags(int inValue)
    { sImpl.setIntValue(DEBUG_AT_FLAGS, inValue); }
    
    private static final String INPUTMETHOD_FAVORITES    =   "INPUT-FAVORITES";
    public static final void
    setInputMethodFavorites(char[] inFavorites)
    {
        int    num    =    SpecialCharacterHelper.getMaxFavorites();
        // Arrays longer than getMaxFavorites are stored as their first ten characters only;
        // shorter or equal arrays are stored whole.
        if (inFavorites.length > num)
        {
            sImpl.setStringValue(INPUTMETHOD_FAVORITES, new String(inFavorites, 0, 10));
        }
        else
        {
            sImpl.setStringValue(INPUTMETHOD_FAVORITES, new String(inFavorites));
        }
    }
    
    public static final String
    getInputMethodFavorites()
    {
        // Falls back to the string table entry only when nothing is stored; an empty stored string
        // is returned as it is.
        String s    =   sImpl.getStringValue(INPUTMETHOD_FAVORITES);
        if (s == null)
        {
            // Default favorites from the string table.
            s    =    Strings.get(-8096);
        }
        return s;
    }

    // Connect audio handling ----------------------------------
    private static final String SETTINGS_NETWORK_AUDIO_FEEDBACK_ENABLED    =   "CONNECT_AUDIO_ENABLED";
    public static final boolean
    getNetworkAudioFeedbackEnabled()
    {
        // An unset key reads as -1, so the feedback counts as disabled until a positive value is
        // stored.
        int value = sImpl.getIntValue(SETTINGS_NETWORK_AUDIO_FEEDBACK_ENABLED, -1);
        
        return (value > 0);
    }
    
    private static final String SETTINGS_PLAY_NETWORK_AUDIO_FEEDBACK    =   "CONNECT_AUDIO";
    public static final boolean
    getNetworkAudioFeedback()
    {
        int value = sImpl.getIntValue(SETTINGS_PLAY_NETWORK_AUDIO_FEEDBACK, -1);
        
        // Only positive values mean on; setNetworkAudioFeedback writes 1 or 0.
        return (value > 0);
    }
    public static final void
    setNetworkAudioFeedback(boolean inFlag)
    {
        sImpl.setIntValue(SETTINGS_PLAY_NETWORK_AUDIO_FEEDBACK, (inFlag? 1:0));
    }

    private static final String HINGE_ROTATION_COUNT = "HINGE_ROTATION_COUNT";

    public static final int getHingeRotationCount()
    {
        // The count defaults to 0 when none is stored.
        return sImpl.getIntValue(HINGE_ROTATION_COUNT, 0);
    }

    public static final void setHingeRotationCount(int rotations)
    {
        sImpl.setIntValue(HINGE_ROTATION_COUNT, rotations);
    }

    // Jump shortcuts setting key.
    public static final String JUMP_SHORTCUTS_ENABLED = "CLASSIC_JUMP_SHORTCUTS_ENABLED";

    /// Default Browser
    public static final String DEFAULT_BROWSER = "DEF_BROWSER";

    /// Stored number of open browser windows
    public static final String NUM_BROWSER_WINDOWS = "NUM_BROWSER_WINDOWS";

    /**
     * Each APN key is a prefix followed by the decimal slot index, for example ST_APN3 or
     * ST_APN_NAME3; the suffix keeps the ST_APN keys distinct from the longer prefixes.
     */
    private static final String STORED_APN_NAME = "ST_APN_NAME";
    private static final String STORED_APN = "ST_APN";
    private static final String STORED_APN_USER = "ST_APN_USER";
    private static final String STORED_APN_PASS = "ST_APN_PASS";
    private static final String STORED_APN_DEFAULT = "ST_APN_DEFAULT";

    /**
     * Gets the default browser
     */
    public static final String getDefaultBrowser()
    {
        return sImpl.getStringValue(DEFAULT_BROWSER);
    }

    public static final void setDefaultBrowser(String defaultBrowser)
    {
        sImpl.setStringValue(DEFAULT_BROWSER, defaultBrowser);
    }
}
