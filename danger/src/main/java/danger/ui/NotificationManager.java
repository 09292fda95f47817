/*
 * Queues system dialogs by kind, chooses which of them are visible, and runs a repeating reminder
 * tone for unhandled alerts. Posting methods put an AlertDialogInfo into one of four vectors and
 * wake a background loop through mNotifyLock. The loop, run(), ranks the queues as phone call,
 * then alarm, then system alerts, then digest, shows the winner and hides what it outranks.
 * Pending flags arm a repeating Alarm, which ends when the matching queues empty. Marquee alerts
 * go to the title bar and the active notifier, while most static entry points use sInstance, so
 * initialize() must run first.
 */
package danger.ui;

import danger.app.Alarm;
import danger.app.Event;
import danger.app.Listener;
import danger.app.SystemEventIds;
import danger.audio.Meta;
import danger.audio.RingToneObject;
import danger.sleep.Sleep;
import danger.system.Authentication;
import danger.system.Config;
import danger.system.Hardware;
import danger.system.Preferences;
import danger.system.SysApp;
import danger.util.DEBUG;
import danger.util.VectorUtils;

import java.util.Vector;

public class NotificationManager extends Listener {
    /**
     * Shared monitor for the run() loop: each post, removal, marquee add and refreshAlert calls
     * notify() on it to end the loop's timed wait early. run() holds it for a whole pass, so
     * changes made under it cannot land halfway through a pass.
     */
    static Object mNotifyLock = new Object();
    private static NotificationManager sInstance;
    /**
     * sDefaultNotifier is the first notifier ever given to setActiveNotifier, and
     * restoreDefaultNotifier returns to it.
     */
    private static TitleBarNotifier sActiveNotifier, sDefaultNotifier;

    /**
     * Milliseconds passed to Object.wait when the title bar reports no wait but a marquee is still
     * showing, so the loop polls twice a second instead of blocking until notified.
     */
    static final int DEFAULT_WAIT_TIME = 500;

    /**
     * Each flag is a separate bit in m_pendingFlags, so one source can stop its reminder without
     * clearing another source's bit.
     */
    public static final int FLAG_PENDING_MESSAGE = 1;
    public static final int FLAG_PENDING_MISSED_CALL_ALERT = 2;
    public static final int FLAG_PENDING_SYSTEM_ALERT = 4;
    public static final int FLAG_PENDING_SYSTEM_ALARM = 8;

    /**
     * Icon type given to PendingIconManager; the overloads without a type use
     * TITLE_BAR_ICON_PENDING.
     */
    public static final int TITLE_BAR_ICON_PENDING = 0;
    public static final int TITLE_BAR_ICON_STATE = 1;

    private static final boolean _DEBUG = false;

    /**
     * Later calls do nothing, so only one instance and one NotificationThread are ever created
     * through this path.
     */
    public static void initialize() {
        if (sInstance == null) {
            sInstance = new NotificationManager();
            NotificationThread st = new NotificationThread();
            st.start();
        }
    }
    
    /**
     * m_pendingMessageAlarm was built with this listener as its target, so its expiry arrives here
     * as EVENT_ALARM and plays the next reminder; any other event type is reported as not handled.
     */
    public boolean receiveEvent(Event event) {
        switch (event.type) {
            case Event.EVENT_ALARM:
                pendingMessageRing();
                return true;
            default:
                return false;
        }
    }

    /**
     * Re-arms the alarm after every ring, so the tone keeps repeating while the alarm stays
     * active; with no PENDINGRINGSECONDS preference that is 600 seconds. A PENDINGRING value of 0
     * skips the tone, but the alarm is still rescheduled.
     */
    private final void pendingMessageRing() {
        // Play the ring tone (unless its set to silent)
        int soundNum = Preferences.getIntValue("PENDINGRING", 0);
        if (soundNum != 0) {
            RingToneObject rto = new RingToneObject(soundNum);
            // Stops the tone left over from the last reminder, so a repeat never overlaps it.
            if (m_currPendingRing != null) {
                Meta.stop(m_currPendingRing);
            }
            Meta.play(rto);
            m_currPendingRing = rto;
        }

        // Set alarm to repeat after the configured interval (10 minutes by default)
        int seconds = Preferences.getIntValue("PENDINGRINGSECONDS", 10 * 60);
        m_pendingMessageAlarm.resetWake(seconds);
    }
    
