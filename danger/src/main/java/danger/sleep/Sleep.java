package danger.sleep;

import danger.app.Alarm;
import danger.app.Dispatcher;
import danger.app.Event;
import danger.app.EventType;
import danger.app.Listener;
import danger.app.Timer;
import danger.audio.AudioManager;
import danger.io.Service;
import danger.io.SystemUpgrade;
import danger.system.ATDriver;
import danger.system.Clock;
import danger.system.Hardware;
import danger.system.Security;
import danger.system.Settings;
import danger.ui.Bitmap;
import danger.ui.NotificationManager;
import danger.ui.TitleBar;
import danger.util.DEBUG;

/**
 * The sleep manager handles the keylock and related functions.
 *
 */
public class Sleep extends Listener
{
    // Debug sleep mode - set to true to debug sleep issues

        public static final boolean DEBUG_SLEEPMODE = false;

    /** Is deep sleep enabled ? */
    static boolean sDeepSleepEnabled = true;

    /** The default timeout to enter deep sleep mode from keyguard (in seconds) */
    static int sDeepSleepInitialTimeout = 1800;

    /** The default timeout to enter deep sleep mode from unlock screen (in seconds) */
    static int sDeepSleepSecondaryTimeout = 60;

    /** Set to true once {@link #setEmergencyPhoneAvailable} has been called */
    private static boolean sEmergencyPhoneAvailable = false;

    /** Event type requesting the keyguard mode */
    public static final int EVENT_ENTER_KEY_GUARD   = 100;

    /** Event type requesting the privacy lock mode */
    public static final int EVENT_PRIVACY_LOCK = 200;

    /** Event type requesting a wakeup */
    public static final int EVENT_WAKEUP = 300;

    /** Delay of the sleep timer in milliseconds */
    private static final int SLEEP_TIME_OUT_SHORT = 2000;

    /** We refuse to sleep if we have had network activity in the last this many seconds */
    private static final int NETWORK_ACTIVITY_TIME_OUT_IN_SEC = 3;

    /** We refuse to sleep if the radio has been reset in the last this many seconds */
    private static final int RADIO_RESET_TIME_OUT_IN_SEC = 60;

    /** Short deep sleep timeout (in seconds) used while the keyguard screen is visible */
    public static final int DEEP_SLEEP_TIME_OUT_SHORT = 10;

    private static final int RADIO_POLL_MSEC_MIN = 1000;

    /** Current sleep state flags */
    boolean mInKeyGuardOrPrivacyLock;
    boolean mInKeyGuardMode;
    boolean mInSleepMode;
    boolean mInPrivacyLockMode;
    boolean mKeyGuardButtonHeld;

    /** The window running the keyguard mode */
    SleepScreen mKeyGuardScreen;

    /** The window running the privacy lock mode */
    SecurityScreen mSecurityScreen;

    /** The event to send after exiting sleep mode */
    Event mExitSleepCallBackEvent;

    /** Last time we had network activity */
    int mLastNetworkActivityTimeStamp;

    /** Last time the radio was reset */
    int mRadioResetTimeStamp;

    /** The timer that triggers attempts to enter sleep mode */
    Timer mTimer;

    /** The singleton instance */
    static Sleep sMe;

    /**
     * Types not handled here go to the Listener superclass. The two lock requests both store
     * e.argument as the event to send when the lock is left.
     */
    public boolean receiveEvent(Event e)
    {
        switch(e.type)
        {
            case EventType.EVENT_TIMER:
            {
                // Sleep is only attempted while the keyguard is up. wakeup() clears
                // mInKeyGuardMode, so this event is ignored once the user has woken the device.
                if (mInKeyGuardMode)
                {
                    enterSleepMode();
                }
            }
            return true;

            case EVENT_ENTER_KEY_GUARD:
            {
                // The flag is set under the sMe lock before any screen changes, so
                // isDeviceLocked() reports the request at once.
                synchronized (sMe)
                {
                    mInKeyGuardOrPrivacyLock = true;
                }
                // e.argument must be an Event or null, or the cast throws. It replaces any earlier
                // callback that was never sent.
                mExitSleepCallBackEvent = (Event)e.argument;
                enterKeyGuard();
            }
            return true;

            case EVENT_PRIVACY_LOCK:
            {
                synchronized (sMe)
                {
                    mInKeyGuardOrPrivacyLock = true;
                }
                mExitSleepCallBackEvent = (Event)e.argument;
                checkSecurity();
            }
            return true;

            case EVENT_WAKEUP:
            {
                wakeup();
            }
            return true;


            default:
                return super.receiveEvent(e);

        }
    }

