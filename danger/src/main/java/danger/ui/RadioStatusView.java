/*
 * Draws the fixed-size radio status indicator: a signal tower with up to four strength bars, an
 * icon for the current network state, a blinking phone-call icon and an alternating roaming
 * indicator. The constructor builds per-state icon tables, reads the current status from
 * NetworkStatus and then registers as its listener. receiveEvent routes status events into the
 * update methods, which change fields, start or retune Timers and call invalidate. Every Timer
 * targets this view and carries an ANIMATE_ code, so timer events come back through receiveEvent
 * into the matching animate method. paint only reads the resulting fields and never changes them.
 */
package danger.ui;

import danger.app.Event;
import danger.app.Timer;
import danger.system.Bitmaps;
import danger.system.NetworkStatus;
import danger.util.DEBUG;
import danger.util.NETDEBUG;

public class RadioStatusView extends StatusView
{
    /**
     * Fixed view size; the setSize overrides below refuse other sizes, and setInSleepScreen adds
     * one pixel each way for the white bar halo.
     */
    private static final int STATUS_VIEW_WIDTH = 32;
    private static final int STATUS_VIEW_HEIGHT = 10;
    /**
     * Each bar is 3 pixels wide with a 1-pixel gap, so bars start 4 pixels apart.
     */
    private static final int SIGNAL_BAR_STRENGTH_WIDTH = 3;
    /**
     * Tower bitmap x offset; drawSignalStrengthBars also uses it as the starting y of the first
     * bar.
     */
    private static final int SIGNAL_TOWER_XPOSITION = 7;

    private static final int NETWORK_ACTIVITY_DELAY = 250;
    private static final int HALF_SECOND = 500;
    private static final int ONE_SECOND = 1000;
    private static final int ROAMING_TIMER_SHOW_DELAY = HALF_SECOND;
    private static final int ROAMING_TIMER_HIDE_DELAY = 2000;
    private static final int PHONE_CALL_IN_PROGRESS_DELAY = ONE_SECOND;

    /**
     * Codes passed as each Timer's argument; receiveEvent reads them back to tell which timer
     * fired, since all timers deliver to this view.
     */
    private static final int ANIMATE_NETWORK_ACTIVITY = 1000;
    private static final int ANIMATE_ROAMING = 1001;
    private static final int ANIMATE_NETWORK_STATE = 1002;
    private static final int ANIMATE_PHONE_CALL_IN_PROGRESS = 1003;

    /**
     * Roaming animation steps 0, 1, 2 and back to 0, advanced by animateRoaming.
     */
    private static final int ROAM_ANI_STATE_SHOW_NONE = 0;
    private static final int ROAM_ANI_STATE_SHOW_ROAM = 1;
    private static final int ROAM_ANI_STATE_SHOW_ROAM_DATA_OFF = 2;


    /**
     * Row index into every icon table: row 0 normally, row 1 when shown inside a chooser.
     */
    private static final int OUTSIDE_CHOOSER = 0;
    private static final int INSIDE_CHOOSER = 1;

    public static final boolean DEBUG_RADIO_STATUS_VIEW = false;
    
    private static final boolean _DEBUG = DEBUG_RADIO_STATUS_VIEW;  // enable conditional debugging

    private int mNetworkState;
    private int mSignalStrength;
    private boolean mIsGSMRoaming;
    private int mRoamAniState;
    /**
     * Table for the current network state, or null in state 3 when not blinking;
     * mNetworkStateIconIndex picks the frame within a row.
     */
    private int[][] mCurrentIcons;
    private int mNetworkStateIconIndex;
    /**
     * Frame in mTowerIcons: 0 is the idle tower, 1 to 4 are activity frames.
     */
    private int mTowerIconIndex;
    /**
     * Activity animation length and progress; updateNetworkActivity rewinds the progress count
     * when a new hit arrives.
     */
    private int mNetworkActivityTotalFrames;
    private int mNetworkActivityFramesDrawn;
    private Timer mRoamingTimer;
    private Timer mNetworkStateTimer;
    private Timer mNetworkActivityTimer;

    private int[][] mTowerIcons;
    private int[][] mRadioOffIcons;
    private int[][] mRadioNotRegisteredIcons;