    /**
     * These package-level entry points do nothing before initialize() has made sInstance.
     */
    static void startPendingRing(int flag) {
        if (sInstance != null) sInstance.internalStartPendingRing(flag);
    }
    
    static void stopPendingRing(int flag) {
        if (sInstance != null) sInstance.internalStopPendingRing(flag);
    }
    
    /**
     * Arms the alarm only when it is not already active, so later sources do not push back the
     * first reminder. Example: flags 0, start(2) gives 2 and arms the alarm; start(4) gives 6 and
     * leaves the timer as it was.
     */
    private final void internalStartPendingRing(int flag) {
        m_pendingFlags |= flag;
        if (!m_pendingMessageAlarmActive) {
            int seconds = Preferences.getIntValue("PENDINGRINGSECONDS", 10 * 60);
            m_pendingMessageAlarmActive = true;
            m_pendingMessageAlarm.resetWake(seconds);
        }                       
    }

    /**
     * The alarm and the current tone stop only once no bits remain. Example: flags 6, stop(2)
     * gives 4 and the reminders go on; stop(4) gives 0 and deactivates. Clearing a bit that was
     * never set changes nothing.
     */
    private final void internalStopPendingRing(int flag) {
        m_pendingFlags &= ~flag;
        if (m_pendingFlags == 0 && m_pendingMessageAlarmActive) {
            m_pendingMessageAlarmActive = false;
            m_pendingMessageAlarm.deactivate();
            if (m_currPendingRing != null) {
                Meta.stop(m_currPendingRing);
            }
        }
    }

    public static void notify(RingToneObject obj, boolean bLoop) {
        /* if bLoop is true, ringtone repeats until
         *      Meta.stop() is executed
         * if bLoop is false, ringtone is played once
         */
        notify(obj.mID, obj.mFilter, -1, bLoop, -1);
    }

    /**
     * Does nothing before initialize(). The loop mode is set on the id before play is called.
     */
    private final static void notify(int id, int filter, int index, boolean bLoop, int volume) {
        if (sInstance != null) {
            Meta.setLoop(id, bLoop);
            Meta.play(id, volume, filter, index, false);
        }
    }

    public static void stopNotify(RingToneObject obj) {
        stopNotify(obj.mID);
    }
    
    public static void stopNotify(int id) {
        Meta.stop(id);
    }

    /**
     * Plays a fixed built-in sound id once, not looped, through the private notify overload;
     * playErrorSound below differs only in the id.
     */
    public static void playNotifySound() {
        notify(1879048193, 7, -1, false, -1);
    }
    
    public static void playErrorSound() {
        notify(1879048194, 7, -1, false, -1);
    }
    
    /**
     * Waking the loop makes it call TitleBar.idle() again, so the new marquee gets a fresh wait
     * time at once. In keyguard mode the screen saver is held back so the marquee can be seen. Any
     * exception is swallowed, so callers never see a failure.
     */
    public static void marqueeAlertNotify(MarqueeAlert ma) {
        try {
            TitleBar.getInstance().addMarqueeAlert(ma);
            synchronized (mNotifyLock) {
                mNotifyLock.notify();
            }
            if (SysApp.inKeyGuardMode()) {
                // don't activate the screen saver just show a marquee alert
                Sleep.hideScreenSaverForAWhile();
            }
        } catch (Exception e) {}
    }
    
    public static void marqueeAlertRemove(MarqueeAlert ma) {
        TitleBar.getInstance().removeMarqueeAlert(ma);
    }
    
    /**
     * Plays the pending reminder by default.
     */
    static void systemAlertNotify(DialogWindow dw) {
       systemAlertNotify(dw, true);
    }
    
    /**
     * The SYSTEM_ALERT bit stays set until internalRemoveAlert finds mSystemAlertList empty, so
     * the reminder repeats until the last system alert is gone.
     */
    static void systemAlertNotify(DialogWindow dw, boolean playNotifySound) {
        sInstance.postAlert(dw, TYPE_GENERIC);
        if (playNotifySound) {
            sInstance.internalStartPendingRing(FLAG_PENDING_SYSTEM_ALERT);
        }
    }
    
    /**
     * Phone alerts set no pending flag; postAlert also cancels a pending service login for this
     * type.
     */
    static void incomingPhoneCallNotify(DialogWindow dw) {
        sInstance.postAlert(dw, TYPE_PHONE);
    }
    
