/*
 * Runs as a settings application that other apps reach over IPC to edit one MIDlet suite's
 * security settings or preferences. A "launch" message names the suite's bundle, and receiveEvent
 * reads its manifest, binds the matching PreferenceInfo and SecurityInfo, records the sender and
 * comes forward. resume then checkpoints both objects and shows the chosen screen. As the user
 * moves between permission screens, commit writes the radio choice on the front screen back for
 * the code in mLastUIPerm, and load sets that code and fills the next screen. Done saves, Cancel
 * reverts to the checkpoints, and Restore defaults resets and saves; each returns to the sender.
 */
package danger.midlet;

import danger.app.Application;
import danger.app.Bundle;
import danger.app.Event;
import danger.app.IPCIncoming;
import danger.app.IPCMessage;
import danger.app.Registrar;
import danger.app.ResourceDatabase;
import danger.ui.CheckBox;
import danger.ui.MenuItem;
import danger.ui.PopupMenu;
import danger.ui.RadioButton;
import danger.ui.RadioGroup;
import danger.ui.ScreenWindow;
import danger.ui.StaticText;

public final class MIDletServiceUI extends Application implements MIDPResources
{
    // Provider registration ids
    private static final int    kWhat_MIDletSecurityService = 1;
    private static final int    kWhat_MIDletPreferencesService = 2;
    
    // Control ids used in the resource screens
    public static final int CNTRL_ID_1 = 50;
    public static final int CNTRL_ID_2 = 51;
    public static final int CNTRL_ID_3 = 52;
    public static final int CNTRL_ID_4 = 53;
    public static final int CNTRL_ID_5 = 54;
    public static final int CNTRL_ID_6 = 55;

    // ScreenWindows for security permissions in the user interface
    
    private final ScreenWindow mOverview;
    private final ScreenWindow mPhoneCalls;
    private final ScreenWindow mNetworkAccess;
    private final ScreenWindow mLocalConnectivity;
    private final ScreenWindow mStartingOtherApplications;
    private final ScreenWindow mMessaging;
    private final ScreenWindow mMultimediaCapture;
    private final ScreenWindow mModifyingPrivateData;
    
    // ScreenWindow for preferences user interface
    
    private final ScreenWindow mPreferences;

    // State information
    
    private ScreenWindow mOnResume;
    /**
     * Both info objects are replaced on each launch message and stay null until the first one, so
     * the command handlers depend on a launch having come first.
     */
    private PreferenceInfo  mPreferenceInfo;
    private SecurityInfo    mSecurityInfo;
    /**
     * The bundle of the app that sent the launch message; each finishing command brings it back to
     * the foreground.
     */
    private Bundle          mReturnTo;
    /**
     * UI id of the permission or group last loaded; commit reads it back to learn which code the
     * radio choice belongs to.
     */
    private int             mLastUIPerm;
    /**
     * Snapshots taken in resume; CMD_CANCEL reverts to them, so only edits made since the last
     * resume are dropped.
     */
    private Object          mPreferenceCheckpoint;
    private Object          mSecurityCheckpoint;

    
    public final void resume()
    {
        // Nothing is shown until a launch message has set mOnResume, and each later resume takes
        // fresh checkpoints.
        if (mOnResume != null)
        {
            mPreferenceCheckpoint = mPreferenceInfo.checkpoint();
            mSecurityCheckpoint = mSecurityInfo.checkpoint();
            mOnResume.show();
        }
    }
    