    /**
    * Enter KeyGuard Mode
    */
    void enterKeyGuard()
    {
        try
        {
            // Flags change under the sMe lock, and notifyAll releases threads waiting on that
            // monitor in waitForKeyGuard and waitForPrivacyLockScreen.
            synchronized (sMe)
            {
                mInKeyGuardMode = true;
                mInPrivacyLockMode = false;
                sMe.notifyAll();
            }
            showKeyGuardScreen();
            TitleBar.getInstance().invalidate();
            setSleepTimer(SLEEP_TIME_OUT_SHORT);
            // This must come after mInKeyGuardMode is set, because resetDeepSleepTimeout does
            // nothing outside keyguard mode. The default 1800 s is 30 minutes.
            resetDeepSleepTimeout(sDeepSleepInitialTimeout); // go into keyguard screensaver mode
        }
        catch (Exception exc)
        {
            // On any failure the privacy and lock flags are cleared and the exit callback is sent.
            // mInKeyGuardMode is left as it was.
            exc.printStackTrace();
            exitKeyGuardMode();
        }
    }

    /**
     * This also resets the hardware sleep timeout. The timer is created on first use; later calls
     * only change its delay.
     */
    void setSleepTimer(int ms)
    {
        Hardware.resetSleepTimeout();

        if (mTimer == null)
        {
            mTimer = new Timer(ms, false, this);
            mTimer.start();
        }
        else
        {
            mTimer.resetDelay(ms);
        }

    }

    void cancelSleepTimer()
    {
        // The stopped timer is kept so that setSleepTimer can reuse it.
        if (mTimer != null)
            mTimer.stop();
    }

    // should be called during heavy network activity
    // to make sure we don't go to sleep by accident
    //
    public void resetNetworkActivityTimeOut()
    {
        Hardware.resetSleepTimeout();
        synchronized (sMe)
        {
            mLastNetworkActivityTimeStamp = Hardware.getAbsoluteTime();
        }
    }

    // should be called any time we reset the radio, so that we
    //  do not go to sleep right afterwards
    //
    public void radioResetTimeout()
    {
        Hardware.resetSleepTimeout();
        synchronized (sMe)
        {
            mRadioResetTimeStamp = Hardware.getAbsoluteTime();
        }
    }

    /**
    * Checks whether the device may go to sleep now.
    */
    private final boolean canEnterSleepMode()
    {
        // 0. Do not sleep if network activity is going on.
        if ((mLastNetworkActivityTimeStamp != 0) &&
            ((Hardware.getAbsoluteTime() - mLastNetworkActivityTimeStamp) <
             NETWORK_ACTIVITY_TIME_OUT_IN_SEC))
        {
            return false;
        }

        // Do not sleep shortly after the radio was reset.
        //
        if ((mRadioResetTimeStamp != 0) &&
            ((Hardware.getAbsoluteTime() - mRadioResetTimeStamp) <
             RADIO_RESET_TIME_OUT_IN_SEC))
        {
            return false;
        }

        // 1. If the phone is in the process of connecting to service
        if (SystemUpgrade.isUpgradeInProgress())
            return false;
        if (Service.isActivelyConnectingToService())
            return false;
        if (!ATDriver.safeToEnterSleep())
            return false;

        // 2. The alert is displaying.
        try
        {
            if (NotificationManager.isMarqueeAlertDisplaying())
            {
                return false;
            }
        }
        catch (Exception exc)
        {
            // "catch-all" handler so that a failure here does not stop sleeping
        }

        if (AudioManager.isActive())
            return false;

        // 3. There are other apps taking dispatchers.
        if (Dispatcher.anyActiveDispatchers())
        {
            return false;
        }

        return true;
    }

    void enterSleepMode()
    {
        synchronized (sMe)
        {
            // The flag is set only after the checks below pass, so a refused attempt never leaves
            // it true.
            if (mInSleepMode) // reentrant
                return;
        }

        boolean canEnterSleep = canEnterSleepMode();
        if (!canEnterSleep)
        {
            // The attempt is retried after 2000 ms until every condition allows sleep.
            setSleepTimer(SLEEP_TIME_OUT_SHORT);
            return;
        }

        Settings.save();

        synchronized (sMe)
        {
            mInSleepMode = true;
        }
        long beforeSleep = System.currentTimeMillis();

        // goto sleep until something interrupts us
        Hardware.enterSleepMode();

        synchronized (sMe)
        {
            mInSleepMode = false;
        }
        // Elapsed wall-clock time decides below whether the radio is polled.
        sleepModeWakeUp((System.currentTimeMillis() - beforeSleep));
    }

    void exitKeyGuardMode()
    {
        synchronized (sMe)
        {
            mInPrivacyLockMode = false;
            mInKeyGuardOrPrivacyLock = false;
        }

        // A callback with no target is kept, not sent. It is cleared only after sending, so each
        // callback is sent at most once.
        if (mExitSleepCallBackEvent != null)
        {
            if (mExitSleepCallBackEvent.target != null)
            {
                mExitSleepCallBackEvent.target.sendEvent(mExitSleepCallBackEvent);
                mExitSleepCallBackEvent = null;
            }
        }
    }