    /**
     * Missed calls go to the digest list, and their bit is cleared only when that list becomes
     * empty.
     */
    static void missedPhoneCallNotify(DialogWindow dw, boolean playNotifySound) {
        sInstance.postAlert(dw, TYPE_MISSED_PHONE);
        if (playNotifySound) {
            sInstance.internalStartPendingRing(FLAG_PENDING_MISSED_CALL_ALERT);
        }
    }
    
    static void systemAlarmNotify(DialogWindow dw, boolean playNotifySound) {
        sInstance.postAlert(dw, TYPE_ALARM);
        if (playNotifySound) {
            sInstance.internalStartPendingRing(FLAG_PENDING_SYSTEM_ALARM);
        }
    }

    /**
     * Control dialogs share mSystemAlertList with generic alerts, but postAlert does not turn on
     * the backlight for them.
     */
    static void systemControlNotify(DialogWindow dw) {
        sInstance.postAlert(dw, TYPE_CONTROL);
    }

    /**
     * Passes removeNow=true, so the dialog is also hidden here; onDialogWindowHide below passes
     * false and only drops the queue entry.
     */
    static void removeSystemAlert(DialogWindow dw) {
        sInstance.internalRemoveAlert(dw, true);
    }

    /**
     * Dialogs with no AlertDialogInfo, meaning never posted or already discarded, are ignored.
     * Otherwise the stored info is refreshed from the dialog and the keyguard summary is rebuilt.
     */
    public static void updateSleepModeInfo(DialogWindow dw)
    {
        AlertDialogInfo info = AlertDialogInfo.infoForAlert(dw);
        if (info == null) return;        
        info.updateInfo(dw);

        sInstance.updateKeyGuardScreenAlert();
    }
    
    static void onDialogWindowHide(DialogWindow dw) {
        sInstance.internalRemoveAlert(dw, false);
    }

    /**
     * Returns the head of the first non-empty list, with phone alerts left out. Each list is
     * locked only while it is checked, never two at once.
     */
    private final AlertDialogInfo getSleepModeAlertInfo() {
        
        /* Priority order:
         *   System Alarms
         *   System Alerts
         *   Missed Call Digests
         */

        synchronized (mSystemAlarmList) {
            if (mSystemAlarmList.size() > 0) {
                AlertDialogInfo alertInfo =
                    (AlertDialogInfo) mSystemAlarmList.elementAt(0);
                return alertInfo;
            }
        }

        synchronized (mSystemAlertList) {
            if (mSystemAlertList.size() > 0) {
                AlertDialogInfo alertInfo =
                    (AlertDialogInfo) mSystemAlertList.elementAt(0);
                return alertInfo;
            }
        }

        synchronized (mAlertDigestList) {
            if (mAlertDigestList.size() > 0) {
                AlertDialogInfo alertInfo =
                    (AlertDialogInfo) mAlertDigestList.elementAt(0);
                return alertInfo;
            }
        }

        return null;
    }

    /**
     * With nothing queued, the keyguard alert is removed instead of being left stale.
     */
    private final void updateKeyGuardScreenAlert() {
        AlertDialogInfo alertInfo = getSleepModeAlertInfo();
        if (alertInfo != null) {
            SysApp.updateKeyGuardScreenAlert(alertInfo.mTitle, alertInfo.mSleepMessage, null,
                                             alertInfo.mBitmap);
        } else {
            SysApp.removeKeyGuardScreenAlert();
        }
    }

