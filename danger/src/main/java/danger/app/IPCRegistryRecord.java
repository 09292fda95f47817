/*
 * Holds one IPC registration (application, listener, what code, name, priority, menu icon and
 * label). Its fields are set inside the package and partly exposed through getters.
 */
package danger.app;

import danger.ui.Bitmap;

public final class IPCRegistryRecord {
    /**
     * this represents the bundle that we're registered in
     */
    public final Bundle getBundle() {
	    // The bundle is looked up from app on each call rather than stored.
	    return app.getBundle();
    }

    public final int getPriority() {
	    return priority;
    }

    public final Bitmap getMenuItemIcon() {
        return menuItemIcon;
   }

    public final String getMenuItemName() {
       return menuItemName;
    }

    Bitmap menuItemIcon;
    String menuItemName;
    Application app;
    Listener listener;
    int what;
    String name;
    int priority;
}
