package danger.system;

import danger.app.Listener;
import danger.app.ResourceDatabase;
import danger.app.SystemEventIds;
import danger.internal.Date;
import danger.util.LocaleUtils;
import danger.util.SimpleWeakList;
import danger.util.format.DateFormat;
import danger.util.format.StringFormat;

public class Clock {

    // The lock
    private static Object sLock = new Object();

    // Lock around Date creation
    private static Object sDateLock = new Object();

    // List of listeners
    private static ClockListeners sListeners = new ClockListeners();

    // The cached time string
    private static String sTimeString;

    /**
     * No instances; all state is static.
     */
    private Clock() {};

    // Weak list of listeners notified on clock changes. Must only be accessed
    // from inside a lock on sLock.
    private static class ClockListeners extends SimpleWeakList {
        /**
         * Each live listener gets event -33667 whenever update() runs.
         */
        protected void accept(Object obj) {
            ((Listener)obj).sendEvent(SystemEventIds.CLOCK_TIME_STRING_CHANGED);
        }
    }

    /**
     * Register for clock change events from the system.
     */
    public static void RegisterListener(Listener listener)
    {
        synchronized (sLock) {
            sListeners.add(listener);
        }
    }

    /**
     * Get the current time represented as a String
     */
    public static String getTimeString()
    {
        // The unlocked check skips locking once a string is cached. The re-check under sLock makes
        // only one thread build the first string.
        if (sTimeString == null) {
            synchronized (sLock) {
                if (sTimeString == null)
                    updateTimeString();
            }
        }
        return sTimeString;
    }

    /**
     * Update the system clock
     */
    public static void update()
    {
        // The new string is stored before listeners are notified, and both happen while sLock is
        // held.
        synchronized (sLock) {
            updateTimeString();

            // send the new clock event off
            sListeners.forEachAccept();
        }
    }

    // Get and format the time
    private static final void updateTimeString()
    {
        String pfs = ResourceDatabase.getSysString(-2052);
        // The system format -2052 is filled with the locale's short time format.
        String fs = StringFormat.withFormat(pfs, LocaleUtils.getShortTimeFormat());

        // Lock to guarantee latest consistent state of time
        Date now;
        synchronized (sDateLock) {
            now = new Date();
        }
        // Written only by callers that hold sLock.
        sTimeString = DateFormat.withFormat(fs, now);
    }
}