    /**
     * Picks the queue by type, does the wake and lock-screen side effects, then queues the info
     * and wakes the loop. An unknown type throws UIException before any info exists. On a
     * RuntimeException the info is discarded and taken back out of the queue, whether or not it
     * was added yet, and the error is rethrown, so a failed post leaves no entry behind.
     */
    private final void postAlert(DialogWindow dialog, int type) {
        Vector v;
        boolean insfCancelLogin = false;
        switch (type) {
            case TYPE_PHONE:
                v = mSystemPhoneAlerts;
                insfCancelLogin = true;
                break;
            case TYPE_GENERIC:
            case TYPE_CONTROL:                
                v = mSystemAlertList;
                break;
            case TYPE_ALARM:
                v = mSystemAlarmList;
                break;
            case TYPE_MISSED_PHONE:
                v = mAlertDigestList;
                break;
            default:
                throw new UIException("NotificationManager: invalid type");
        }
        // Made before the try, so the catch block can discard it.
        AlertDialogInfo di = new AlertDialogInfo(dialog);
        try {
            if (insfCancelLogin) {
                Authentication.cancelServiceLoginIfInINSF();
            }

            WindowManager.makeSystem(dialog);

            // The simulator needs an explicit wakeup while the keyguard is up.
            if (Config.hasOption("simulator")) {
                // wake from sleep in the simulator.
                if (SysApp.inKeyGuardMode()) {
                    Hardware.wakeupFromSleep();
                }
            }

            if ((type == TYPE_PHONE || type == TYPE_ALARM) && SysApp.inKeyGuardMode()) {
                // For incoming calls and alarms, we hide the key lock screen and show
                // the privacy lock screen.
                SysApp.keyGuardMode_UnguardAndShowPrivacyLockScreen();                
            }
            
            // Control dialogs do not turn on the backlight.
            if (type != TYPE_CONTROL) {            
                SysApp.activateBacklight();
            }

            // Takes mNotifyLock and then the list lock, the same order run() uses. This avoids
            // lock-order deadlock, and run() sees the new entry in a single pass.
            synchronized (mNotifyLock) {
                synchronized (v) {
                    v.addElement(di);
                }
                mNotifyLock.notify();
            }    
            updateKeyGuardScreenAlert();            
        } catch (RuntimeException e) {
            di.discardInfo();
            synchronized (v) {
                 VectorUtils.eqRemoveElement(v, di);
            }
            throw e;
        }
    }

    /**
     * False for dialogs without info; otherwise true when any of the four queues holds the info.
     */
    public static boolean isPosted(DialogWindow dialog) {
        AlertDialogInfo di = AlertDialogInfo.infoForAlert(dialog);
        if (di == null) {
            return(false);
        }
        
        return(   checkPresence(sInstance.mSystemPhoneAlerts, di)
               || checkPresence(sInstance.mSystemAlertList, di)
               || checkPresence(sInstance.mSystemAlarmList, di)
               || checkPresence(sInstance.mAlertDigestList, di));
    }

    /**
     * The || chain stops after the first queue that held the entry, and the empty body is
     * deliberate. The steps after it wake the loop, rebuild the keyguard summary, and clear the
     * pending bits of every queue that is now empty.
     */
    private final void internalRemoveAlert(DialogWindow dialog, boolean removeNow) {
        AlertDialogInfo di = AlertDialogInfo.infoForAlert(dialog);
        if (di == null) {
            return;
        }
        
        di.discardInfo();
       if(   removeCheckPresence(mSystemPhoneAlerts, di)
           ||removeCheckPresence(mSystemAlertList, di)
           ||removeCheckPresence(mSystemAlarmList, di)
           ||removeCheckPresence(mAlertDigestList, di))
       {
           ;
       }

        synchronized (mNotifyLock) {
            mNotifyLock.notify();
        }
        
        updateKeyGuardScreenAlert();

        if (removeNow) {
            di.hideDialog();
        }

        // We only clear the "pending" state when the alert queue is empty.
        synchronized(mAlertDigestList) {
            // These checks run whatever queue the entry came from. Example: removing the last
            // missed call while system alerts remain clears bit 2 only, and the reminder keeps
            // going for bit 4.
            if (mAlertDigestList.size() == 0) {
                sInstance.internalStopPendingRing(FLAG_PENDING_MISSED_CALL_ALERT);
            }
        }

        synchronized(mSystemAlertList) {
            if (mSystemAlertList.size() == 0) {
                sInstance.internalStopPendingRing(FLAG_PENDING_SYSTEM_ALERT);
            }
        }

        synchronized(mSystemAlarmList) {
            if (mSystemAlarmList.size() == 0) {
                sInstance.internalStopPendingRing(FLAG_PENDING_SYSTEM_ALARM);
            }
        }

    }
    
    /**
     * Counts only the alarm currently kept in mSystemAlarmList; older alarms moved to the digest
     * list are not counted.
     */
    public static boolean hasActiveAlarm() {
        if (sInstance.mSystemAlarmList.size() > 0) return true;
        return false;
    }

