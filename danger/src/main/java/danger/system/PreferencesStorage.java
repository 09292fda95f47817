package danger.system;

import danger.app.Event;
import danger.app.Listener;
import danger.app.SettingsDB;
import danger.app.SettingsDBException;
import danger.ui.EventManager;
import danger.util.DEBUG;

/**
 * Uses the Settings DS as the interface for storing data, with the data
 * duplicated in flash.
 */
class PreferencesStorage extends Listener
{
    /**
     * mDB is set by its field initializer, which runs before this body, so it is non-null here.
     */
    PreferencesStorage()
    {
        mDB.setAutoSyncNotifyee(this);
        copyFromDSToFlash();
    }

    /**
     * Whenever the Settings DS notifies me, write everything out to the
     * flash-based Settings as well.
     */
    public boolean receiveEvent(Event e)
    {
        switch (e.type) {
            // Flash is refreshed before the preferences-changed event goes out.
            case Event.EVENT_DATASTORE_RESTORED:
                copyFromDSToFlash();

                // now send off an event letting everyone know their app's prefs
                // changed
                EventManager.sendPreferencesChangedEvent();

                return true;
            default:
                return super.receiveEvent(e);
        }
    }

    void copyFromDSToFlash()
    {
        int count = mDB.getNumEntries();
        int i;

        for ( i = 0; i < count; i++ ) {

            String key = mDB.getKey(i);

            // Remove the timezone setting from the DS.
            if ( key != null && key.equals( "TMZN" ) ) {
                mDB.remove( key );
            }
            // keep the custom keyguard image out of flash
            if ( (key != null) 
                    && ( key.equals("KGCI") || key.equals("custom_keyguard_image") ) ) 
            {
                // The keyguard image is removed from flash on every pass; case 3 below skips
                // writing it back.
                Settings.remove( key );
            }

            int type = mDB.getDataType(i);

            try {
            switch (type) {
                case 1:
                    int intValue = mDB.getIntValue(key);
                    Settings.setIntValue(key, intValue);
                    break;
                case 2:
                    String stringValue = mDB.getStringValue(key);
                    // Null strings are not copied, so any existing flash value is kept.
                    if (stringValue != null) {
                        Settings.setStringValue(key, stringValue);
                    }
                    break;
                case 3:

                    // See above, making sure that the keyguard image
                    // is _not_ saved again to flash.
                    if ( Preferences.KEY_GUARD_CUSTOM_IMAGE.equals( key ) ) {
                        break;
                    }
                    byte[] byteValue = mDB.getBytes(key);
                    Settings.setByteValue(key, byteValue);
                    break;
            }
            }
            catch ( SettingsDBException se ) {
                DEBUG.p( "@@@ Preferences.copyFromDSToFlash() caught exception " + se.getMessage() );
            }
        }
    }

    void remove(String key)
    {
        mDB.remove(key);
        Settings.remove(key);
    }

    /**
     * Falls back to flash, and then to defaultValue, only when the DS throws SettingsDBException.
     */
    int getIntValue(String key, int defaultValue)
    {
        try {
            return mDB.getIntValue(key);
        }
        catch (SettingsDBException e) {
            return Settings.getIntValue(key, defaultValue);
        }
    }

    void setIntValue(String key, int value)
    {
        mDB.setIntValue(key, value, true);
        Settings.setIntValue(key, value);
    }

    String getStringValue(String key)
    {
        String val = mDB.getStringValue(key);
        // A null from the DS falls through to the flash copy.
        if (val == null) {
            val = Settings.getStringValue(key);
        }
        return val;
    }

    void setStringValue(String key, String str)
    {
        if (str == null) {
            str = "";
        }
        mDB.setStringValue(key, str, true);
        Settings.setStringValue(key, str);
    }

    byte[] getByteValue(String key)
    {
        try {
            return mDB.getBytes(key);
        }
        catch (SettingsDBException e) {
            return Settings.getByteValue(key);
        }
    }

    void setByteValue(String key, byte[] data)
    {
        // The keyguard image is kept only in the DS; every other key is mirrored to flash.
        mDB.setBytes(key, data, true);

        // See above again: the keyguard image is not saved to flash.
        if ( !Preferences.KEY_GUARD_CUSTOM_IMAGE.equals( key ) ) {
            Settings.setByteValue(key, data);
        }
    }

    SettingsDB mDB = new SettingsDB("Preferences", true);
}