    private int[][] mInvalidSIMIcons;
    private int[][] mGSMOnlyIcons;
    private int[] mDataIcon;
    private int[][] mGPRSAttachedIcons;
    private int[][] mObtainingIPAddressIcons;
    private int[][] mDangerConnectingIcons;
    private int[][] mLoginIcons;
    private int[][] mConnectedIcons;
    private int[][] mInsufficientFundsIcons;

    private boolean mInChooser;
    private boolean mInSleepScreen;
    private boolean mPhoneCallInProgress;
    private Timer mPhoneCallInProgressTimer;
    private int mPhoneCallInProgressBlinkState;

    /**
     * The first flag is the wanted blink state, derived from a negative signal level; the second
     * is what updateNetworkState last applied. A difference between them lets a state-3 update
     * through even when the state number is unchanged.
     */
    private boolean mShouldBlinkXIfNotRegistered;
    private boolean mIsBlinkingXIfNotRegistered;


    // don't use this
    public void setSize(int width, int height)
    {
        // Logs and ignores the request so the view keeps its fixed size; internal resizing goes
        // through super.setSize.
        danger.util.DEBUG.p("ERROR: Cannot call SetSize(width, height) on a RadioStatusView!");
    }

    // don't use this 
    public void setWidth(int width)
    {
        danger.util.DEBUG.p("ERROR: Cannot call SetWidth(width) on a RadioStatusView!");
    }

    // don't use this 
    public void setHeight(int height)
    {
        danger.util.DEBUG.p("ERROR: Cannot call SetHeight(height) on a RadioStatusView!");
    }
    
    /**
      * paint
      */
    public void paint(Pen pen)
    {
        try {
            int index = mInChooser ? INSIDE_CHOOSER : OUTSIDE_CHOOSER;

            // The phone icon blinks: it is drawn only while the one-second toggle is at 0.
            if (mPhoneCallInProgress) {
                if (mPhoneCallInProgressBlinkState == 0) {
                    // draw the "phone in use" icon
                    int id = mGSMOnlyIcons[index][0];
                    Bitmap bitmap = Bitmaps.get(id);
                    pen.drawBitmap(0, 0, bitmap);
                }
            }

            // The roaming overlay replaces the tower and state icon, but only for states 4 and up;
            // it alternates between two icons as animateRoaming advances.
            if (mRoamAniState != ROAM_ANI_STATE_SHOW_NONE && mNetworkState >= 4) {
                if (mRoamAniState == ROAM_ANI_STATE_SHOW_ROAM) {
                    int id = mDataIcon[index];
                    Bitmap bitmap = Bitmaps.get(id);
                    pen.drawBitmap(0, 0, bitmap);
                } else {
                    int id = mRadioOffIcons[index][0];
                    Bitmap bitmap = Bitmaps.get(id);
                    pen.drawBitmap(0, 0, bitmap);
                }

            } else if ((mNetworkState > 0 && mNetworkState < 3) ||
                (mNetworkState == 3 && mIsBlinkingXIfNotRegistered)) {
                // States 1 and 2, and 3 while blinking, show only the state icon, moved right to
                // x=9 during a call so it clears the phone icon at x=0.
                int xPos = 0;
                if (mPhoneCallInProgress) {
                     xPos = 9;
                }

                // In state 3 this branch is reached only when blinking, which also set the
                // not-registered table, but the guard keeps a null table from being indexed.
                if( mCurrentIcons != null) 
                {
                    pen.drawBitmap(xPos, 0, Bitmaps.get(mCurrentIcons[index][mNetworkStateIconIndex]));
                }
                
                
                
            } else {
                Bitmap towerBitmap = Bitmaps.get(mTowerIcons[index][mTowerIconIndex]);
                // The bars start so the first overlaps the tower's right side: for a tower 10
                // pixels wide, 7 + 10 - 3 - 1 = 13.
                int xStart = SIGNAL_TOWER_XPOSITION + towerBitmap.getWidth() - SIGNAL_BAR_STRENGTH_WIDTH - 1;
                drawSignalStrengthBars(pen, xStart);

                // The state icon is left out during a call, since the phone icon already occupies
                // x=0.
                if (mCurrentIcons != null && !mPhoneCallInProgress) {
                    int id = mCurrentIcons[index][mNetworkStateIconIndex];
                    Bitmap bitmap = Bitmaps.get(id);
                    pen.drawBitmap(0, 0, bitmap);
                }
                // The tower is drawn last so it sits on top of the bars and state icon.
                pen.drawBitmap(SIGNAL_TOWER_XPOSITION, 0, towerBitmap);
            }
            
            
        } catch (Exception e) {
            // Any failure while drawing is logged and the rest of the frame is skipped, so it does
            // not propagate out of paint.
            DEBUG.p("EXCEPTION in RadioStatusView! = " + e);
            DEBUG.p("*** SHOW ROBIN ***");
            e.printStackTrace();
        }
    }