    /**
     * Forces one more loop pass without changing any queue.
     */
    public static void refreshAlert() {
        synchronized (mNotifyLock) {
            mNotifyLock.notify();
        }
    }
    
    /**
     * Runs forever: each pass holds mNotifyLock, orders the four queues by priority, then waits.
     * An exception in a pass is logged and the loop continues.
     */
    static void run() {
        while (true) {            
            try {
                int waitTime = 0;          
                boolean phoneAlertShown = false;
                boolean alarmShown = false;
                boolean systemAlertsShown = false;
                synchronized (mNotifyLock) {
                    int sz;                                    
                    // Handle incoming calls first by hiding all but the top call alert.
                    synchronized(sInstance.mSystemPhoneAlerts) {
                        // The newest call, the last element, is the one shown, and all earlier
                        // ones are hidden. With 3 calls, indexes 0 and 1 are hidden and i ends at
                        // 2, which is shown. With 0 calls the loop does not run and i goes unused.
                        sz = sInstance.mSystemPhoneAlerts.size();
                        int i = 0;
                        for (; i < sz - 1 ; i++) {                            
                            AlertDialogInfo adi = (AlertDialogInfo)sInstance.mSystemPhoneAlerts.elementAt(i);                                    
                            adi.hideDialog();
                        }
                        if (sz > 0) {
                            AlertDialogInfo adi = (AlertDialogInfo)sInstance.mSystemPhoneAlerts.elementAt(i);                                    
                            if (!adi.mShown) {
                                adi.showDialog();
                            }
                            phoneAlertShown = true;
                        }
                    }

                    // Handle alarms next, by consolidating them and hiding them in favor of any current phone alert.
                    synchronized (sInstance.mSystemAlarmList) {
                        // All but the newest alarm are hidden and appended to the digest list,
                        // then the list is cut down to the newest. Example: [A,B,C] puts A and B
                        // in the digest and leaves [C]. C is shown unless a call is visible, and
                        // in that case it is hidden but stays queued.
                        sz = sInstance.mSystemAlarmList.size();
                        int i = 0;
                        for (; i < sz - 1; i++) {
                            AlertDialogInfo adi = (AlertDialogInfo)sInstance.mSystemAlarmList.elementAt(i);                                    
                            adi.hideDialog();
                            // Move to digest list.
                            synchronized (sInstance.mAlertDigestList) {
                                sInstance.mAlertDigestList.addElement(adi);
                            }
                        }
                        if (sz > 0) {
                            AlertDialogInfo adi = (AlertDialogInfo)sInstance.mSystemAlarmList.elementAt(i);
                            if (!phoneAlertShown) {                  
                                if (!adi.mShown) {
                                    adi.showDialog();
                                }
                                alarmShown = true;
                            } else {
                                adi.hideDialog();
                            }

                            if (sz > 1) {
                                // Remove all elements from system alarm list and readd only the one this pass was allowed to work on.
                                sInstance.mSystemAlarmList.removeAllElements();
                                sInstance.mSystemAlarmList.addElement(adi);
                            }                                                       
                        }
                    }                    

                    // Handle alerts now.
                    synchronized(sInstance.mSystemAlertList) {
                        // Every alert is handled, not just the head. While a call or alarm is
                        // visible they are all hidden. In keyguard mode they are neither shown nor
                        // hidden, and systemAlertsShown stays false, so the digest can still
                        // compete.
                        sz = sInstance.mSystemAlertList.size();
                        for (int i = 0; i < sz; i++) {                            
                            AlertDialogInfo adi = (AlertDialogInfo)sInstance.mSystemAlertList.elementAt(i);
                            if ((!phoneAlertShown) && (!alarmShown)) {
                                // Only show alerts when they aren't in keyguard mode.
                                if (SysApp.inKeyGuardMode()) {
                                    continue;
                                }
                               
                                // Here the keyguard is known to be off, so this is privacy-lock
                                // mode. mShown is reset on every pass, so showDialog is called
                                // again each time.
                                if (SysApp.inKeyGuardOrPrivacyLockMode()) {
                                    adi.mShown = false;
                                }                                
                                if (!adi.mShown) {
                                    adi.showDialog();
                                }
                                systemAlertsShown = true;
                            } else {
                                adi.hideDialog();
                            }
                        }
                    }
                    
                    // Handle digests last.
                    synchronized (sInstance.mAlertDigestList) {
                        // Only the head of the digest list is considered. Under the keyguard, with
                        // nothing above it shown, it is left as it is.
                        sz = sInstance.mAlertDigestList.size();
                        if (sz > 0) {
                            AlertDialogInfo adi = (AlertDialogInfo)sInstance.mAlertDigestList.elementAt(0);
                            if ((!phoneAlertShown) && (!alarmShown) && (!systemAlertsShown)) {
                                // Only show digests when they aren't in keyguard mode.
                                if (!SysApp.inKeyGuardMode()) {
                                    if (SysApp.inKeyGuardOrPrivacyLockMode()) {
                                        // In privacy lock mode, we reset the mShown
                                        // flag so the dialog is shown again.
                                        adi.mShown = false;
                                    }                                
                                    if (!adi.mShown) {
                                        adi.showDialog();
                                    }
                                }
                            } else {
                                adi.hideDialog();
                            }
                        }
                    }                   
                    // TitleBar.idle() sets the wait. A result of 0 would make wait() block until
                    // notified, so a visible marquee gets a 500 ms poll instead.
                    waitTime = TitleBar.getInstance().idle();
                    if (waitTime == 0 && NotificationManager.isMarqueeAlertDisplaying()) {
                        waitTime = DEFAULT_WAIT_TIME;
                    }                    
                    try {
                        mNotifyLock.wait(waitTime);
                    } catch (InterruptedException e) {}
                }
            } catch (Exception e) {
                DEBUG.p("NotifMgr:run: caught " + e);
                e.printStackTrace();
            }
        }
    }
    
