/*
 * Holds the MIDlet permission model: integer codes for permissions and for the groups they fall
 * in, bit masks of the settings each group may take, and the checks and prompt that enforce them.
 * verifyPermission reads the current app's stored answer through AppInfo. When no answer is
 * stored, promptUser shows a modal Form, and the user's choice is written back into the app's
 * security info and saved. A per-application table of forced screens lets show put that prompt
 * back on the display. PERMISSION_NAMES, GROUP_ALLOWED_SETTINGS and GROUP_DEFAULT_SETTINGS are
 * indexed by these constants, so their order must follow the numbering.
 */
package danger.midlet;

import danger.app.Application;
import danger.app.Bundle;
import danger.app.ResourceDatabase;
import danger.util.WeakIdentityHashtable;
import danger.util.format.StringFormat;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public final class MIDletSecurityManager
{
    /**
     * DENIED and ALLOWED are the answers a permission check yields; UNKNOWN means no answer is
     * stored yet, and it makes verifyPermission prompt.
     */
    public static final int DENIED             = 0;
    public static final int ALLOWED            = 1;
    public static final int UNKNOWN            = -1;   // valid, but not yet set

    /**
     * Each setting is a distinct single bit, so a group's allowed settings combine into one mask
     * with |. None equals DENIED or ALLOWED, so the prompt's index table can hold both kinds of
     * value without clashing.
     */
    public static final int SETTING_BLANKET    = 16;
    public static final int SETTING_SESSION    = 8;
    public static final int SETTING_ONESHOT    = 4;
    public static final int SETTING_NO         = 2;
    
    // errors are reported as PERM_UNKNOWN from getPermissionNum
    // and GROUP_UNKNOWN from getPermissionGroup
    public static final int PERM_UNKNOWN = -2;
    /**
     * GROUP_* and PERM_* share one numbering from 0 to 35, so a group code can be passed wherever
     * a permission code is, and getPermissionGroup maps it to itself.
     */
    public static final int GROUP_UNKNOWN = -1;
    public static final int PERM_HTTP = 0;          // javax.microedition.io.Connector.http
    public static final int PERM_HTTPS = 1;         // javax.microedition.io.Connector.https
    public static final int GROUP_PHONE_CALL = 2;   // Phone Call

    public static final int PERM_SOCKET = 3;        // javax.microedition.io.Connector.socket
    public static final int PERM_SSL = 4;           // javax.microedition.io.Connector.ssl
    public static final int PERM_UDP = 5;           // javax.microedition.io.Connector.datagram
    public static final int PERM_UDP_SERVER = 6;    // javax.microedition.io.Connector.datagramserver
    public static final int PERM_SERVER_SOCKET = 7; // javax.microedition.io.Connector.serversocket

    public static final int PERM_COMM = 8;          // javax.microedition.io.Connector.comm

    public static final int PERM_PUSH = 9;          // javax.microedition.io.PushRegistry

    public static final int PERM_SMS = 10;          // javax.microedition.io.Connector.sms
    public static final int PERM_CBS = 11;          // javax.microedition.io.Connector.cbs
    public static final int PERM_MMS = 12;          // javax.microedition.io.Connector.mms
    public static final int PERM_SMS_SEND = 13;     // javax.microedition.io.Connector.sms.send
    public static final int PERM_SMS_RECEIVE = 14;  // javax.microedition.io.Connector.sms.receive
    public static final int PERM_CBS_RECEIVE = 15;  // javax.microedition.io.Connector.cbs.receive
    public static final int PERM_MMS_SEND = 16;     // javax.microedition.io.Connector.mms.send
    public static final int PERM_MMS_RECEIVE = 17;  // javax.microedition.io.Connector.mms.receive

    public static final int PERM_RECORD = 18;       // javax.microedition.media.control.RecordControl
    public static final int PERM_VIDEO_SNAP = 19;   // javax.microedition.media.control.VideoControl.getSnapshot
    
    // PIM permissions
    public static final int PERM_CONTACT_READ = 20;
    public static final int PERM_EVENT_READ = 21;
    public static final int PERM_TODO_READ = 22;
    public static final int PERM_CONTACT_WRITE = 23;
    public static final int PERM_EVENT_WRITE = 24;
    public static final int PERM_TODO_WRITE = 25;

    public static final int GROUP_NET_ACCESS = 26;                  // "Network Access"
    public static final int GROUP_LOCAL_CONNECTIVITY = 27;          // "Local Connectivity"
    public static final int GROUP_APPLICATION_AUTO_INVOCATION = 28; // "Application Auto-Invocation"
    public static final int GROUP_MESSAGING = 29;                   // "Messaging"
    public static final int GROUP_MULTIMEDIA_RECORDING = 30;        // "Multimedia Recording"
    public static final int GROUP_READ_USER_DATA_ACCESS = 31;       // "Read User Data Access"
    public static final int GROUP_WRITE_USER_DATA_ACCESS = 32;      // "Write User Data Access"
    public static final int PERM_IM = 33;                           // "im" 
    public static final int PERM_IM_SEND = 34;                      // "im.send"
    public static final int PERM_IM_RECEIVE = 35;                   // "im.receive"

    /**
     * The count of codes, 36, one past PERM_IM_RECEIVE; uiToStandard also uses it as the threshold
     * above which a value is treated as a shifted UI id.
     */
    public static final int NUM_PERMISSION_BYTES = 36;

    // Offset that maps standard values of zero and below to UI item ids
    
    public static final int UI_OFFSET = 255;
    /**
     * DENIED_UI is 255 and UNKNOWN_UI is 254; PERM_HTTP_UI is also 255 and GROUP_UNKNOWN_UI is
     * also 254, so each of these pairs names the same UI id.
     */
    public static final int DENIED_UI = DENIED + UI_OFFSET;
    public static final int UNKNOWN_UI = UNKNOWN + UI_OFFSET;
    
    public static final int PERM_UNKNOWN_UI = PERM_UNKNOWN + UI_OFFSET;
    public static final int GROUP_UNKNOWN_UI = GROUP_UNKNOWN + UI_OFFSET;
    public static final int PERM_HTTP_UI = PERM_HTTP + UI_OFFSET;

    // translate between UI values from the UI, and standard values from the interface
    
    public static final int uiToStandard(int ui)
    {
        // Values below 36 are ordinary codes and pass through; anything higher is taken as
        // shifted, so 255 gives 0 (DENIED or PERM_HTTP), 254 gives -1 and 253 gives -2.
        return ui >= NUM_PERMISSION_BYTES ? ui - UI_OFFSET : ui;
    }

    public static final int standardToUI(int sdv)
    {
        // Zero and negative values are lifted by 255 so they become positive ids: DENIED 0 gives
        // 255, UNKNOWN -1 gives 254 and PERM_UNKNOWN -2 gives 253. ALLOWED and the SETTING_* bits
        // are unchanged, and uiToStandard undoes each of these.
        return sdv <= DENIED ? sdv + UI_OFFSET : sdv;
    }
    
    public static final String getPermissionName(int permission)
    {
        // Out-of-range codes return null, and so do in-range group codes, whose slots in
        // PERMISSION_NAMES are null.
        if (permission < 0 || permission >= PERMISSION_NAMES.length)
            return null;
        return PERMISSION_NAMES[permission];
    }

    public static final int getPermissionNum(String permissionName)
    {
        // Interning lets the loop compare by identity, since the table's literals are interned.
        // The name must not be null, and a null table slot never matches, so a group code is never
        // returned.
        permissionName = permissionName.intern();
        for (int i = 0; i < PERMISSION_NAMES.length; ++i)
            if (permissionName == PERMISSION_NAMES[i])
                return i;
        return PERM_UNKNOWN;
    }

    public static final int getPermissionGroup(int permission)
    {
        // Every PERM_* code maps to its group and each group code maps to itself; anything else,
        // including PERM_UNKNOWN, gives GROUP_UNKNOWN.
        switch (permission)
        {
            default:
                return GROUP_UNKNOWN;
            case PERM_HTTP:
            case PERM_HTTPS:
            case PERM_SOCKET:
            case PERM_SSL:
            case PERM_UDP:
            case PERM_UDP_SERVER:
            case PERM_SERVER_SOCKET:
            case GROUP_NET_ACCESS:
                return GROUP_NET_ACCESS;
            case GROUP_PHONE_CALL:
                return GROUP_PHONE_CALL;
            case PERM_COMM:
            case GROUP_LOCAL_CONNECTIVITY:
                return GROUP_LOCAL_CONNECTIVITY;
            case PERM_PUSH:
            case GROUP_APPLICATION_AUTO_INVOCATION:
                return GROUP_APPLICATION_AUTO_INVOCATION;
            case PERM_SMS:
            case PERM_CBS:
            case PERM_MMS:
            case PERM_SMS_SEND:
            case PERM_SMS_RECEIVE:
            case PERM_CBS_RECEIVE:
            case PERM_MMS_SEND:
            case PERM_MMS_RECEIVE:
            case GROUP_MESSAGING:
            case PERM_IM:
            case PERM_IM_SEND:
            case PERM_IM_RECEIVE:
                return GROUP_MESSAGING;
            case PERM_RECORD:
            case PERM_VIDEO_SNAP:
            case GROUP_MULTIMEDIA_RECORDING:
                return GROUP_MULTIMEDIA_RECORDING;
            case PERM_CONTACT_READ:
            case PERM_EVENT_READ:
            case PERM_TODO_READ:
            case GROUP_READ_USER_DATA_ACCESS:
                return GROUP_READ_USER_DATA_ACCESS;
            case PERM_CONTACT_WRITE:
            case PERM_EVENT_WRITE:
            case PERM_TODO_WRITE:
            case GROUP_WRITE_USER_DATA_ACCESS:
                return GROUP_WRITE_USER_DATA_ACCESS;
        }
    }

    public static final int getAllowedSettings(int permissionGroup)
    {
        // Phone Call sits at index 0 of the table, and the seven groups 26 to 32 take indices 1 to
        // 7. So GROUP_MESSAGING 29 reads index 4 and yields SETTING_ONESHOT | SETTING_NO, which is
        // 6.
        if (permissionGroup == GROUP_PHONE_CALL)
            return GROUP_ALLOWED_SETTINGS[0];
        if (GROUP_NET_ACCESS <= permissionGroup && permissionGroup <= GROUP_WRITE_USER_DATA_ACCESS)
            return GROUP_ALLOWED_SETTINGS[(permissionGroup - GROUP_NET_ACCESS) + 1];
        return 0;   // unknown group allows no settings
    }
    
    public static final int getDefaultSetting(int permissionGroup)
    {
        // Uses the same index layout as getAllowedSettings, and each default is one of the bits
        // its group's allowed mask contains. A code outside those groups gives UNKNOWN rather than
        // a setting.
        if (permissionGroup == GROUP_PHONE_CALL)
            return GROUP_DEFAULT_SETTINGS[0];
        if (GROUP_NET_ACCESS <= permissionGroup && permissionGroup <= GROUP_WRITE_USER_DATA_ACCESS)
            return GROUP_DEFAULT_SETTINGS[(permissionGroup - GROUP_NET_ACCESS) + 1];
        return UNKNOWN;
    }
    
    public static final int checkPermission(String permissionName)
    {
        // An unrecognised name turns into PERM_UNKNOWN, which is passed on to the app's permission
        // lookup as it is.
        return checkPermission(getPermissionNum(permissionName));
    }

    public static final int checkPermission(int permissionNum)
    {
        // Returns the answer stored for the current app without prompting, so callers can see
        // UNKNOWN.
        AppInfo appInfo = AppInfo.getAppInfo();
        return appInfo.getPermission(permissionNum);
    }

    // if the permission is UNKNOWN, call promptUser to set it
    // permissionNum is a PERM_* constant, description is a String
    public static final void verifyPermission(int permissionNum, String description)
    {
        AppInfo appInfo = AppInfo.getAppInfo();
        // Returns normally only when the final answer is ALLOWED; DENIED, or an UNKNOWN left by an
        // interrupted prompt, throws SecurityException.
        int permission = appInfo.getPermission(permissionNum);
        if (permission == UNKNOWN)
            permission = promptUser(permissionNum, description, appInfo);
        if (permission != ALLOWED)
            throw new SecurityException("permission denied");
    }

    // promptUser puts up a modal dialog asking the user what to do, and
    // then handles the appropriate cases.
    
    private static final int promptUser(int permissionNum, String description, AppInfo appInfo)
    {
        // The prompt works per group: the group's stored setting picks which choice starts
        // selected, and the answer is stored for the whole group.
        int permissionGroup = getPermissionGroup(permissionNum);
        // Read User Data's mask is only SETTING_NO, so (2 & ~2) == 0 and the check below returns
        // DENIED without showing a dialog; an unknown group's mask of 0 does the same.
        int allowedSettings = getAllowedSettings(permissionGroup);
        int permission = appInfo.getSetting(permissionGroup);
        final int[] result = new int[] { UNKNOWN };
        final AppInfo info = appInfo;
        final int group = permissionGroup;
        int titleStr = -1;
        int descriptionStr = -1;
        final int[] indexToSetting;
        
        // If it's impossible to allow things in this group,
        // report it and get out now.
        
        if ((allowedSettings & ~SETTING_NO) == 0)
            return DENIED;
        
        // Each group that can be prompted for has its own pair of resource ids for the dialog
        // title and message; any other group is denied.
        switch (permissionGroup)
        {
            case GROUP_PHONE_CALL:
                titleStr = -10009;
                descriptionStr = -10010;
                break;
            case GROUP_NET_ACCESS:
                titleStr = -10000;
                descriptionStr = -10001;
                break;
            case GROUP_LOCAL_CONNECTIVITY:
                titleStr = -10011;
                descriptionStr = -10012;
                break;
            case GROUP_APPLICATION_AUTO_INVOCATION:
                titleStr = -10013;
                descriptionStr = -10014;
                break;
            case GROUP_MESSAGING:
                titleStr = -10015;
                descriptionStr = -10016;
                break;
            case GROUP_MULTIMEDIA_RECORDING:
                titleStr = -10017;
                descriptionStr = -10018;
                break;
            case GROUP_READ_USER_DATA_ACCESS:
                titleStr = -10019;
                descriptionStr = -10020;
                break;
            case GROUP_WRITE_USER_DATA_ACCESS:
                titleStr = -10021;
                descriptionStr = -10022;
                break;
            default:
                return DENIED;
        }

        // The class object is found by loading its array class by name and taking the component
        // type, then cached in sSelfClass. It serves as a lock so that concurrent prompts load the
        // "midp" resources only once.
        Class selfClass = sSelfClass;
        if (selfClass == null)
        {
            selfClass = classForName("[Ldanger.midlet.MIDletSecurityManager;", false);
            sSelfClass = selfClass;
        }
        synchronized (selfClass)
        {
            if (sResources == null)
                sResources = Bundle.findByName("midp").getResources();
        }
        
        String title = sResources.getString(titleStr);
        String desc = sResources.getString(descriptionStr);
        // The message resource is a format filled with the suite name and then the caller's
        // description.
        desc = StringFormat.withFormat(desc, appInfo.suiteName, description);
        
        // The screen showing before the prompt is kept so the listener can put it back once the
        // user answers.
        final Displayable oldDisplayable = appInfo.display.getCurrent();
        StringItem stringItem = new StringItem(null, desc);
        final ChoiceGroup choiceGroup = new ChoiceGroup(null, ChoiceGroup.EXCLUSIVE);
        // Five slots cover the most choices the code can append: blanket, session, allow once,
        // deny once and never. Each slot records what its choice means.
        indexToSetting = new int[5];

        // current stays 0, the first choice, unless the group's stored setting matches one of the
        // appended choices.
        int current = 0;
        int index = 0;
        
        if ((allowedSettings & SETTING_BLANKET) != 0)
        {
            index = choiceGroup.append(sResources.getString(-10023), null);
            indexToSetting[index] = SETTING_BLANKET;
            if (permission == SETTING_BLANKET)
                current = index;
        }
        if ((allowedSettings & SETTING_SESSION) != 0)
        {
            index = choiceGroup.append(sResources.getString(-10024), null);
            indexToSetting[index] = SETTING_SESSION;
            if (permission == SETTING_SESSION)
                current = index;
        }
        // A group that allows one-shot answers gets two choices, allow this time and deny this
        // time, recorded as ALLOWED and DENIED. Only the first is preselected, when the stored
        // setting is SETTING_ONESHOT.
        if ((allowedSettings & SETTING_ONESHOT) != 0)
        {
            index = choiceGroup.append(sResources.getString(-10002), null);
            indexToSetting[index] = ALLOWED;
            if (permission == SETTING_ONESHOT)
                current = index;
            index = choiceGroup.append(sResources.getString(-10003), null);
            indexToSetting[index] = DENIED;
        }
        if ((allowedSettings & SETTING_NO) != 0)
        {
            index = choiceGroup.append(sResources.getString(-10004), null);
            indexToSetting[index] = SETTING_NO;
            if (permission == SETTING_NO)
                current = index;
        }
        // For Messaging, mask 6, the list is allow once at 0, deny once at 1 and never at 2, and a
        // stored SETTING_NO preselects index 2.
        choiceGroup.setSelectedIndex(current, true);

        final Form form = new PermissionScreen(title);
        final Command cmd = new Command(sResources.getString(-10006), Command.OK, 0);
        form.append(stringItem);
        form.append(choiceGroup);
        form.addCommand(cmd);
        form.setCommandListener(new CommandListener()
        {
            public final void commandAction(Command command, Displayable disp)
            {
                // Only the OK command on this form is handled.
                if (command == cmd && disp == form)
                {
                    int newAllowed = SETTING_NO;
                    int newDenied = 0;
                    int index = choiceGroup.getSelectedIndex();
                    
                    // The answer is written under the AppInfo lock, which the waiting thread below
                    // also holds, so result[0] is set before notify wakes it.
                    synchronized (info)
                    {
                        // newAllowed becomes the stored group setting and newDenied the stored
                        // permission answer; Never stores DENIED, while session and blanket store
                        // ALLOWED.
                        switch (indexToSetting[index])
                        {
                            // a one-shot answer leaves the stored permission unknown
                            case ALLOWED:
                                result[0] = ALLOWED;
                                newDenied = UNKNOWN;
                                newAllowed = SETTING_ONESHOT;
                                break;
                            case DENIED:
                                result[0] = DENIED;
                                newDenied = UNKNOWN;
                                newAllowed = SETTING_ONESHOT;
                                break;
                            case SETTING_NO:
                                result[0] = newDenied = DENIED;
                                newAllowed = SETTING_NO;
                                break;
                            case SETTING_SESSION:
                                result[0] = newDenied = ALLOWED;
                                newAllowed = SETTING_SESSION;
                                break;
                            case SETTING_BLANKET:
                                result[0] = newDenied = ALLOWED;
                                newAllowed = SETTING_BLANKET;
                                break;
                        }
                        
                        // Both values are stored against the group code, not the permission
                        // number, so one answer covers every permission in the group.
                        info.securityInfo.setSetting(group, newAllowed);
                        info.securityInfo.setPermission(group, newDenied);
                        info.securityInfo.save();
                        // Clearing the forced entry before restoring the old screen stops show
                        // from putting the prompt back. childEventPumpDone and notify then release
                        // whichever wait path promptUser took.
                        setForcedCurrent(info.app, null);
                        info.display.setCurrent(oldDisplayable);
                        info.app.childEventPumpDone();
                        info.notify();
                    }
                }
            }
        });
        
        // Registers the form as this app's forced screen and shows it at once.
        setForcedCurrent(info.app, form);

        // The wait below runs only when childEventPump returns false. The loop re-checks
        // result[0], so a wakeup before the answer keeps waiting, while an interrupt ends the wait
        // and can leave UNKNOWN.
        if (! info.app.childEventPump())
        {
            synchronized (info)
            {
                try {
                    while (result[0] == UNKNOWN)
                        info.wait();
                } catch (InterruptedException ex) { }
            }
        }

        // A result still UNKNOWN here is not ALLOWED, so verifyPermission throws.
        return result[0];
    }

    public static final void show(Application app)
    {
        // Forced screens are shown only for MIDlet applications; if one is registered for the app,
        // it becomes current on the display of the app's current MIDlet.
        if (app instanceof MIDletApplication)
        {
            Displayable newCurrent = (Displayable) sForcedDisplayables.get(app);
            if (newCurrent != null) {
                Display.getDisplay(((MIDletApplication) app).getCurrentMIDlet()).setCurrent(newCurrent);
            }
        }
    }
    
    public static final void setForcedCurrent(Application app, Displayable screen)
    {
        // A non-null screen is recorded and shown at once; null only removes the entry and leaves
        // resetting the display to the caller.
        if (screen != null)
        {
            sForcedDisplayables.put(app, screen);
            show(app);
        }
        else
            sForcedDisplayables.remove(app);
    }

    /**
     * The prompt's Form subclass; it adds nothing but the SystemScreen type.
     */
    private static final class PermissionScreen extends Form implements SystemScreen
    {
        PermissionScreen(String title)
        {
            super(title);
        }
    }
    
    /**
     * Returns the same shared ThreadLocal each time, not its value, so callers set and read it per
     * thread themselves.
     */
    public static final ThreadLocal getApprovedMIDletClass()
    {
        return tApprovedMIDletClass;
    }
    
    static Class classForName(String name, boolean arrayType)
    {
        try {
            // A name such as "[Lx;" loads the array class, and with arrayType false its component
            // type is returned, so the array name used by promptUser gives MIDletSecurityManager
            // itself. A missing class becomes a NoClassDefFoundError with the same message.
            Class foo = Class.forName(name);
            if (! arrayType)
                foo = foo.getComponentType();
            return foo;
        } catch (ClassNotFoundException ex) {
            String msg = ex.getMessage();
            throw new NoClassDefFoundError(msg);
        }
    }
    
    
    /**
     * Indexed by PERM_* code and 36 entries long, matching NUM_PERMISSION_BYTES; the nulls at 2
     * and at 26 to 32 sit where the code is a group, not a permission.
     */
    private static final String[] PERMISSION_NAMES = {
        "javax.microedition.io.Connector.http",
        "javax.microedition.io.Connector.https",
        null,
        "javax.microedition.io.Connector.socket",
        "javax.microedition.io.Connector.ssl",
        "javax.microedition.io.Connector.datagram",
        "javax.microedition.io.Connector.datagramserver",
        "javax.microedition.io.Connector.serversocket",

        "javax.microedition.io.Connector.comm",

        "javax.microedition.io.PushRegistry",

        "javax.microedition.io.Connector.sms",
        "javax.microedition.io.Connector.cbs",
        "javax.microedition.io.Connector.mms",

        "javax.microedition.io.Connector.sms.send",
        "javax.microedition.io.Connector.sms.receive",
        "javax.microedition.io.Connector.cbs.receive",
        "javax.microedition.io.Connector.mms.send",
        "javax.microedition.io.Connector.mms.receive",

        "javax.microedition.media.control.RecordControl",
        "javax.microedition.media.control.VideoControl.getSnapshot",

        "javax.microedition.pim.PIM.contact.readonly",
        "javax.microedition.pim.PIM.event.readonly",
        "javax.microedition.pim.PIM.todo.readonly",
        "javax.microedition.pim.PIM.contact.readwrite",
        "javax.microedition.pim.PIM.event.readwrite",
        "javax.microedition.pim.PIM.todo.readwrite",
        
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        
        "javax.microedition.io.Connector.im",
        "javax.microedition.io.Connector.im.send",
        "javax.microedition.io.Connector.im.receive"

    };
    
    // GROUP_PHONE_CALL first, then GROUP_NET_ACCESS .. GROUP_WRITE_USER_DATA_ACCESS
    private static final int[] GROUP_ALLOWED_SETTINGS =
    {
        SETTING_ONESHOT | SETTING_NO,                                       // Phone Call
        SETTING_BLANKET | SETTING_SESSION | SETTING_ONESHOT | SETTING_NO,   // Network Access
        SETTING_BLANKET | SETTING_SESSION | SETTING_ONESHOT | SETTING_NO,   // Local Connectivity
        SETTING_SESSION | SETTING_ONESHOT | SETTING_NO,                     // Application Auto-Invocation
        SETTING_ONESHOT | SETTING_NO,                                       // Messaging
        SETTING_SESSION | SETTING_ONESHOT | SETTING_NO,                     // Multimedia Recording
        SETTING_NO,                                                         // Read User Data
        SETTING_ONESHOT | SETTING_NO,                                       // Write User Data
    };

    // Default settings, in the same order as GROUP_ALLOWED_SETTINGS
    
    private static final int[] GROUP_DEFAULT_SETTINGS =
    {
        SETTING_ONESHOT,
        SETTING_SESSION,
        SETTING_SESSION,
        SETTING_SESSION,
        SETTING_ONESHOT,
        SETTING_ONESHOT,
        SETTING_NO,
        SETTING_ONESHOT,
        
    };

    /**
     * Loaded on the first prompt under the class lock and kept for the life of the class.
     */
    private static ResourceDatabase         sResources;
    /**
     * Maps each application object to the screen that show must put in front while a prompt is
     * open.
     */
    private static final WeakIdentityHashtable sForcedDisplayables = new WeakIdentityHashtable();
    private static final ThreadLocal tApprovedMIDletClass = new ThreadLocal();

    /**
     * Package-visible cache of this class's Class object, filled lazily by promptUser.
     */
    static Class    sSelfClass;
}