    public final boolean receiveEvent(Event event)
    {
        switch (event.type)
        {
            // IPC request from another application asking us to show the
            // security (kWhat_MIDletSecurityService) or preferences
            // (kWhat_MIDletPreferencesService) UI.  The message carries an
            // "action" string, of which only "launch" is handled, and the
            // "bundle_id" of the MIDlet to show.
            case Event.EVENT_MESSAGE:
            {
                int     what = event.what;
                
                if (what == kWhat_MIDletSecurityService
                        || what == kWhat_MIDletPreferencesService)
                {
                    IPCIncoming incoming = (IPCIncoming) event.argument;
                    IPCMessage mess = incoming.getMessage();
                    String  action = mess.findString("action");

                    if ("launch".equals(action))
                    {
                        int     id = mess.findInt("bundle_id");
                        // A non-positive id or an unknown bundle falls through to break, and the
                        // message then goes to super.receiveEvent.
                        if (id > 0)
                        {
                            Bundle  bundle = Bundle.findByID(id);
                            if (bundle != null)
                            {
                                // The suite's vendor and name key both info objects; the version
                                // is only displayed.
                                Manifest mf = Manifest.getManifest(bundle, false);
                                String vendor = mf.getStringAttribute("MIDlet-Vendor");
                                String name = mf.getStringAttribute("MIDlet-Name");
                                String version = mf.getStringAttribute("MIDlet-Version");

                                setMIDlet(bundle, vendor, name, version);
                                // The provider id the message arrived on decides whether resume
                                // shows the security overview or the preferences screen.
                                mOnResume = what == kWhat_MIDletSecurityService
                                                ? mOverview
                                                : mPreferences;
                                mReturnTo = incoming.getSender();
                                bringToForeground();
                                return true;
                            }
                        }
                    }
                }
                break;
            }
            // Selection of a permission or group: commit the setting shown,
            // then load the screen for the selected item.
            case MIDPEvents.CMD_SUBSCREEN:
            case MIDPEvents.CMD_POPUP_SELECT:
            {
                // commit reads the front screen and mLastUIPerm, so it has to run before load
                // switches both to the new selection.
                commit();

                switch (event.data)
                {
                    // phone call
                    case MIDletSecurityManager.GROUP_PHONE_CALL:
                        // Single-group screens have no permission popup, so permID is 0 and the
                        // radio group sits at CNTRL_ID_2; isGroup true disables the unknown
                        // choice.
                        load(mPhoneCalls, event.data, true, 0, CNTRL_ID_2);
                        break;
                    // local connectivity
                    case MIDletSecurityManager.GROUP_LOCAL_CONNECTIVITY:
                        load(mLocalConnectivity, event.data, true, 0, CNTRL_ID_2);
                        break;
                    // auto-invocation
                    case MIDletSecurityManager.GROUP_APPLICATION_AUTO_INVOCATION:
                        load(mStartingOtherApplications, event.data, true, 0, CNTRL_ID_2);
                        break;
                    // select individual permission groups
                    case MIDletSecurityManager.GROUP_NET_ACCESS:
                        // Screens that list separate permissions carry the popup at CNTRL_ID_2 and
                        // the radio group at CNTRL_ID_3; loading the group itself disables the
                        // unknown choice.
                        load(mNetworkAccess, event.data, true, CNTRL_ID_2, CNTRL_ID_3);
                        break;
                    case MIDletSecurityManager.GROUP_MESSAGING:
                        load(mMessaging, event.data, true, CNTRL_ID_2, CNTRL_ID_3);
                        break;
                    case MIDletSecurityManager.GROUP_MULTIMEDIA_RECORDING:
                        load(mMultimediaCapture, event.data, true, CNTRL_ID_2, CNTRL_ID_3);
                        break;
                    case MIDletSecurityManager.GROUP_WRITE_USER_DATA_ACCESS:
                        load(mModifyingPrivateData, event.data, true, CNTRL_ID_2, CNTRL_ID_3);
                        break;
                    // select individual permission atoms
                    case MIDletSecurityManager.PERM_HTTPS:
                    // HTTP's code 0 arrives here as PERM_HTTP_UI, 255, which uiToStandard maps
                    // back to 0 in load and commit; loading a single permission enables the
                    // unknown choice.
                    case MIDletSecurityManager.PERM_HTTP_UI:
                    case MIDletSecurityManager.PERM_SOCKET:
                    case MIDletSecurityManager.PERM_SSL:
                        load(mNetworkAccess, event.data, false, CNTRL_ID_2, CNTRL_ID_3);
                        break;
                    case MIDletSecurityManager.PERM_SMS:
                    case MIDletSecurityManager.PERM_MMS:
                    case MIDletSecurityManager.PERM_IM:
                        load(mMessaging, event.data, false, CNTRL_ID_2, CNTRL_ID_3);
                        break;
                    case MIDletSecurityManager.PERM_RECORD:
                    case MIDletSecurityManager.PERM_VIDEO_SNAP:
                        load(mMultimediaCapture, event.data, false, CNTRL_ID_2, CNTRL_ID_3);
                        break;
                    case MIDletSecurityManager.PERM_CONTACT_WRITE:
                    case MIDletSecurityManager.PERM_EVENT_WRITE:
                    case MIDletSecurityManager.PERM_TODO_WRITE:
                        load(mModifyingPrivateData, event.data, false, CNTRL_ID_2, CNTRL_ID_3);
                        break;
                    // No screen is loaded, but the setting on the previous screen has already been
                    // committed.
                    case MIDletSecurityManager.UNKNOWN_UI:
                        break;
                }
                
                return true;
            }
            // Save: commit the setting shown, save preferences and security
            // settings, and return to the caller.
            case MIDPEvents.CMD_DONE:
            {
                // The visible choice is committed first so that it is part of the save.
                commit();
                mPreferenceInfo.save();
                mSecurityInfo.save();

                Registrar.bringToForeground(mReturnTo);
                return true;
            }
            // Cancel: revert preferences and security settings to the
            // checkpoints taken on resume, and return to the caller.
            case MIDPEvents.CMD_CANCEL:
            {
                // Cancel skips commit, so the choice on the front screen is discarded along with
                // the other edits.
                mPreferenceInfo.revert(mPreferenceCheckpoint);
                mSecurityInfo.revert(mSecurityCheckpoint);

                Registrar.bringToForeground(mReturnTo);
                return true;
            }
            // Restore defaults: reset the security settings from the overview,
            // otherwise the preferences, then save both and return to the caller.
            case MIDPEvents.CMD_RESTORE_DEFAULTS:
            {
                // An overview launch means the security UI is open; otherwise the defaults reset
                // only the preferences, though both objects are saved.
                if (mOnResume == mOverview)
                {
                    mSecurityInfo.restoreDefaults();
                } else {
                    mPreferenceInfo.restoreDefaults();
                }

                mSecurityInfo.save();
                mPreferenceInfo.save();

                Registrar.bringToForeground(mReturnTo);
                return true;
            }
            // the user has chosen a device from the popup menu in the preferences screen.
            // Deal with pulling out the information.
            case MIDPEvents.CMD_DEVICE_SELECT:
            {
                // The menu item's title becomes the device name, and event.data carries that
                // device's packed dimensions.
                String  deviceName = ((MenuItem) event.argument).getTitle();

                mPreferenceInfo.setDeviceName(deviceName);
                mPreferenceInfo.setPackedDimensions(event.data);
                setDevicePopup(deviceName);
                
                return true;
            }
            // the user has toggled the "12 key pad" checkbox
            case MIDPEvents.CMD_OVERLAY_TOGGLE:
            {
                CheckBox    checkBox = (CheckBox) mPreferences.getDescendantWithID(CNTRL_ID_6);
                
                // A checkbox value of 1 means checked.
                mPreferenceInfo.setTwelvePad(checkBox.getValue() == 1);
                
                return true;
            }
        }

        return super.receiveEvent(event);
    }

