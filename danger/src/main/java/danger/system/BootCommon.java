/*
 * Runs the boot steps in order. It restores settings and preferences, applies the backlight mode,
 * shows the title bar and chooser, and reports boot success. It then waits for the first paint,
 * prelaunches apps and finally runs boot authentication.
 */
package danger.system;

import danger.app.Registrar;
import danger.ui.Screen;
import danger.ui.WindowManager;

public class BootCommon {

    public static void run() {
        // ***** REQUIRED STEP: restore device settings
        System.err.println("*** Restore device settings ***");
        Settings.restoreDeviceSettings();

        System.err.println("*** Restore device preferences ***");
        Preferences.restorePreferences();

        if (SysApp.automaticBacklight()) {
           SysApp.activateBacklight();
        } else {
            SysApp.deactivateBacklight();
        }

        System.err.println("*** Initialize Titlebar ***");
        Screen.initializeTitlebar();

        System.err.println("*** LAUNCHER INIT ***");
        Registrar.showChooser();

        Hardware.bootSuccess();

        // don't fire up apps until title bar has painted, or it wont show...
        while (!WindowManager.hasPainted()) {
            // Polls every 100 ms with no timeout, so boot waits here until the window manager
            // reports a paint; exceptions from sleep are ignored.
            try {
            Thread.sleep(100);
            } catch (Exception e) {
            }
        }
        Registrar.prelaunchApps();

        System.err.println("*** boot authentication ***");
        Authentication.bootValidation();
    }
}
