/*
 * Draws the lock screen shown while the device sleeps, and decides which input wakes it. show()
 * saves state and quiets the device: backlight off, key guard on, phone polling off, audio muted.
 * It also starts the screen-saver alarm, and hide() undoes each step. paint and
 * paintKeyGuardDisplay draw a background bitmap, an optional user message, the operator name and a
 * hint bitmap beneath the child status views. receiveEvent sorts input into three outcomes: some
 * keys wake the device at once, phone-dial keys are buffered and wake it after a short pause, and
 * device buttons show the hint. mScreenDepthSyncObject is shared by paint, hide and the
 * EVENT_ALARM handler, so screen depth and screen-saver visibility change under one lock.
 */
package danger.sleep;

import danger.app.Alarm;
import danger.app.Event;
import danger.app.EventType;
import danger.app.SystemEventIds;
import danger.app.Timer;
import danger.audio.VolumeManager;
import danger.system.Bitmaps;
import danger.system.Hardware;
import danger.system.KeyboardManager;
import danger.system.Preferences;
import danger.system.RawKeymap;
import danger.system.Settings;
import danger.system.SysApp;
import danger.ui.BatteryStatusView;
import danger.ui.Bitmap;
import danger.ui.ClockView;
import danger.ui.Font;
import danger.ui.Layout;
import danger.ui.NotificationManager;
import danger.ui.Pen;
import danger.ui.PendingStatusView;
import danger.ui.RadioStatusView;
import danger.ui.Shortcut;
import danger.ui.TitleBar;
import danger.ui.TitleBarNotifier;
import danger.util.DEBUG;
import danger.util.StringUtils;

import java.lang.ref.WeakReference;

class SleepScreen extends SleepBaseWindow {

    /**
     * Weak cache of the last loaded background; when it has been cleared, paintKeyGuardDisplay
     * reloads it through initBackgroundBitmap.
     */
    static WeakReference sCustomBackground;
    /**
     * Loaded once by recalcSize and shared by all instances; update and paintKeyGuardDisplay
     * dereference it, so recalcSize must run first.
     */
    static Font sOutlineFont;
    static int sOutlineFontAscent;
    static int sOutlineFontDescent;
    /**
     * Set by the constructor to the most recently built screen.
     */
    static SleepScreen sInstance;
    /**
     * Set true in the constructor; when false, paint switches the hardware to reduced screen depth
     * instead of relying on a screen-saver window.
     */
    static boolean sUseScreenSaver;
    /**
     * Custom event types: receiveEvent unwraps the Event carried in the argument of 9000 and
     * passes it to eventWidgetDown; 9001 wakes the device.
     */
    static final int HACK_HANDLE_WIDGET_DOWN_EVENT = 9000;
    static final int HACK_HANDLE_SCREEN_SAVER_UIEVENT = 9001;

    // wake up this many mills after the last dialed key
    static final int KEY_TIMEOUT = 700;

    // show hint message for this many mills
    static final int HINT_TIMEOUT = 5000;

    /**
     * Defaults for the two Settings keys, 60*60*2 = 7200 and 60*20 = 1200. The first arms the
     * screen-saver alarm on show. The second is used after a hint or a new alert.
     */
    static final int DEFAULT_SCREEN_SAVER_TIMEOUT = 60 * 60 * 2;
    static final int DEFAULT_SCREEN_SAVER_SECONDARY_TIMEOUT = 60 * 20;

    /**
     * Dial buffer capacity; phone keys beyond 32 are dropped but still restart the key timer.
     */
    private static final int MAX_PHONE_NUMBER_BUFFER_LENGTH = 32;

    /**
     * Timer ids that arrive as Event data and are dispatched by handleTimer.
     */
    private static final int TIMER_HINT = 100;
    private static final int TIMER_KEY = 200;

