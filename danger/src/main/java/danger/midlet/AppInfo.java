/*
 * Caches per-application data: manifest, display, vendor and suite names, preferences and security
 * info. One instance per Application is built lazily and stored in a shared identity table. Apps
 * that are not MIDlet apps get an instance whose fields are all null, and their permission queries
 * answer with fixed defaults.
 */
package danger.midlet;

import danger.app.Application;
import danger.util.WeakIdentityHashtable;

import javax.microedition.lcdui.Display;

public final class AppInfo {
    private static final WeakIdentityHashtable sAppInfos = new WeakIdentityHashtable();

    final Application app;
    final Manifest manifest;
    final Display display;
    final String vendorName;
    final String suiteName;
    final PreferenceInfo preferenceInfo;
    final SecurityInfo securityInfo;

    public static final AppInfo getAppInfo()
    {
        return getAppInfo(Application.getCurrentApp());
    }

    /**
     * Lookup and creation happen under one lock on the table, so concurrent callers for the same
     * app share one instance.
     */
    static final AppInfo getAppInfo(Application app)
    {
        synchronized (sAppInfos) {
            AppInfo retval = (AppInfo) sAppInfos.get(app);
            if (retval == null) {
                retval = new AppInfo(app);
                sAppInfos.put(app, retval);
            }
            return retval;
        }
    }

    /**
     * Returns 1 when there is no security info and 0 for a perm outside 0..35. Otherwise the
     * result can still be -1 if neither the permission nor its group has a value.
     */
    final int getPermission(int perm)
    {
        if (securityInfo == null)
            return 1;
        if (perm < 0 || perm >= 36)
            return 0;
        // The specific permission takes precedence over the group permission.
        // The group permission is only used when a specific one is missing.
        int retval = securityInfo.getPermission(perm);
        if (retval == -1) {
            int group = MIDletSecurityManager.getPermissionGroup(perm);
            if (group != -1)
                retval = securityInfo.getPermission(group);
        }
        return retval;
    }

    /**
     * Same lookup as getPermission, but over settings. It returns 16 without security info and 2
     * when out of range; otherwise it takes the specific value, then the group value, and the
     * result may be -1.
     */
    final int getSetting(int perm)
    {
        if (securityInfo == null)
            return 16;
        if (perm < 0 || perm >= 36)
            return 2;
        // The specific permission takes precedence over the group permission.
        // The group permission is only used when a specific one is missing.
        int retval = securityInfo.getSetting(perm);
        if (retval == -1) {
            int group = MIDletSecurityManager.getPermissionGroup(perm);
            if (group != -1)
                retval = securityInfo.getSetting(group);
        }
        return retval;
    }

    public final PreferenceInfo getPreferenceInfo()
    {
        return preferenceInfo;
    }

    private AppInfo(Application app)
    {
        this.app = app;
        if (!(app instanceof MIDletApplication)) {
            manifest = null;
            display = null;
            vendorName = null;
            suiteName = null;
            preferenceInfo = null;
            securityInfo = null;
        } else {
            MIDletApplication midletApp = (MIDletApplication) app;
            // The vendor and suite names come from the manifest, and together they key both the
            // stored preferences and the security info.
            manifest = Manifest.getManifest(midletApp);
            display = Display.getDisplay(midletApp.getCurrentMIDlet());
            vendorName = manifest.getStringAttribute("MIDlet-Vendor");
            suiteName = manifest.getStringAttribute("MIDlet-Name");

            preferenceInfo = PreferenceInfo.getPreferenceInfo(app.getBundle(),
                    vendorName, suiteName);

            securityInfo = SecurityInfo.getSecurityInfo(vendorName, suiteName);
            // Permissions are derived from the stored settings here, before any getPermission call
            // reads them.
            securityInfo.computePermissionsFromSettings();
        }
    }
}