    private final void setMIDlet(Bundle selected, String vendor, String name, String version)
    {
        // The lookups use the bare name, and the version is appended afterwards only for the
        // header text. So "Game" with "1.0" shows as "Game 1.0", while an empty name or version
        // leaves the name as it is.
        mPreferenceInfo = PreferenceInfo.getPreferenceInfo(selected, vendor, name);
        mSecurityInfo = SecurityInfo.getSecurityInfo(vendor, name);

        if (name.length() > 0 && version.length() > 0)
            name = name + ' ' + version;

        StaticText  overviewText;
        StaticText  preferencesText;

        overviewText = (StaticText) mOverview.getDescendantWithID(CNTRL_ID_1);
        preferencesText = (StaticText) mPreferences.getDescendantWithID(CNTRL_ID_1);
        if (overviewText != null)
            overviewText.setText(name);
        if (preferencesText != null)
            preferencesText.setText(name);
        
        // The device popup and the twelve-pad checkbox are refreshed from the stored preferences
        // so the screen shows this suite's values.
        setDevicePopup(mPreferenceInfo.getDeviceName());
        
        CheckBox    checkBox = (CheckBox) mPreferences.getDescendantWithID(CNTRL_ID_6);
        checkBox.setValue(mPreferenceInfo.getTwelvePad() ? 1 : 0);
    }
    