    /**
     * Draw position and text of the operator name, computed by update.
     */
    int                 mOperatorAlpha_x;
    int                 mOperatorAlpha_y;
    String              mOperatorAlphaName;
    /**
     * Null when the preference is blank, so paint skips the message.
     */
    String              mUserCustomMessage;
    Timer               mHintTimer;
    Alarm               mScreenSaverAlarm;
    /**
     * True while the hint bitmap is shown; it keeps the alert hidden and stops device buttons from
     * re-triggering the hint.
     */
    boolean             mShowHint;
    /**
     * Records whether audio was already muted on show, so hide unmutes only what show muted.
     */
    boolean             mAudioMutedAtStart;
    SleepModeAlert      mAlert;
    /**
     * Whether reduced depth is currently applied, so paint switches depth only once per showing.
     */
    boolean             mInLowerBitDepth;
    /**
     * Guards the reduced screen depth and screen saver state, so paint and EVENT_ALARM cannot
     * change them while hide runs.
     */
    Object              mScreenDepthSyncObject;

    /**
     * Restarted on every buffered phone key, so the wake happens KEY_TIMEOUT after the last key
     * rather than the first.
     */
    private Timer                       mKeyTimer;
    /**
     * Set when a raw key-up is buffered as a phone key, so the matching EVENT_KEY_UP is swallowed
     * instead of waking at once.
     */
    private boolean                     mDropNextKeyUp;

    ScreenSaverWindow   mScreenSaverWindow;
    ClockView           mClock;
    PendingStatusView   mPendingStatus;
    PendingStatusView   mSoundStatus;
    BatteryStatusView   mBatteryStatus;
    RadioStatusView     mRadioStatus;
    TitleBarNotifier    mMarqueeNotifier;

    private int[]   mPhoneNumberBuffer;
    private int     mPhoneNumberBufferIndex;

    /**
     * Returns early while any of the three views is still null, for example before the constructor
     * has created them. Otherwise it lays out the clock, battery, radio, pending and sound views
     * across the width.
     */
    private final void layoutIcons()
    {
        if (mPendingStatus == null || mRadioStatus == null || 
            mSoundStatus  == null )
            return;
        TitleBar.layout(false, true, getWidth(), mClock, mBatteryStatus, mRadioStatus, null, mPendingStatus, mSoundStatus);
    }