    /**
      * receiveEvent
      */
    public boolean receiveEvent(Event event)
    {
        // Consumes every status and timer event this view handles and passes the rest to
        // StatusView.
        switch (event.type) {
            case Event.EVENT_TIMER : // timer
                int argument = 0;
                // A timer event without an argument becomes 0, matches no ANIMATE_ code and is
                // still consumed.
                if (event.argument != null) {
                    argument = ((Integer) event.argument).intValue();
                }
                int animateWhat = argument;
                switch (animateWhat) {
                    default :
                        break;
                    case ANIMATE_NETWORK_ACTIVITY :
                        animateNetworkActivity();
                        break;
                    case ANIMATE_ROAMING :
                        animateRoaming();
                        break;
                    case ANIMATE_NETWORK_STATE:
                        animateNetworkState();
                        break;
                    case ANIMATE_PHONE_CALL_IN_PROGRESS :
                        animatePhoneCallInProgress();
                        break;
                }
                return true;

            case Event.EVENT_SIGNAL_STRENGTH : // signal strength
                updateSignalStrength(event.data);
                return true;

            case Event.EVENT_NETWORK_STATUS : // network state
                updateNetworkState(event.data);
                return true;

            case Event.EVENT_IN_PHONE_STATUS : // phone call
                // Any nonzero data counts as a call in progress.
                updatePhoneCallInProgress(event.data == 0 ? false : true);
                return true;

            case Event.EVENT_ROAM_STATUS : // roaming
                updateRoamState();
                return true;

            case Event.EVENT_NETWORK_ACTIVITY : // network activity
                updateNetworkActivity();
                return true;

            default :
                return super.receiveEvent(event);

        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // animation

    private final void animateNetworkActivity()
    {
        // Steps frames 1, 2, 3, 4, 1, 2, 3, 4 for the 8 total frames, then on the next tick stops
        // the timer, drops it so updateNetworkActivity builds a new one, and returns to idle frame
        // 0.
        if (mNetworkActivityFramesDrawn < mNetworkActivityTotalFrames) {
            ++mTowerIconIndex;
            if (mTowerIconIndex >= mTowerIcons[0].length) {
                mTowerIconIndex = 1; // skip first frame
            }
            mNetworkActivityFramesDrawn++;
        } else {
            mNetworkActivityTimer.stop();
            mNetworkActivityTimer = null;
            mTowerIconIndex = 0;
        }

        invalidate();
    }

    private final void animatePhoneCallInProgress()
    {
        // Flips between 0 and 1; paint draws the phone icon only at 0.
        mPhoneCallInProgressBlinkState ^= 1;
        invalidate();
    }

    private final void animateRoaming()
    {
        // One full cycle: roam icon for 500 ms, data-off icon for 500 ms, then nothing for 2000
        // ms.
        mRoamAniState++;
        if (mRoamAniState > ROAM_ANI_STATE_SHOW_ROAM_DATA_OFF) {
            mRoamAniState = ROAM_ANI_STATE_SHOW_NONE;
        }
        invalidate();
        // A missing timer is tolerated here: the state still advances and only the delay change is
        // skipped.
        try {
            mRoamingTimer.resetDelay(mRoamAniState != ROAM_ANI_STATE_SHOW_NONE ?
                ROAMING_TIMER_SHOW_DELAY : ROAMING_TIMER_HIDE_DELAY);
        } catch (NullPointerException npe) {
            // ignore
        }
    }

    private final void animateNetworkState()
    {
        // Wraps at the row length, so two-frame tables alternate each tick and four-frame tables
        // loop; with a null table the index keeps growing but paint does not read it.
        mNetworkStateIconIndex++;
        if( mCurrentIcons != null && 
            mNetworkStateIconIndex >= mCurrentIcons[0].length)
        {
            mNetworkStateIconIndex = 0;
        }
        invalidate();
    }

    ///////////////////////////////////////////////////////////////////////////
    // updaters

    private final void updateNetworkState(int state)
    {
        // Reruns only on a real state change, or in state 3 when the wanted blink state differs
        // from the applied one, so repeated identical events leave animation timing alone.
        if ((mNetworkState != state) || 
            ((state == 3) &&
             (mShouldBlinkXIfNotRegistered != mIsBlinkingXIfNotRegistered))) {
             
            mNetworkState = state;
            mNetworkStateIconIndex = 0;
            // Any running animation is stopped; the timer object is kept and retuned below if the
            // new state animates.
            if( mNetworkStateTimer != null ) {
                mNetworkStateTimer.stop();
            }
            
            // Default frame time is 1000 ms; states 5, 7 and 8 use 500 ms. States 4, 6 and 9 have
            // single-frame tables and get no timer.
            int millis = ONE_SECOND;
            boolean shouldAddTimer = false;
            switch( mNetworkState ) 
            {
                case 1 : { // radio off
                    mCurrentIcons = mRadioOffIcons;
                    shouldAddTimer = true;
                    break;
                }
                case 2 : { // invalid SIM
                    mCurrentIcons = mInvalidSIMIcons;
                    shouldAddTimer = true;
                    break;
                }
                case 3 : { // radio not registered

                    // Without blinking, state 3 has no state icon and paint shows only the tower
                    // and bars.
                    if( mShouldBlinkXIfNotRegistered ) 
                    {
                        mCurrentIcons = mRadioNotRegisteredIcons;
                    } 
                    else 
                    {
                        mCurrentIcons = null;
                    }

                    // Syncing the applied flag closes the gate at the top, so the next identical
                    // state-3 event is ignored.
                    if( mIsBlinkingXIfNotRegistered != mShouldBlinkXIfNotRegistered ) 
                    {
                        mIsBlinkingXIfNotRegistered = mShouldBlinkXIfNotRegistered;
                        shouldAddTimer = true;
                    }

                    DEBUG.p("NetworkStatus.RADIO_NOT_REGISTERED: mIsBlinkingXIfNotRegistered " +
                            mIsBlinkingXIfNotRegistered);
                        
                    break;
                }
                case 4 : { // GSM only
                    mCurrentIcons = mGSMOnlyIcons;
                    break;
                }
                case 5 : { // GPRS attached
                    mCurrentIcons = mGPRSAttachedIcons;
                    
                    millis = HALF_SECOND;
                    shouldAddTimer = true;
                    break;
                }
                case 6 : { // obtaining IP address
                    mCurrentIcons = mObtainingIPAddressIcons;
                    break;
                }
                case 7 : { // connecting to Danger
                    mCurrentIcons = mDangerConnectingIcons;
                    millis = HALF_SECOND;
                    shouldAddTimer = true;
                    break;
                }
                case 8 : { // logging in
                    mCurrentIcons = mLoginIcons;
                    millis = HALF_SECOND;
                    shouldAddTimer = true;
                    break;
                }
                case 9 : { // connected
                    mCurrentIcons = mConnectedIcons;
                    break;
                }
                case 10 : { // insufficient funds
                    mCurrentIcons = mInsufficientFundsIcons;
                    shouldAddTimer = true;
                    break;
                }
                default : {
                    // Unlisted state numbers keep the previous icon table, with the frame index
                    // reset to 0.
                    System.err.println("### RadioStatusView: drop NetworkStatus.SUSPENDED event");
                    break;
                }
            }
            invalidate();

            if( shouldAddTimer )
            {
                // Created once and reused; later states only change its delay with resetDelay.
                if( mNetworkStateTimer == null )
                {
                    mNetworkStateTimer = new Timer(millis, true, this, new Integer(ANIMATE_NETWORK_STATE));
                    mNetworkStateTimer.start();
                }
                else
                {
                    mNetworkStateTimer.resetDelay(millis);
                }
            }

        }
    }


    private final void updateSignalStrength (int level) 
    {
        boolean old_shouldBlinkXIfNotRegistered = mShouldBlinkXIfNotRegistered;
        int old_signalStrength = mSignalStrength;

                
        // A negative level means the blinking X is wanted; the stored strength is clamped to 0 so
        // the bar count stays non-negative.
        mShouldBlinkXIfNotRegistered = (level < 0) ? true : false;
        // never a negative level
        mSignalStrength = (level < 0) ? 0 : level;
        
        // two changes which affect the icon 
        //   1) blinking X when not registered 
        //   2) signal strength 
        //
        if( mShouldBlinkXIfNotRegistered != old_shouldBlinkXIfNotRegistered )
        {
            // Passing the current state forces the state-3 gate check; in any other state the call
            // does nothing because the state is unchanged.
            updateNetworkState(mNetworkState);
        }
        // Repaints only when the strength actually moved.
        if( mSignalStrength != old_signalStrength ) 
        {
            invalidate();
        }
        
    }

    private final void updateRoamState()
    {
        // Only data-off roaming animates; mIsGSMRoaming is read only by dumpConnectionStates.
        boolean isGSMDataOff = NetworkStatus.instance().isDataOffDueToDataRoaming();
        mIsGSMRoaming = NetworkStatus.instance().isGSMRegisteredRoam();

        if (isGSMDataOff) {
            // The timer is created once; later calls restart the same one.
            if (mRoamingTimer == null) {
                mRoamingTimer = new Timer(ROAMING_TIMER_SHOW_DELAY, true, this, new Integer(ANIMATE_ROAMING));
            }
            mRoamingTimer.start();
        } else {
            // Resetting the animation state hides the overlay at once, even if the stopped timer
            // had left it mid-cycle.
            mRoamAniState = ROAM_ANI_STATE_SHOW_NONE;
            if (mRoamingTimer != null) {
                mRoamingTimer.stop();
            }
        }

        invalidate();
    }

    private final void updateNetworkActivity()
    {
        // we got a network activity hit, post a timer to animate through the tower icons
        mNetworkActivityFramesDrawn = mNetworkActivityFramesDrawn % (mTowerIcons[0].length - 1);
        // The modulo by 4 activity frames rewinds the count by whole cycles: 8 after a finished
        // run becomes 0 for a full new run, while 6 mid-run becomes 2, extending it by one cycle.
        // A running timer is left alone, so a burst of hits never stacks timers.
        if (mNetworkActivityTimer == null) {
            mNetworkActivityTimer = new Timer(NETWORK_ACTIVITY_DELAY, true, this,
                                              new Integer(ANIMATE_NETWORK_ACTIVITY));
            mNetworkActivityTimer.start();
        }
    }

    private final void updatePhoneCallInProgress(boolean newState)
    {
        // Repeated events with the same state are ignored so the blink phase is not restarted.
        if (mPhoneCallInProgress == newState) {
            return;
        }
        mPhoneCallInProgress = newState;
        // Any old timer is discarded before a call starts a fresh one at phase 0, so the icon
        // shows first.
        if (mPhoneCallInProgressTimer != null) {
            mPhoneCallInProgressTimer.stop();
            mPhoneCallInProgressTimer = null;
        }
        if (mPhoneCallInProgress) {
            mPhoneCallInProgressBlinkState = 0;
            mPhoneCallInProgressTimer = new Timer(PHONE_CALL_IN_PROGRESS_DELAY, true, this,
                                              new Integer(ANIMATE_PHONE_CALL_IN_PROGRESS));
            mPhoneCallInProgressTimer.start();
        } else if (mPhoneCallInProgressTimer != null) {
            mPhoneCallInProgressTimer.stop();
        }
    }

    private final void drawSignalStrengthBars(Pen pen, int xOffset)
    {
        int fillColor = mInChooser ? 0xd9e1ff : 0x305080;
        int outlineColor = mInChooser ? 0x7ba3d8 : 0xa1b7c9;

        // Rounds the level into bars in steps of 64: level 96 gives (128 * 4) >> 8 = 2, and level
        // 224 gives 4.
        int signalStrength = mSignalStrength + 32;
        signalStrength = (signalStrength * 4) >> 8; // number of filled bars

        int xPos = xOffset;
        // Bars rise to the right: each next bar starts 2 pixels higher and 4 pixels further along.
        int yPos = SIGNAL_TOWER_XPOSITION;
        int rectHeight = STATUS_VIEW_HEIGHT;
        int rectWidth  = SIGNAL_BAR_STRENGTH_WIDTH;

        // On the sleep screen a white block one pixel larger is painted behind each of the four
        // bar slots first, then the positions are reset for the real bars.
        if (mInSleepScreen) {
            pen.setColor(0xffffff);
            for (int i = 0; i < 4; i++) {
                pen.fillRect(xPos-1, yPos-1,
                             (xPos + rectWidth) + 1, (rectHeight + 1));
                xPos += (rectWidth + 1);
                yPos -= 2;
            }
            xPos = xOffset;
            yPos = SIGNAL_TOWER_XPOSITION;
        }

        // Filled bars for the strength, then outlines for the remaining slots up to four.
        pen.setColor(fillColor);
        for (int i = 0; i < signalStrength; i++) {
            pen.fillRect(xPos, yPos, (xPos + rectWidth), rectHeight);
            xPos += (rectWidth + 1);
            yPos -= 2;
        }

        pen.setColor(outlineColor);
        for (int i = signalStrength; i < 4; i++) {
            pen.drawRect(xPos, yPos, (xPos + rectWidth), rectHeight);
            xPos += (rectWidth + 1);
            yPos -= 2;
        }
    }

    public static void debugRadioStatusView()
    {
    }

    public void setInChooser(boolean inChooser)
    {
        // Takes effect at the next paint: row 1 of each icon table and the chooser colors are
        // used.
        mInChooser = inChooser;
    }

    public void setInSleepScreen(boolean inSleepScreen)
    {
        mInSleepScreen = inSleepScreen;
        // Grows the view by one pixel each way to fit the white halo drawn around the bars.
        if (mInSleepScreen) {
            super.setSize(STATUS_VIEW_WIDTH + 1, STATUS_VIEW_HEIGHT + 1);
        } else {
            super.setSize(STATUS_VIEW_WIDTH, STATUS_VIEW_HEIGHT);
        }
    }

    public void dumpConnectionStates()
    {

        NETDEBUG.p ("+-----  titlebar connection states  -----+");
        
        NETDEBUG.p ("mNetworkState = " + mNetworkState);
        // Booleans are printed as 1 or 0.
        NETDEBUG.p ("mPhoneCallInProgress = " + (mPhoneCallInProgress ? 1 : 0));
        NETDEBUG.p ("mIsGSMRoaming = " + (mIsGSMRoaming ? 1 : 0));
        NETDEBUG.p ("mShouldBlinkXIfNotRegistered = " + (mShouldBlinkXIfNotRegistered ? 1 : 0));

        NETDEBUG.p ("");
    }

    /**
     * Both flags start true, so the constructor's first non-negative signal reading flips the
     * wanted flag to false and, if the radio is in state 3, drives updateNetworkState to drop the
     * blinking X.
     */
    private final void initBlinkFlags()
    {
        // these are two separate flags
        mShouldBlinkXIfNotRegistered = true;
        mIsBlinkingXIfNotRegistered = true;
    }

    public RadioStatusView()
    {
        // Blink flags are set before any update so the first signal reading compares against known
        // values.
        initBlinkFlags();
        // Goes through super.setSize because this class's own setSize refuses.
        super.setSize(STATUS_VIEW_WIDTH, STATUS_VIEW_HEIGHT);
        setAcceptFocus(false);
        
        final int OFF = 0;

        mNetworkState = 0;
        mIsGSMRoaming = false;
        mRoamAniState = ROAM_ANI_STATE_SHOW_NONE;
        mNetworkStateIconIndex = 0;
        mTowerIconIndex = 0;
        // Each table is indexed [row][frame], row 0 normal and row 1 in a chooser; the values are
        // ids passed to Bitmaps.get.
        mTowerIcons = new int[2][5];
        mTowerIcons[0][OFF] = -1116;
        mTowerIcons[0][1] = -1118;
        mTowerIcons[0][2] = -1119;
        mTowerIcons[0][3] = -1120;
        mTowerIcons[0][4] = -1121;
        mTowerIcons[1][0] = -1117;
        mTowerIcons[1][1] = -1122;
        mTowerIcons[1][2] = -1123;
        mTowerIcons[1][3] = -1124;
        mTowerIcons[1][4] = -1125;
        // (5 - 1) * 2 = 8 activity frames, since idle frame 0 is skipped.
        mNetworkActivityTotalFrames = (mTowerIcons[0].length - 1) * 2; // Two cycles through the animation.
        mNetworkActivityFramesDrawn = 0;
        mRadioOffIcons = new int[2][2];
        mRadioOffIcons[0][0] = -1126;
        mRadioOffIcons[0][1] = -1165;
        mRadioOffIcons[1][0] = -1127;
        mRadioOffIcons[1][1] = -1166;
        mRadioNotRegisteredIcons = new int[2][2];
        mRadioNotRegisteredIcons[0][0] = -1128;
        mRadioNotRegisteredIcons[0][1] = -1165;
        mRadioNotRegisteredIcons[1][0] = -1129;
        mRadioNotRegisteredIcons[1][1] = -1166;
        mInvalidSIMIcons = new int[2][2];
        mInvalidSIMIcons[0][0] = -1130;
        mInvalidSIMIcons[0][1] = -1165;
        mInvalidSIMIcons[1][0] = -1131;
        mInvalidSIMIcons[1][1] = -1166;
        mGSMOnlyIcons = new int[2][1];
        mGSMOnlyIcons[0][0] = -1132;
        mGSMOnlyIcons[1][0] = -1134;
        mDataIcon = new int[2];
        mDataIcon[0] = -1167;
        mDataIcon[1] = -1168;
        mGPRSAttachedIcons = new int[2][4];
        mGPRSAttachedIcons[0][0] = -1137;
        mGPRSAttachedIcons[0][1] = -1138;
        mGPRSAttachedIcons[0][2] = -1139;
        mGPRSAttachedIcons[0][3] = -1140;
        mGPRSAttachedIcons[1][0] = -1141;
        mGPRSAttachedIcons[1][1] = -1142;
        mGPRSAttachedIcons[1][2] = -1143;
        mGPRSAttachedIcons[1][3] = -1144;
        mObtainingIPAddressIcons = new int[2][1];
        mObtainingIPAddressIcons[0][0] = -1145;
        mObtainingIPAddressIcons[1][0] = -1146;
        mDangerConnectingIcons = new int[2][4];
        mDangerConnectingIcons[0][0] = -1147;
        mDangerConnectingIcons[0][1] = -1148;
        mDangerConnectingIcons[0][2] = -1149;
        mDangerConnectingIcons[0][3] = -1150;
        mDangerConnectingIcons[1][0] = -1151;
        mDangerConnectingIcons[1][1] = -1152;
        mDangerConnectingIcons[1][2] = -1153;
        mDangerConnectingIcons[1][3] = -1154;
        mLoginIcons = new int[2][4];
        mLoginIcons[0][0] = -1155;
        mLoginIcons[0][1] = -1156;
        mLoginIcons[0][2] = -1157;
        mLoginIcons[0][3] = -1158;
        mLoginIcons[1][0] = -1159;
        mLoginIcons[1][1] = -1160;
        mLoginIcons[1][2] = -1161;
        mLoginIcons[1][3] = -1162;
        mConnectedIcons = new int[2][1];
        mConnectedIcons[0][0] = -1163;
        mConnectedIcons[1][0] = -1164;
        mInsufficientFundsIcons = new int[2][2];
        mInsufficientFundsIcons[0][0] = -1192;
        mInsufficientFundsIcons[0][1] = -1194;
        mInsufficientFundsIcons[1][0] = -1193;
        mInsufficientFundsIcons[1][1] = -1194;

        // Initial state, roaming and signal are read only after every table is built, since the
        // updaters and paint index them; listening starts last, once the view is fully set up.
        int networkState = NetworkStatus.instance().getState();
        updateNetworkState(networkState);

        updateRoamState();

        int signalStrength = NetworkStatus.instance().getSignalStrength();
        updateSignalStrength(signalStrength);

        NetworkStatus.instance().registerListener(this);
    }
}