    private final void load(ScreenWindow loading, int permission, boolean isGroup,
                            int permID, int settingID)
    {
        // A permID or settingID of 0 means the screen lacks that control; inside a found radio
        // group, the button with id GROUP_UNKNOWN_UI is the unknown choice.
        PopupMenu       tempPopup = permID > 0 ? (PopupMenu) loading.getDescendantWithID(permID) : null;
        RadioGroup      tempGroup = settingID > 0 ? (RadioGroup) loading.getDescendantWithID(settingID) : null;
        RadioButton     tempButton = tempGroup != null ? (RadioButton) tempGroup.getDescendantWithID(MIDletSecurityManager.GROUP_UNKNOWN_UI) : null;

        // Stored before any conversion, as a UI id, for commit to use later.
        mLastUIPerm = permission;
        if (tempPopup != null)
            tempPopup.setValueWithItemID(permission);
        if (tempGroup != null)
        {
            // The UI id becomes a code, that code's stored setting is read, and the setting
            // becomes a radio item id. For example, PERM_HTTP_UI 255 reads code 0, and a stored
            // UNKNOWN selects item 254.
            permission = MIDletSecurityManager.standardToUI(mSecurityInfo.getSetting(MIDletSecurityManager.uiToStandard(permission)));
            // Without a popup, focus moves to the first radio button; with a popup, focus is left
            // where it is.
            if (tempPopup == null)
                tempGroup.setFocusedChild(tempGroup.getFirstChild());
            tempGroup.selectItemWithID(permission);
        }
        // The unknown choice can be picked for a single permission but not for a whole group.
        if (tempButton != null)
            tempButton.setEnabled(! isGroup);
        loading.show();
    }

    private final void setDevicePopup(String name)
    {
        // A preferences screen without CNTRL_ID_5 is left alone; otherwise the value is cleared
        // before the popup takes the device name as its title.
        PopupMenu    popup = (PopupMenu) mPreferences.getDescendantWithID(CNTRL_ID_5);

        if (popup != null)
        {
            popup.setValue(-1);
            popup.setTitle(name);
        }
    }

    private final void commit()
    {
        // The radio group's id depends on which screen is in front; the overview, the preferences
        // screen or any other window yields no group, and nothing is written.
        ScreenWindow    loaded = getFrontScreenWindow();
        RadioGroup      group;
        int             controlID = 0;
        
        if (loaded == mPhoneCalls || loaded == mLocalConnectivity
                || loaded == mStartingOtherApplications)
        {
            controlID = CNTRL_ID_2;
        }
        else if (loaded == mNetworkAccess || loaded == mMessaging
                || loaded == mMultimediaCapture || loaded == mModifyingPrivateData)
        {
            controlID = CNTRL_ID_3;
        }
        
        group = controlID > 0 ? (RadioGroup) loaded.getDescendantWithID(controlID) : null;

        if (group != null)
        {
            // Both the code in mLastUIPerm and the selected item's id are shifted back to standard
            // values. For example, mLastUIPerm 10 (PERM_SMS) with item 255 selected stores setting
            // 0 for code 10.
            int k = MIDletSecurityManager.uiToStandard(mLastUIPerm);
            controlID = MIDletSecurityManager.uiToStandard(group.getIDOfSelectedItem());

            mSecurityInfo.setSetting(k, controlID);
        }
    }
    
    public MIDletServiceUI()
    {
        // The what values given here come back as event.what on incoming messages, which is how
        // receiveEvent tells the two services apart.
        Registrar.registerProvider("midlet_security", this, kWhat_MIDletSecurityService);
        Registrar.registerProvider("midlet_preferences", this, kWhat_MIDletPreferencesService);

        ResourceDatabase    rdb = getBundle().getResources();
        // Each screen is built once from this bundle's resources and reused for every suite that
        // is launched.
        mOverview = rdb.getScreen(-10036, this);
        mPhoneCalls = rdb.getScreen(-10037, this);
        mNetworkAccess = rdb.getScreen(-10038, this);
        mLocalConnectivity = rdb.getScreen(-10039, this);
        mStartingOtherApplications = rdb.getScreen(-10040, this);
        mMessaging = rdb.getScreen(-10041, this);
        mMultimediaCapture = rdb.getScreen(-10042, this);
        mModifyingPrivateData = rdb.getScreen(-10043, this);
        mPreferences = rdb.getScreen(-10060, this);
    }
}
