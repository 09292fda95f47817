/*
 * Stores photo picker preferences as integers in a named settings database, one key per setting.
 * The constructor opens the database and, if it did not exist yet, writes starting values for most
 * settings. Each getter reads its key. If the read throws SettingsDBException, the getter writes a
 * fallback value and returns it, so a later read finds the key. getInstance keeps one shared
 * instance, so the database is opened once.
 */
package danger.ui.photopicker;

import danger.app.SettingsDB;
import danger.app.SettingsDBException;

/**
 * User preferences for Photo Picker.
 */
final class PhotoPickerPrefs
    implements PhotoPickerCommands
{
protected PhotoPickerPrefs()
{
    // Recorded before the SettingsDB is constructed, so firstTime reflects whether the database
    // existed beforehand.
    boolean  firstTime = !SettingsDB.findDB(PHOTO_PICKER_PREF_DBNAME);
    mSettings = new SettingsDB(PHOTO_PICKER_PREF_DBNAME, true);
    // First run seeds sort style, flip, capture mode, last view, explorer mode and zoom. Capture
    // size and environment stay unset and get their fallbacks on first read.
    if (firstTime) {
        setSortStyle(0);
        setFlipImageSetting(true);
        setCaptureModeSetting(0);
        setLastVisibleView(5);
        setExplorerDisplayMode(1001);
        setExplorerZoomLevel(1);
    }
}    


/* ---------------------------------------------------------------- */
 
final void 
setSortStyle(int sortStyle)
{
    mSettings.setIntValue(SORT_STYLE_KEY, sortStyle);
}

final int 
getSortStyle()
{
    try {
        return mSettings.getIntValue(SORT_STYLE_KEY);
    } catch (SettingsDBException e) {
        // Writing the fallback repairs a missing or unreadable key, so the next call returns the
        // value from the database.
        setSortStyle(0);
    }
    return 0;   /* do not crash if preference not set */
}

/* ---------------------------------------------------------------- */

final void
setCaptureModeSetting(int captureMode)
{
    mSettings.setIntValue(CAPTURE_MODE_KEY, captureMode);
}

final int
getCaptureModeSetting()
{
    try {
        return mSettings.getIntValue(CAPTURE_MODE_KEY);
    } 
    catch (SettingsDBException e) {
        setCaptureModeSetting(0);
    }
    return 0;   /* do not crash if preference not set */

}

/* ---------------------------------------------------------------- */

final void
setCaptureSizeSetting(int captureSize)
{
    mSettings.setIntValue(CAPTURE_SIZE_KEY, captureSize);
}

final int
getCaptureSizeSetting()
{
    try {
        return mSettings.getIntValue(CAPTURE_SIZE_KEY);
    } 
    catch (SettingsDBException e) {
        // Capture size falls back to 2, unlike the 0 used by the sort, capture mode and
        // environment settings.
        setCaptureSizeSetting(2);
    }
    return 2;   /* do not crash if preference not set */
}

/* ---------------------------------------------------------------- */


final void 
setFlipImageSetting(boolean flip)
{
    // Stored as 1 or 0; the getter treats only 1 as true, so any other stored number reads as
    // false.
    mSettings.setIntValue(FLIP_IMAGE_KEY, (flip ? 1 : 0));
}

final boolean 
getFlipImageSetting()
{
    try {
        return (mSettings.getIntValue(FLIP_IMAGE_KEY) == 1);
    }
    catch (SettingsDBException e) {
        // The fallback here is false, although the first-run seed is true. A fresh database reads
        // true, while a key that later fails to read is reset to false.
        setFlipImageSetting(false);
    }
    return false;   /* do not crash if preference not set */
}

/* ---------------------------------------------------------------- */
 
final void 
setEnvironmentSetting(int environment)
{
    mSettings.setIntValue(ENVIRONMENT_KEY, environment);
}

final int 
getEnvironmentSetting()
{
    try {
        return mSettings.getIntValue(ENVIRONMENT_KEY);
    } catch (SettingsDBException e) {
        setEnvironmentSetting(0);
    }
    return 0;   /* do not crash if preference not set */
}


/* ---------------------------------------------------------------- */
 
final void 
setLastVisibleView(int mode)
{
    mSettings.setIntValue(LAST_VISIBLE_VIEW_KEY, mode);
}

final int 
getLastVisibleView()
{
    try {
        return mSettings.getIntValue(LAST_VISIBLE_VIEW_KEY);
    } 
    catch (SettingsDBException e) {
        setLastVisibleView(5);
    }
    // Fallback 5 matches the value seeded on first run.
    return 5;   /* do not crash if preference not set */
}


/* ---------------------------------------------------------------- */
 
final void 
setExplorerDisplayMode(int mode)
{
    mSettings.setIntValue(EXPLORER_MODE_KEY, mode);
}

final int 
getExplorerDisplayMode()
{
    try {
        return mSettings.getIntValue(EXPLORER_MODE_KEY);
    } 
    catch (SettingsDBException e) {
        setExplorerDisplayMode(1001);
    }
    return 1001;   /* do not crash if preference not set */
}

/* ---------------------------------------------------------------- */

final void
setExplorerZoomLevel(int level)
{
    mSettings.setIntValue(EXPLORER_ZOOM_KEY, level);
}

final int
getExplorerZoomLevel()
{
    try {
        return mSettings.getIntValue(EXPLORER_ZOOM_KEY);
    }
    catch (SettingsDBException e) {
        setExplorerZoomLevel(1);
    }

    // Zoom fallback 1 matches the first-run seed.
    return 1;
}

/* ---------------------------------------------------------------- */

final static PhotoPickerPrefs
getInstance()
{
    // Created on the first call; every later call returns the same instance and database handle.
    if (sInstance == null)
        sInstance = new PhotoPickerPrefs();
    return sInstance;
}

private SettingsDB mSettings;
private static PhotoPickerPrefs         sInstance = null;                        
private static final String     EXPLORER_MODE_KEY = "photopicker:explorer_mode";
private static final String     EXPLORER_ZOOM_KEY = "photopicker:explorer_zoom";
private static final String     LAST_VISIBLE_VIEW_KEY = "photopicker:lastvisibileview";
private static final String     ENVIRONMENT_KEY = "photopicker:environment";
private static final String     CAPTURE_MODE_KEY = "photopicker:capturemode";
private static final String     CAPTURE_SIZE_KEY = "photopicker:capture_size";
private static final String     FLIP_IMAGE_KEY = "photopicker:flipimage";
private static final String     SORT_STYLE_KEY = "photopicker:sortstyle";
private static final String     PHOTO_PICKER_PREF_DBNAME = "photopicker:photopicker_prefdb";

}