    void sleepModeWakeUp(long msecsInSleep)
    {
        // The timer is re-armed so the device tries to sleep again 2000 ms after each wake.
        setSleepTimer(SLEEP_TIME_OUT_SHORT);

        Alarm.forceProcessAlarms(); // ensure any alarms received are processed

        // after sleeping some small amount of time, re-poll the phone
        //
        if (msecsInSleep >= RADIO_POLL_MSEC_MIN)
        {
            if (!mKeyGuardScreen.isScreenSaverVisible())
            {
               if ( Hardware.getPhoneInterface().doesRadioSupportFeature(13) )
               {
                   Hardware.getPhoneInterface().manualPoll();
               }
            }
        }
        Clock.update();
    }

    void wakeup()
    {
        synchronized (sMe)
        {
            // mInKeyGuardMode is cleared first, so the deep sleep timeout is reset through
            // Hardware directly. resetDeepSleepTimeout would now skip it.
            mInKeyGuardMode = false;
        }
        if (mKeyGuardScreen.isVisible())
        {
            mKeyGuardScreen.hide();
        }

        cancelSleepTimer();
        Hardware.resetDeepSleepTimeout(0); // exit deep sleep

        // The lock flag stays true until checkSecurity unlocks or the user passes the unlock
        // screen.
        checkSecurity();
    }

    void checkSecurity()
    {
        try
        {
            if (Security.isSecurityEnabled())
            {
                // The screen is shown before mInPrivacyLockMode is set, so
                // waitForPrivacyLockScreen returns only after it is up.
                showUnlockScreen();
                synchronized (sMe)
                {
                    mInPrivacyLockMode = true;
                    sMe.notifyAll();
                }
            }
            else
            {
                exitKeyGuardMode();
            }
            NotificationManager.refreshAlert();
        }
        catch (Exception exc)
        {
            DEBUG.p("Sleep.CheckSecurity() caught exception");
            exc.printStackTrace();
            exitKeyGuardMode();
        }
    }

    void showKeyGuardScreen()
    {
        // if the unlock window is visible then hide it
        if (mSecurityScreen != null && mSecurityScreen.isVisible())
        {
            mSecurityScreen.hide();
        }

        mKeyGuardScreen.update();
        mKeyGuardScreen.show();
    }

    void showUnlockScreen()
    {
        // The unlock screen is created on first use and reused afterwards.
        if (mSecurityScreen == null)
            mSecurityScreen = new SecurityScreen();
        mSecurityScreen.show();
    }

    public void refreshScreen()
    {
        // The keyguard screen takes precedence; the unlock screen is redrawn only when the
        // keyguard is hidden.
        if (mKeyGuardScreen.isVisible())
        {
            mKeyGuardScreen.invalidate();
        }
        else if (mSecurityScreen != null && mSecurityScreen.isVisible())
        {
            mSecurityScreen.invalidate();
        }
    }

    public void updateKeyGuardScreenAlert(String title,
                                          String message,
                                          Bitmap smallicon,
                                          Bitmap largeicon)
    {
        // Only while the keyguard is shown is the deep sleep countdown restarted, at 10 s.
        if (mKeyGuardScreen.isVisible())
        {
            // the screen is visible, so reset our counter if we're in the middle of deep sleep
            resetDeepSleepTimeout(Sleep.DEEP_SLEEP_TIME_OUT_SHORT);
        }
        synchronized (sMe)
        {
            mKeyGuardScreen.updateAlert(title, message, smallicon, largeicon);
        }
    }

    public void removeKeyGuardScreenAlert()
    {
        if (mKeyGuardScreen.isVisible())
        {
            // the screen is visible, so reset our counter if we're in the middle of deep sleep
            resetDeepSleepTimeout(Sleep.DEEP_SLEEP_TIME_OUT_SHORT);
        }
        synchronized (sMe)
        {
            mKeyGuardScreen.removeAlert();
        }
    }

    public void hideAllScreens()
    {
        // mInKeyGuardOrPrivacyLock is not cleared here, so isDeviceLocked() can still return true
        // afterwards.
        if (mKeyGuardScreen.isVisible())
        {
            mKeyGuardScreen.hide();
        }

        if (mSecurityScreen != null && mSecurityScreen.isVisible())
        {
            mSecurityScreen.hide();
        }

        synchronized (sMe)
        {
            mInKeyGuardMode = false;
            mInPrivacyLockMode = false;
        }

        NotificationManager.refreshAlert();
    }