    /**
     * False when no notifier has been set.
     */
    static public boolean isMarqueeAlertDisplaying() {
        if (sActiveNotifier != null) {
            return sActiveNotifier.showingMarqueeAlert();
        }
        return false;
    }

    static public TitleBarNotifier getActiveNotifier() {
        return sActiveNotifier;
    }
    
    /**
     * The first notifier ever set becomes the default. The old notifier's marquee alerts move to
     * the new one in order, and a null array counts as none. Holding mNotifyLock keeps the swap
     * from landing inside a loop pass.
     */
    static public void setActiveNotifier(TitleBarNotifier tbn) {
        synchronized (mNotifyLock) {
            if (sDefaultNotifier == null) sDefaultNotifier = tbn;
            // first move all the alerts from old notifier
            if (sActiveNotifier != null) {
                MarqueeAlert[] alerts = sActiveNotifier.removeAll();
                int count = 0;
                if (alerts != null) {
                    count = alerts.length;
                }
                for (int i = 0; i < count; i++) {
                    tbn.add(alerts[i]);
                }
            }
            // then set the new one
            sActiveNotifier = tbn;
        }
    }

    /**
     * Reinstalls the first notifier that was ever set, moving the current alerts into it.
     */
    static public void restoreDefaultNotifier() {
        setActiveNotifier(sDefaultNotifier);
    }
    
    /**
     * Locks the vector so the lookup cannot interleave with an add or removal; a negative index
     * means absent.
     */
    private static final boolean checkPresence(Vector v, Object o) {
        synchronized (v) {
            if (VectorUtils.eqIndexOf(v, o) < 0) return (false);
            return (true);
        }
    }
     
    /**
     * Finds the index and removes it under the same lock; only the first match is removed.
     */
    private static final boolean removeCheckPresence(Vector v, Object o) {
        synchronized (v) {
            int i = VectorUtils.eqIndexOf(v, o);
            if (i < 0) return (false);
            v.removeElementAt(i);
            return (true);
        }
    }
    
    static void debugSystemAlert(String s) {
    }

    // Pending Icon
    static void registerPendingIconListener (Listener listener) {
        PendingIconManager.registerListener(listener);
    }
    
    public static void registerPendingIcon (String channel, Bitmap icon, Bitmap iconInDialog) {
        PendingIconManager.registerIcon(TITLE_BAR_ICON_PENDING, channel, icon, iconInDialog);
    }
    
    public static void registerPendingIcon (int type, String channel, Bitmap icon, Bitmap iconInDialog) {
        PendingIconManager.registerIcon(type, channel, icon, iconInDialog);
    }
    
    public static void deregisterAllPendingIcons() {
        PendingIconManager.deregisterAllIcons();
    }
    