    /**
     * Loads the flattened bitmap stored under preference "KGCI" and falls back to a system bitmap
     * if none is stored or parsing throws. Either result is cached in sCustomBackground and
     * returned.
     */
    Bitmap initBackgroundBitmap() {
        Bitmap b;
        byte [] customData = Preferences.getByteValue("KGCI");
        if (customData != null) {
            try {
                b = Bitmap.newFromFlattenedData(customData, 0);
                sCustomBackground = new WeakReference(b);
                return b;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        b = Bitmaps.get(-1375);
        sCustomBackground = new WeakReference(b);
        return b;
    }

    static boolean useScreenSaver() {
        return sUseScreenSaver;
    }

    int getScreenSaverTimeout() {
        return Settings.getIntValue("screen_saver_timeout",
                                    DEFAULT_SCREEN_SAVER_TIMEOUT);
    }

    int getScreenSaverSecondaryTimeout() {
        return Settings.getIntValue("screen_saver_secondary_timeout",
                                    DEFAULT_SCREEN_SAVER_SECONDARY_TIMEOUT);
    }

    /**
     * The background is loaded before super.show so the first paint finds it cached. The alarm
     * restarts with the full timeout each time the screen appears.
     */
    public void show() {
        initBackgroundBitmap();
        mShowHint = false;
        super.show();

        NotificationManager.setActiveNotifier(mMarqueeNotifier);
        hideScreenSaverFor(getScreenSaverTimeout());
        if (mAlert != null) {
            mAlert.show();
        }
        Hardware.setBacklight(false);
        Hardware.enterKeyGuardMode (true);
        Hardware.getPhoneInterface().setPollDisabled(true);
        // The mute state is read before muting, otherwise hide could not tell whether to unmute.
        mAudioMutedAtStart = VolumeManager.isMuted(4);
        if (!mAudioMutedAtStart) {
            VolumeManager.mute(4);
        }
    }

    /**
     * Restoring the notifier and hiding run under the depth lock, so a concurrent EVENT_ALARM cannot
     * show the screen saver over a hidden window.
     */
    public void hide() {
        synchronized (mScreenDepthSyncObject) {
            NotificationManager.restoreDefaultNotifier();
            super.hide();
        }

        // With a screen saver, the alarm is deactivated so no further EVENT_ALARM shows the
        // window. Without one, the full screen depth that paint reduced is restored.
        if (sUseScreenSaver) {
            mScreenSaverAlarm.deactivate();
            mScreenSaverWindow.hide();
        } else {
            synchronized (mScreenDepthSyncObject) {
                Hardware.useReducedScreenDepth(false);
                mInLowerBitDepth = false;
            }
        }
        if (!mAudioMutedAtStart) {
            VolumeManager.unmute(4);
            DEBUG.p("SleepScreen.Hide() - Unmute");
        }
        if (mAlert != null) {
            mAlert.hide();
        }
        Hardware.getPhoneInterface().setPollDisabled(false);
        Hardware.enterKeyGuardMode (false);
    }

    /**
     * Loads the shared outline font and its metrics only on the first call.
     */
    protected void recalcSize() {
        super.recalcSize();
        if (sOutlineFont == null) {
            sOutlineFont = SysApp.getKeyGuardScreenFont();
            sOutlineFontAscent = sOutlineFont.getAscent();
            sOutlineFontDescent = sOutlineFont.getDescent();
        }
    }

    /**
     * Refreshes the user message and operator name from preferences and the phone. It centres the
     * name horizontally and puts its baseline so the descent ends on the bottom pixel. For
     * example, width 240, text width 100, height 160 and descent 3 give x = 70 and y = 156.
     */
    void update() {        
        int h = getHeight();
        int w = getWidth();

        String umsg = Preferences.getStringValue("UMSG");
        // Null and whitespace-only messages both become null.
        if (StringUtils.isEmpty(umsg) || StringUtils.isEmpty(umsg.trim())) {
            mUserCustomMessage = null;
        } else {
            mUserCustomMessage = SysApp.keyGuardScreenMessageTruncate(umsg);
        }

        // If reading the operator throws, the previous name and position are kept.
        try {
            mOperatorAlphaName = Hardware.getPhoneInterface().getOperatorAlpha();
        } catch(Exception e) {
        }

        if (mOperatorAlphaName != null) {
            mOperatorAlpha_x = (w-sOutlineFont.getWidth(mOperatorAlphaName))/2;
            mOperatorAlpha_y = h-1-sOutlineFontDescent;
        }
    }

    void wakeup() {
        SysApp.resetKeyGuardTimeout();
        Sleep.sMe.wakeup();
    }

    /**
     * Pulls both the deep-sleep and the screen-saver timeouts down to their secondary values and
     * sets the sleep timer to 6000. It then shows the hint for HINT_TIMEOUT. The alert is hidden
     * so the hint is visible; handleTimer restores it when the hint timer fires.
     */
    void showHint() {
        Sleep.resetDeepSleepTimeout(Sleep.sDeepSleepSecondaryTimeout);
        hideScreenSaverFor(getScreenSaverSecondaryTimeout());
        Sleep.sMe.setSleepTimer(6000);
        mShowHint = true;
        mHintTimer.start();
        if (mAlert != null) {
            mAlert.hide();
        }
        invalidate();
    }

    /**
     * Returns early when the current alert holds the very same bitmap, title and message objects
     * (compared by reference).
     */
    void updateAlert(String title, String message, Bitmap icon, Bitmap bitmap) {
        if (mAlert != null 
            && bitmap == mAlert.getBitmap() 
            && title == mAlert.getTitle() 
            && message == mAlert.getMessage()) {
            return;
        }

        // The new alert is built and laid out before the old one is hidden, then replaces it. It
        // is shown only if the screen is visible and no hint is up; otherwise handleTimer or
        // show() displays it later.
        SleepModeAlert alert = 
            new SleepModeAlert(title, message, icon, bitmap, 1);

        alert.setParentWindow(this);
        alert.layout();
        if (mAlert != null) {
            mAlert.hide();
        }
        mAlert = alert;
        hideScreenSaverFor(getScreenSaverSecondaryTimeout());
        if (isVisible() && !mShowHint) {
            mAlert.show();
        }
    }

    void removeAlert() {
        if (mAlert != null) {
            mAlert.hide();
        }
        mAlert = null;
    }

    /**
     * Restarts the alarm with the given timeout and hides any showing screen saver; does nothing
     * when the screen saver is off.
     */
    void hideScreenSaverFor(int timeout) {
        if (sUseScreenSaver) {
            mScreenSaverAlarm.resetWake(timeout);
            mScreenSaverWindow.hide();
        }
    }
    
    /**
     * Relies on mScreenSaverWindow existing, which the constructor guarantees only when
     * sUseScreenSaver is true.
     */
    boolean isScreenSaverVisible() {
        return mScreenSaverWindow.isVisible();
    }

    /**
     * Without a screen saver, the first visible paint switches to reduced depth under the lock;
     * hide switches back and clears the flag.
     */
    public void paint(Pen pen) {
        if (!isVisible()) {
            return;
        }

        if (!sUseScreenSaver && !mInLowerBitDepth) {
            synchronized (mScreenDepthSyncObject) {
                mInLowerBitDepth = true;
                Hardware.useReducedScreenDepth(true);
            }
        }
        paintKeyGuardDisplay(pen);
    }
    
    /**
     * Draws from back to front: background, user message, operator name, hint, then the children
     * on top. An exception is printed and swallowed, so a failed draw leaves a partial frame
     * instead of propagating.
     */
    public void paintKeyGuardDisplay(Pen pen) {
        try {
            Bitmap background = null;
            WeakReference wr = sCustomBackground;
             
            if (wr != null) {
                background = (Bitmap) wr.get();
            }
            if (background == null) {
                background = initBackgroundBitmap();
            }

            if (background != null) {
                pen.drawBitmap(0, 0, background);
            }

            if (mUserCustomMessage != null) {
                pen.setFont(sOutlineFont);
                pen.setColor(0); // black
                pen.setTextOutlineColor(0xffffff);
                int x = (getWidth()-sOutlineFont.getWidth(mUserCustomMessage))/2;
                // The message's top sits at a fixed y of 114, so the baseline is 114 plus the
                // ascent.
                int y = 114 + sOutlineFontAscent;
                pen.drawText(x, y, mUserCustomMessage);
            }

            if (mOperatorAlphaName != null) {
                pen.setFont(sOutlineFont);
                pen.setTextOutlineColor(0xffffff);
                pen.drawText(mOperatorAlpha_x, mOperatorAlpha_y, mOperatorAlphaName);
            }
            
            if (mShowHint) {
                int w = getWidth();
                Bitmap hint = Bitmaps.get(-1374);
                // Centred, then shifted 2 px left, with its bottom 1 px above the screen edge; a
                // 100-px-wide hint on a 240-px screen gives x = 68.
                int x = ((w-hint.getWidth())/2)-2;
                int y = getHeight() - hint.getHeight()-1;
                pen.drawBitmap(x, y, hint);
            }

            paintChildren(pen);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void paintScreenSaverDisplay(Pen pen) {
        pen.setColor(0xffffff); // white
        pen.fillRect(0, 0, getWidth(), getHeight());
    }

    /**
     * Pressing Menu while Back is held, or Back while Menu is held, wakes the device. Otherwise,
     * if no hint is showing and the key-guard button is not held, Cancel, Jump, Menu or Back shows
     * the hint. Anything else goes to the superclass.
     */
    public boolean eventWidgetDown(int ew, Event e) {
        boolean doWakeup = false;
        boolean showHint = false;

        if (e.what == EventType.DEVICE_BUTTON_MENU && e.modifierIsActive(EventType.EVENT_MODIFIER_BACK_BUTTON)) {
            doWakeup = true;
        } else if (e.what == EventType.DEVICE_BUTTON_BACK && e.modifierIsActive(EventType.EVENT_MODIFIER_MENU_BUTTON)) {
            doWakeup = true;
        } else if (!mShowHint && !Sleep.sMe.mKeyGuardButtonHeld) {
            switch (e.what) {
            case EventType.DEVICE_BUTTON_CANCEL:
            case EventType.DEVICE_BUTTON_JUMP:
            case EventType.DEVICE_BUTTON_MENU:
            case EventType.DEVICE_BUTTON_BACK:
                showHint = true;
                break;
            default:
                break;
            }
        }
        if (doWakeup) {
            wakeup();
            return true;
        }
        if (showHint) {
            showHint();
            return true;
        }
        return super.eventWidgetDown(ew, e);
    }

    /**
     * Translates the key through the phone overlay and accepts digits, '+', '#' and '*'.
     */
    private final boolean keycodeIsValidPhoneKey(int keyCode)
    {
        char c = (char) KeyboardManager.translateKey(keyCode, 0, KeyboardManager.OVERLAY_PHONECHOP);
        return (Character.isDigit(c) || (c == '+') || (c == '#') || (c == '*')) ? true : false;
    }
    
    /**
     * TIMER_HINT ends the hint and brings back any pending alert; TIMER_KEY wakes the device after
     * dialing has paused.
     */
    private final void handleTimer(int timerId)
    {
        switch (timerId) {
            case TIMER_HINT:
                mHintTimer.stop();
                mShowHint = false;
                if (mAlert != null && isVisible()) {
                    mAlert.show();
                }
                invalidate();
                break;

            case TIMER_KEY:
                mKeyTimer.stop();
                doWakeupForUIEvent();
                break;

            default:
                break;
        }
    }

    public boolean receiveEvent(Event e) 
    {
        boolean doWakeup = false;
        char inChar = (char)e.what;
        switch (e.type) 
        {
            case SystemEventIds.PENDING_STATUS_VIEW_BITMAP_COUNT_CHANGED:
            case SystemEventIds.PENDING_STATUS_VIEW_SIZE_CHANGED:
                layoutIcons();
                break;

            // Sym, shift and alt keys wake at once. A phone key is buffered (while room remains)
            // and restarts the key timer, so keys 300 ms apart wake 700 ms after the last one.
            case EventType.EVENT_RAW_KEY_UP:
                switch (e.what) {
                    case RawKeymap.KEY_SYM:
                    case RawKeymap.KEY_LEFT_SHIFT:
                    case RawKeymap.KEY_LEFT_ALT:
                    case RawKeymap.KEY_RIGHT_SHIFT:
                        doWakeup = true;
                        break;

                    default:
                        if (keycodeIsValidPhoneKey(e.what)) {
                            if (mPhoneNumberBufferIndex 
                                < MAX_PHONE_NUMBER_BUFFER_LENGTH) {
                                mPhoneNumberBuffer[mPhoneNumberBufferIndex++] = e.what;
                            }
                            mDropNextKeyUp = true;
                            mKeyTimer.resetDelay(KEY_TIMEOUT);
                        }
                        break;
                }
                break;

            case EventType.EVENT_KEY_UP:
                if (mDropNextKeyUp) {
                    mDropNextKeyUp = false;
                } else {
                    doWakeup = true;
                }
                break;

            // Arrow, cancel, shoulder, page, send and end shortcuts are ignored; any other
            // shortcut wakes.
            case EventType.EVENT_SHORTCUT:
                switch (e.what) {
                    case Shortcut.ARROW_LEFT:
                    case Shortcut.ARROW_RIGHT:
                    case Shortcut.ARROW_DOWN:
                    case Shortcut.ARROW_UP:
                    case Shortcut.CANCEL_BUTTON:
                    case Shortcut.LEFT_SHOULDER_BUTTON:
                    case Shortcut.RIGHT_SHOULDER_BUTTON:
                    case Shortcut.PAGE_UP_BUTTON:
                    case Shortcut.PAGE_DOWN_BUTTON:
                    case Shortcut.SEND_BUTTON:
                    case Shortcut.END_BUTTON:
                        break;

                    default:
                        doWakeup = true;
                        break;
                }
                break;

            case HACK_HANDLE_SCREEN_SAVER_UIEVENT:
                doWakeup = true;
                break;

            // Returns true whatever eventWidgetDown returns.
            case HACK_HANDLE_WIDGET_DOWN_EVENT:
                Event argEvent = (Event) e.argument;
                eventWidgetDown(argEvent.what, argEvent);
                return true;

            case EventType.EVENT_HINGE_CHANGED:
                if (e.what == EventType.WHAT_HINGE_OPENED) {
                    doWakeup = true;
                }
                break;

            case EventType.EVENT_TIMER:
                handleTimer(e.data);
                return true;

            // The alarm fires after the screen-saver timeout; the window is shown only if this
            // screen is still visible, under the lock so hide cannot interleave.
            case EventType.EVENT_ALARM:
                synchronized (mScreenDepthSyncObject) {
                    if (isVisible()) {
                        mScreenSaverWindow.show();
                    }
                }
                return true;
        }
        if (doWakeup) {
            doWakeupForUIEvent();
            return true;
        }
        return super.receiveEvent(e); 
    }

    /**
     * Unlike wakeup, also turns the backlight on automatically, for wakes caused by user input.
     */
    private final void doWakeupForUIEvent() {
        SysApp.resetKeyGuardTimeout();
        Sleep.sMe.wakeup();
        SysApp.autoActivateBacklight();
    }
        
    /**
     * Returns null when nothing was dialed; otherwise copies the first index entries, for example
     * 3 keys give a 3-element array, and resets the count to 0.
     */
    int[] getAndClearDialBuffer()
    {
        if (mPhoneNumberBufferIndex == 0) {
            return null;
        }
        int [] buffer = new int[mPhoneNumberBufferIndex];
        for(int i = 0; i < mPhoneNumberBufferIndex; i++) {
            buffer[i] = mPhoneNumberBuffer[i];
        }
        mPhoneNumberBufferIndex = 0;
        return buffer;
    }

    private final void initFields()
    {
        mDropNextKeyUp = false;
        mPhoneNumberBuffer = new int[MAX_PHONE_NUMBER_BUFFER_LENGTH];
        mPhoneNumberBufferIndex = 0;
    }

    /**
     * initFields and the lock object come before anything that could paint or hide. Child
     * positions depend on getWidth and the clock height. layoutIcons runs once all views exist,
     * and recalcSize loads the font last.
     */
    public SleepScreen() {

        initFields();
        setFullScreen(true);

        sInstance = this;

        sUseScreenSaver = true;
        mInLowerBitDepth = false;
        mScreenDepthSyncObject = new Object();

        mHintTimer = new Timer(HINT_TIMEOUT, false, this, TIMER_HINT, null);
        mKeyTimer = new Timer(KEY_TIMEOUT, false, this, TIMER_KEY, null);

        if (sUseScreenSaver) {
            mScreenSaverAlarm = new Alarm(getScreenSaverTimeout(), this);
            mScreenSaverWindow = new ScreenSaverWindow();
        }

        mClock = new ClockView();
        addChild(mClock);
        // Right-aligned 3 px in from the right edge, at the top.
        mClock.setPosition(getWidth()-mClock.getWidth()-3, 0);
        mClock.setRightAlign(true);
        mClock.setTransparent(true);
        mClock.setStyleColor(6, mStyle.getColor(64));
        mClock.setStyleColor(7, mStyle.getColor(66));

        mClock.setStyleFont(71,
                            Font.findBoldOutlineSystemFont());

        mClock.show();

        mBatteryStatus = new BatteryStatusView();
        addChild(mBatteryStatus);
        // Battery sits under the clock, 2 px from the right; the radio view is placed 3 px to its
        // left on the same row.
        mBatteryStatus.setPosition(getWidth()-mBatteryStatus.getWidth()-2, 
				   mClock.getHeight());
        mBatteryStatus.setTransparent(true);
	mBatteryStatus.show();

        mRadioStatus = new RadioStatusView();
        mRadioStatus.setInSleepScreen(true);
        addChild(mRadioStatus);
        Layout.positionToLeft(mRadioStatus,
                              mBatteryStatus,
                              mClock.getHeight(), 3);
        mRadioStatus.setTransparent(true);
        mRadioStatus.show();

        // The pending view is added but not shown here, unlike the sound view.
        mPendingStatus = new PendingStatusView(0, 1, this);
        addChild(mPendingStatus);
        mPendingStatus.setTransparent(true);

        mSoundStatus = new PendingStatusView(1, 1, this);
        addChild(mSoundStatus);
        mSoundStatus.setTransparent(true);
        mSoundStatus.show();

        mMarqueeNotifier = new TitleBarNotifier();
        addChild(mMarqueeNotifier);
        mMarqueeNotifier.setPosition(getWidth() - mMarqueeNotifier.getWidth(), 0);
        mMarqueeNotifier.setTransparent(true);

        layoutIcons();

        recalcSize();
    }
}