    public void keyGuardButtonHeld(boolean held)
    {
        mKeyGuardButtonHeld = held;
    }

    public static boolean isDeviceLocked()
    {
        // A keyguard without security counts as unlocked. This needs a constructed Sleep, because
        // it reads sMe.
        return sMe.mInKeyGuardOrPrivacyLock && Security.isSecurityEnabled();
    }

    public boolean inKeyGuardOrPrivacyLock()
    {
        return mInKeyGuardOrPrivacyLock;
    }

    public boolean inKeyGuardMode()
    {
        return mInKeyGuardMode;
    }

    public boolean inSleepMode()
    {
        return mInSleepMode;
    }

    public void waitForPrivacyLockScreen()
    {
        // Without security this returns at once. Otherwise it blocks with no timeout until privacy
        // lock mode is set, and an interrupt ends the wait silently.
        if (!Security.isSecurityEnabled())
        {
            DEBUG.p("WARN: Sleep.waitForPrivacyLockScreen called when privacy lock not enabled!");
            return;
        }
        synchronized(this)
        {
            try
            {
                while (!mInPrivacyLockMode)
                {
                    wait();
                }
             }
             catch(InterruptedException e)
             {
             }
        }
    }

    public void waitForKeyGuard()
    {
        synchronized(this)
        {
            try
            {
                // The wait is bounded to at most 4 waits of 100 ms (about 400 ms). It returns
                // whether or not the keyguard was reached.
                for (int i = 0; i < 4 && !mInKeyGuardMode; i++)
                {
                    wait(100);
                }
            }
            catch(InterruptedException e)
            {
            }
        }
    }

    public boolean inPrivacyLockMode()
    {
        return mInPrivacyLockMode;
    }

/**
 * Sets whether deep sleep is enabled or not.
 * @param bEnabled Whether or not to enable deep sleep.
 */
    public static void setDeepSleepEnabled(boolean bEnabled)
    {
        sDeepSleepEnabled = bEnabled;
    }

    /**
     * Returns whether or not deep sleep is enabled.
     * @return Whether or not deep sleep is enabled.
     */
    public static boolean isDeepSleepEnabled()
    {
        return sDeepSleepEnabled;
    }

    /**
    * Sets the inital time-out for deep sleep
    * @param iSeconds The inital time-out for deep sleep
    */
    public static void setDeepSleepInitialTimeout(int iSeconds)
    {
        sDeepSleepInitialTimeout = iSeconds;
    }

    /**
    * Sets the secondary time-out for deep sleep.
    * @param iSeconds The secondary time-out for deep sleep
    */
    public static void setDeepSleepSecondaryTimeout(int iSeconds)
    {
        sDeepSleepSecondaryTimeout = iSeconds;
    }

    static void resetDeepSleepTimeout(int time)
    {

        synchronized (sMe)
        {
            // This is a no-op unless the device is in keyguard mode and deep sleep is enabled.
            if (sMe.mInKeyGuardMode && isDeepSleepEnabled())
            {
                Hardware.resetDeepSleepTimeout(time);
            }
        }
    }

    /**
    * Called to prohibit the screen saver from coming on for a little while.
    * If the user is hitting the screen, it's a bad time to start off the
    * screen saver.
    */
    public static void hideScreenSaverForAWhile()
    {
        // With a screen saver its own delay is restarted; otherwise the deep sleep countdown is
        // restarted at 10 s.
        if (SleepScreen.useScreenSaver())
        {
            SleepScreen keyguard = sMe.mKeyGuardScreen;
            if (keyguard != null)
            {
                keyguard.hideScreenSaverFor(keyguard.getScreenSaverSecondaryTimeout());
            }
        }
        else
        {
            synchronized (sMe)
            {
                if (sMe.mInKeyGuardMode && isDeepSleepEnabled())
                {
                    Hardware.resetDeepSleepTimeout(DEEP_SLEEP_TIME_OUT_SHORT);
                }
            }
        }
    }

    public static int getLastValidDialChar()
    {
        // This always returns 0.
        return 0;
    }

    public static int[] getAndClearDialBuffer()
    {
        return sMe.mKeyGuardScreen.getAndClearDialBuffer();
    }

    /**
    * Call this method (from another thread perhaps) to indicate that the emergency
    * phone is now available.
    */
    public static void setEmergencyPhoneAvailable()
    {
        sEmergencyPhoneAvailable = true;
    }

    /**
    * Used to indicate that the emergency phone is available.
    * @return true if the emergency phone is available.
    */
    protected static boolean isEmergencyPhoneAvailable()
    {
        return sEmergencyPhoneAvailable;
    }

    public Sleep()
    {
        // The most recently constructed instance becomes the singleton that all static methods
        // use.
        sMe = this;
        mKeyGuardScreen = new SleepScreen();
    }
}