    /**
     * Overloads without a type use TITLE_BAR_ICON_PENDING, and those without woke pass true.
     */
    public static void setPendingIconVisible (String channel, boolean visible) {
        setPendingIconVisible(TITLE_BAR_ICON_PENDING, channel, visible, true);
    }
    
    public static void setPendingIconVisible (String channel, boolean visible, boolean woke) {
        PendingIconManager.setIconVisible(TITLE_BAR_ICON_PENDING, channel, visible, woke);
    }
    
    public static void setPendingIconVisible (int type, String channel, boolean visible) {
        setPendingIconVisible(type, channel, visible, true);
    }
    
    public static void setPendingIconVisible (int type, String channel, boolean visible, boolean woke) {
        PendingIconManager.setIconVisible(type, channel, visible, woke);
    }
    
    public static Bitmap[] getVisiblePendingIcons (int type, boolean dialog) {
        return PendingIconManager.getVisibleIcons(type, dialog);
    }
    
    static int getPendingIconCycleIndex (int type) {
        return PendingIconManager.getCycleIndex(type);
    }
    
    // Phone Call Duration
    static void registerPhoneCallDurationListener(Listener listener) {
        synchronized (sPhoneCallLock) {
            sPhoneCallListeners.addElement(listener);
         }
    }
    
    /**
     * Stores the duration and sends events under one lock, so a listener that reads
     * getPhoneCallDuration after its event sees a value at least that recent.
     */
    public static void phoneCallDurationChanged(String duration) {
        synchronized (sPhoneCallLock) {
            sPhoneCallDuration = duration;
            notifyPhoneCallDurationListeners();
        }    
    }
    
    public static String getPhoneCallDuration() {
        synchronized (sPhoneCallLock) {
            return sPhoneCallDuration;
        }        
    }

    private static final void notifyPhoneCallDurationListeners() {
        synchronized (sPhoneCallLock) {
            int sz = sPhoneCallListeners.size();
            for (int i = 0; i < sz; i++) {
                Listener listener = (Listener)sPhoneCallListeners.elementAt(i);
                // The event carries only its id, so the target must read the value through
                // getPhoneCallDuration.
                Event ev = new Event(listener, SystemEventIds.NOTIFICATION_MANAGER_PHONE_CALL_DURATION_CHANGED);
                ev.sendToTarget();
            }
        }
    }

    /**
     * Private kinds used by postAlert to pick the target queue; GENERIC and CONTROL share one
     * queue.
     */
    private static final int TYPE_GENERIC = 1;
    private static final int TYPE_PHONE = 2;
    private static final int TYPE_ALARM = 3;
    private static final int TYPE_MISSED_PHONE = 4;
    private static final int TYPE_CONTROL = 5;

    private static Vector sPhoneCallListeners = new Vector();
    private static Object sPhoneCallLock = new Object();
    /**
     * Null until the first phoneCallDurationChanged call.
     */
    private static String sPhoneCallDuration = null;
    
    /**
     * The four queues of AlertDialogInfo; each is locked on its own monitor, and run() moves
     * surplus alarms from mSystemAlarmList into mAlertDigestList.
     */
    private Vector mSystemPhoneAlerts,
            mSystemAlertList,
            mSystemAlarmList,
            mAlertDigestList;

    // Ring alarm info
    private Alarm m_pendingMessageAlarm;
    /**
     * True while the reminder alarm is armed, so internalStartPendingRing arms it once and
     * internalStopPendingRing deactivates it once.
     */
    private boolean m_pendingMessageAlarmActive;
    /**
     * Bitwise OR of the FLAG_PENDING_* sources that still want the reminder.
     */
    private int m_pendingFlags;
    
    /**
     * Last reminder tone played, kept so the next reminder or a stop can halt it.
     */
    private RingToneObject m_currPendingRing;
    

    /**
     * Reached only through initialize(). The alarm targets this listener, so its expiry is
     * delivered to receiveEvent.
     */
    private NotificationManager() {
        mSystemAlarmList = new Vector();
        mAlertDigestList = new Vector();
        mSystemPhoneAlerts = new Vector();
        mSystemAlertList = new Vector();

        // Ring alarm handling
        m_pendingMessageAlarm = new Alarm(1, this);
        m_pendingMessageAlarmActive = false;
        m_pendingFlags = 0;
    }
}
