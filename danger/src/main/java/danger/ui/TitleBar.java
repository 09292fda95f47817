package danger.ui;

import danger.app.Event;
import danger.app.Registrar;
import danger.app.SystemEventIds;
import danger.app.Timer;
import danger.system.Bitmaps;
import danger.system.NetworkStatus;
import danger.system.Settings;
import danger.system.SysApp;
import danger.text.span.CharacterSpan;
import danger.util.StringUtils;

public class TitleBar extends Container {

    /**
     * Height of the title bar including the gap below it.
     */
    static final int TITLE_BAR_AND_GAP_HEIGHT = 24;
    /**
     * TITLE_BAR_HEIGHT + TITLE_BAR_GAP = 22 + 2 = TITLE_BAR_AND_GAP_HEIGHT.
     */
    static final int TITLE_BAR_GAP = 2;
    private static final int TITLE_BAR_HEIGHT = 22;
    static final int ROUND_RECT_ARC_SIZE = 8;

    private static final int STATUS_SPACING = 2;
    private static final int TITLE_TAB_SPACING = 6;
    private static final int HIPTOP_BANNER_LEFT = 9;

    private static final int DIRTY_TIMEOUT_MSEC = 200;

    /**
     * Repaint rate-limiting states used by setDirty() and the handler in receiveEvent().
     */
    private static final int DS_CLEAN = 0;
    private static final int DS_SQUELCHING_AND_CLEAN = 1;
    private static final int DS_SQUELCHING_AND_DIRTY = 2;

    private static TitleBar sTitleBar;
    private static boolean sInstanceInitialized = false;
    private static Object sGetInstanceLock = new Object();
    private Font mFont;
    private Font mOutlineFont;
    private boolean mInChooser;
    private boolean mInSleepScreen;
    private int mActionMenuOffset;
    private Bitmap mHiptopBanner;
    private int mPillWidth;
    private int mTitleFontHeight;
    private Font mTitleFont;
    private CharSequence mTitle;
    private CharSequence mTitleTruncated;
    private Font mSubTitleFont;
    private CharSequence mSubTitle;
    private CharSequence mSubTitleTruncated;
    private Bitmap mIcon;
    private ClockView mClock;
    private PendingStatusView mPendingStatus;
    private PendingStatusView mSoundStatus;
    private BatteryStatusView mBatteryStatus;
    private RadioStatusView mRadioStatus;
    private TitleBarNotifier mMarqueeNotifier;
    private PhoneCallDurationView mPhoneCallDuration;
    private Bitmap mOverrideBitmap;
    private Timer mDirtyTimer;
    private int mDirtyState;

    

    /** 
     * Initialize the instance of the title bar
     */
    void initialize()
    {
        int w;

        w = Screen.getWidth();

	mInChooser = Registrar.chooserIsActive();
        mInSleepScreen = false;

        mHiptopBanner = Bitmaps.get(-1423);

        setSize(w, TITLE_BAR_AND_GAP_HEIGHT);
        setBackgroundColor(mStyle.getColor(56));
        
	mClock = new ClockView();
        mClock.setInTitleBar();

	mClock.setRightAlign(true);
        mClock.setTransparent(true);
	mClock.show();
        addChild(mClock);

        mPendingStatus = new PendingStatusView(0,
                                               STATUS_SPACING,
                                               this);
	mPendingStatus.setInTitleBar();
        mPendingStatus.setTransparent(true);
	mPendingStatus.show();
        addChild(mPendingStatus);

        mSoundStatus = new PendingStatusView(1,
                                             STATUS_SPACING,
                                             this);
        mSoundStatus.setInTitleBar();
        mSoundStatus.setTransparent(true);
        mSoundStatus.show();
        addChild(mSoundStatus);

        mBatteryStatus = new BatteryStatusView();
        mBatteryStatus.setInTitleBar();
	addChild(mBatteryStatus);
        mBatteryStatus.setTransparent(true);
	mBatteryStatus.show();

        mRadioStatus = new RadioStatusView();
        mRadioStatus.setInTitleBar();
        addChild(mRadioStatus);
        mRadioStatus.setTransparent(true);
        mRadioStatus.show();

        mPhoneCallDuration = new PhoneCallDurationView();
        mPhoneCallDuration.setInTitleBar();
        addChild(mPhoneCallDuration);
        mPhoneCallDuration.setTransparent(true);
        mPhoneCallDuration.setStyleFont(71, mFont);

	mMarqueeNotifier = new TitleBarNotifier();
	mMarqueeNotifier.setTransparent(false);
	addChild(mMarqueeNotifier);
	NotificationManager.setActiveNotifier(mMarqueeNotifier);

	// The HIDE_TBAR setting hides all the status views
        if (Settings.getBooleanValue("HIDE_TBAR", false)) {
	    mClock.hide();
	    mPendingStatus.hide();
	    mSoundStatus.hide();
	    mBatteryStatus.hide();
	    mRadioStatus.hide();
	    mPhoneCallDuration.hide();
	    mMarqueeNotifier.hide();
	}

        layout();
	setAcceptFocus(false);

        updateColors(mInChooser);
    }


    /**
     * Layout all the visible children of the title bar.
     * <p>
     * The marquee, clock and status icons are placed at the right edge.
     */
    void layout()
    {
        layout(mInChooser, mInSleepScreen, getWidth(), mClock, mBatteryStatus, mRadioStatus,
               mPhoneCallDuration, mPendingStatus, mSoundStatus);
	// recalcSize() reads child positions, so the children must be placed first.
	mMarqueeNotifier.setPosition((getWidth() - mMarqueeNotifier.getWidth()), 0);

        recalcSize();
    }

    /**
     * Same as the full overload with the sleep-screen layout turned off.
     */
    public static void layout(boolean inChooser, int width, ClockView clock,
            BatteryStatusView batteryStatus, RadioStatusView radioStatus,
            PhoneCallDurationView phoneCallDuration,
            PendingStatusView pendingStatus, PendingStatusView soundStatus)
    {
        layout(inChooser, false, width, clock, batteryStatus, radioStatus,
                phoneCallDuration, pendingStatus, soundStatus);
    }

    /**
     * Places the status views right to left: clock at the top right, battery at the bottom right,
     * then radio, then call duration or sound and pending icons. phoneCallDuration may be null.
     */
    public static void layout(boolean inChooser, boolean inSleepScreen, int width, ClockView clock,
            BatteryStatusView batteryStatus, RadioStatusView radioStatus,
            PhoneCallDurationView phoneCallDuration,
            PendingStatusView pendingStatus, PendingStatusView soundStatus)
    {
        clock.setTop(-1);
        clock.setRight(width - 3);

        batteryStatus.setBottom(TITLE_BAR_HEIGHT);
        batteryStatus.setRight(width - 1);

        if (inSleepScreen) {
            Layout.positionToLeft(radioStatus, batteryStatus, 1);
            radioStatus.setBottom(TITLE_BAR_HEIGHT);
        } else {
            // Outside the sleep screen the radio icon sits two pixels left of the battery and one
            // pixel higher; in the sleep screen it is one pixel apart and bottom-aligned with the
            // battery.
            Layout.positionToLeft(radioStatus, batteryStatus, 2);
            radioStatus.setBottom(TITLE_BAR_HEIGHT - 1);
        }

        if (phoneCallDuration != null) {
            Layout.positionToLeft(phoneCallDuration, radioStatus, 3);
            phoneCallDuration.setBottom(TITLE_BAR_HEIGHT);
        }
        // Sound and pending icons share the space left of the radio with the call duration, so a
        // visible call duration hides both regardless of their bitmap counts.
        final boolean phoneVisible = (phoneCallDuration != null) &&
                phoneCallDuration.isVisible();
        final boolean soundVisible = !phoneVisible &&
                (soundStatus.bitmapCount() > 0);
        final boolean pendingVisible = !phoneVisible &&
                (pendingStatus.bitmapCount() > 0);

        soundStatus.setVisible(soundVisible);
        pendingStatus.setVisible(pendingVisible);

        if (soundVisible) {
            Layout.positionToLeft(soundStatus, radioStatus, 3);
            if (pendingVisible) {
                Layout.positionToLeft(pendingStatus, soundStatus, 3);
            }
        } else if (pendingVisible) {
            Layout.positionToLeft(pendingStatus, radioStatus, 3);
        }
        soundStatus.setBottom(TITLE_BAR_HEIGHT);
        pendingStatus.setBottom(TITLE_BAR_HEIGHT);
    }


 
    /**
     * Recalculate the size of the title pill and the truncated title and
     * sub title that fit into it.
     */
    private final void recalcSize() 
    {
        int titleWidth, subTitleWidth = 0, maxPillWidth;

        subTitleWidth = 0;
        if (mSubTitle != null) {
	    subTitleWidth = CharacterSpan.Series.getWidth(mSubTitleFont,
				                          mSubTitle);
	}

        titleWidth = CharacterSpan.Series.getWidth(mTitleFont, mTitle);

        // maxPillWidth is the x where the pill must stop: the left edge of the leftmost visible
        // status icon, less STATUS_SPACING.
        int clockLeft = mClock.getLeft() - STATUS_SPACING;
        int radioStatusLeft = mRadioStatus.getLeft() - STATUS_SPACING;
        int leftMost = Math.min(clockLeft, radioStatusLeft);

        if (mPhoneCallDuration.isVisible()) {
            maxPillWidth = mPhoneCallDuration.getLeft() - STATUS_SPACING;
        } else if (mPendingStatus.isVisible()) {
            maxPillWidth = mPendingStatus.getLeft() - STATUS_SPACING;
        } else if (mSoundStatus.isVisible()) {
            maxPillWidth = mSoundStatus.getLeft() - STATUS_SPACING;
        } else {
            maxPillWidth = leftMost;
        }
        // we mean minimum, not maximum
        maxPillWidth = Math.min(leftMost, maxPillWidth);

        int titleTabWidth;
        int subTitleTabWidth;

        // Each line's tab is spacing, optional icon plus gap, text and spacing. For an 80-pixel
        // title and a 16-pixel icon: 6 + 16 + 2 + 80 + 6 = 110.
        if (mIcon == null) {
            titleTabWidth = TITLE_TAB_SPACING + titleWidth + TITLE_TAB_SPACING;
            if (mSubTitle != null)
                subTitleTabWidth = TITLE_TAB_SPACING + subTitleWidth + TITLE_TAB_SPACING;
            else
                subTitleTabWidth = 0;
        } else {
            titleTabWidth = TITLE_TAB_SPACING + mIcon.getWidth() + STATUS_SPACING +
                titleWidth + TITLE_TAB_SPACING;
            if (mSubTitle != null)
                subTitleTabWidth = TITLE_TAB_SPACING + mIcon.getWidth() + 
                    STATUS_SPACING + subTitleWidth + TITLE_TAB_SPACING;
            else
                subTitleTabWidth = 0;
        }

        // The wider line sets the pill, capped by maxPillWidth; text that no longer fits is
        // truncated below.
        mPillWidth = Math.max(titleTabWidth, subTitleTabWidth);
        mPillWidth = Math.min(mPillWidth, maxPillWidth);

        // calculate the width available for the text
        int rectWidth = mPillWidth - TITLE_TAB_SPACING * 2;
        if (mIcon != null)
            rectWidth -= mIcon.getWidth() + STATUS_SPACING;

	mTitleTruncated = StringUtils.truncateSequence(mTitle, rectWidth, mTitleFont,
                                         2);
	if (mSubTitle != null) {
	    mSubTitleTruncated = StringUtils.truncateSequence(mSubTitle, rectWidth,
                                                mSubTitleFont,
                                                2);
	}

	invalidate();
    }

    //
    // Get the unique instance of TitleBar, creating it as necessary;
    //
    public static TitleBar getInstance()
    {

        if (!sInstanceInitialized) {
            synchronized (sGetInstanceLock) {
                if (!sInstanceInitialized) {
                    // construct the TitleBar, put it in its own window and
                    // install that as the title window.
                    TitleBar tb = new TitleBar();
                    TitleBarWindow tbw = new TitleBarWindow();
                    tbw.addChild(tb);
                    tbw.show();
                    WindowManager.installTitleWindow(tbw);
                    sInstanceInitialized = true;
                }
            }
        }

        return sTitleBar;
    }


    /**
     * Call this method when the Title Bar needs to be redrawn.
     *
     * Repaints are rate limited with the following strategy:
     *
     * If the state is DS_CLEAN, then invalidate the Title Bar,
     * and go to the DS_SQUELCHING_AND_CLEAN state. Start the dirty timer.
     *
     * If the state is DS_SQUELCHING_AND_CLEAN or DS_SQUELCHING_AND_DIRTY,
     * then set the state to DS_SQUELCHING_AND_DIRTY.
     *
     * When the dirty timer fires, the state is reset to DS_CLEAN, and if the
     * old state was DS_SQUELCHING_AND_DIRTY, setDirty() is called again, so
     * requests that came in meanwhile are combined into one repaint.
     */
    static void setDirty() {
        // Relies on the constructor having set sTitleBar and mDirtyTimer; calling this before the
        // first getInstance() dereferences null.
        if (sTitleBar.mDirtyState == DS_CLEAN) {
            // paint immediately, and start rate limiting
            sTitleBar.invalidate();
            sTitleBar.mDirtyState = DS_SQUELCHING_AND_CLEAN;
            sTitleBar.mDirtyTimer.start();
        } else {
            // start squelching paints
            sTitleBar.mDirtyState = DS_SQUELCHING_AND_DIRTY;
        }
    }

    /**
     * Get the offset within the title bar where action menu icons should
     * start. This value can vary with the length of the title.
     */
    static int getActionMenuOffset() {
	return sTitleBar.mActionMenuOffset;
    }

    /**
     * Pass idle time on to the active notifier
     */
    int idle()
    {
	// 0 is returned when there is no active notifier; otherwise the notifier's own value is passed
	// on.
	int nextTime = 0;

	TitleBarNotifier activeNotifier = NotificationManager.getActiveNotifier();
	if (activeNotifier != null) {
	    return activeNotifier.idle();
	}

	return nextTime;
    }

    /**
     * Hide alerts scrolling across the title bar
     *
     * @return true if there were alerts to hide
     */
    static boolean hideMarqueeAlerts() {
	TitleBarNotifier activeNotifier = NotificationManager.getActiveNotifier();

	// Alerts are cleared only while one is showing, so the return value tells the caller whether
	// anything was hidden.
	if (activeNotifier != null && activeNotifier.showingMarqueeAlert()) {
	    activeNotifier.clearAll();
	    return true;
	}

	return false;
    }

    /**
     * Called when the text of a MarqueeAlert instance has changed
     *
     * @param marqueeAlert the MarqueeAlert that has changed
     */
    void marqueeTextChanged(MarqueeAlert marqueeAlert) {
	TitleBarNotifier activeNotifier = NotificationManager.getActiveNotifier();

	if (activeNotifier != null) {
	    activeNotifier.textChanged(marqueeAlert);
	}
    }

    /**
     * Add a MarqueeAlert
     *
     * @param marqueeAlert the MarqueeAlert to add
     */
    void addMarqueeAlert(MarqueeAlert marqueeAlert) {
	TitleBarNotifier activeNotifier = NotificationManager.getActiveNotifier();

	if (activeNotifier != null) {
	    activeNotifier.add(marqueeAlert);
	}
    }

    /**
     * Remove a MarqueeAlert
     *
     * @param marqueeAlert the MarqueeAlert to remove
     */
    void removeMarqueeAlert(MarqueeAlert marqueeAlert) {
	TitleBarNotifier activeNotifier = NotificationManager.getActiveNotifier();

	if (activeNotifier != null) {
	    activeNotifier.remove(marqueeAlert);
	}
    }

    /**
     * Remove all MarqueeAlerts
     */
    void clearMarqueeAlerts() {
	TitleBarNotifier activeNotifier = NotificationManager.getActiveNotifier();

	if (activeNotifier != null) {
	    activeNotifier.clearAll();
	}
    }

    public void paint(Pen pen) { 

	Rect r;
	boolean inChooser;

        boolean inSleepScreen = SysApp.inKeyGuardMode();
	inChooser = Registrar.chooserIsActive() &&
				!SysApp.inKeyGuardOrPrivacyLockMode();

        int titleLength = mTitle.length();
        // A non-empty title always overrides the chooser look.
        if (titleLength != 0) inChooser = false;
	// Colors and layout change with chooser and sleep-screen state, so they are refreshed here
	// before anything is drawn.
	if (mInChooser != inChooser) {
	    mInChooser = inChooser;
            updateColors(inChooser);
	    layout();
	}

        if (mInSleepScreen != inSleepScreen) {
            mInSleepScreen = inSleepScreen;
            mRadioStatus.setInSleepScreen(inSleepScreen);
            layout();
        }

	r = getBounds();
	// The bottom TITLE_BAR_GAP rows are painted separately below in color 56.
	r.bottom -= TITLE_BAR_GAP;

	// draw the background
	if (inChooser) {
	    pen.setColor(mStyle.getColor(59));
	    pen.fillRoundRect(r, ROUND_RECT_ARC_SIZE, ROUND_RECT_ARC_SIZE);

	    // fill in the flat corners left by round rect
	    pen.fillRect(0, TITLE_BAR_HEIGHT - ROUND_RECT_ARC_SIZE, ROUND_RECT_ARC_SIZE,
		TITLE_BAR_HEIGHT);
	    pen.fillRect(r.right - ROUND_RECT_ARC_SIZE, TITLE_BAR_HEIGHT - ROUND_RECT_ARC_SIZE, 
		         r.right, TITLE_BAR_HEIGHT);
	} else {
	    pen.setColor(mStyle.getColor(56));
	    pen.fillRect(r);
	}

        pen.setColor(mStyle.getColor(56));
	// TITLE BAR GAP
	pen.fillRect(r.left, r.bottom, r.right, r.bottom + TITLE_BAR_GAP);

	// Reset on every paint, so getActionMenuOffset() returns the value from the most recent paint.
	mActionMenuOffset = 0;

	// only draw when there is an icon or a title
	if (mIcon != null || titleLength != 0) {

	    // draw a title pill
	    if (!inChooser) {
		r.right = mPillWidth;	// shorten for pill

		pen.setColor(mStyle.getColor(58));
		pen.fillRoundRect(r, ROUND_RECT_ARC_SIZE, ROUND_RECT_ARC_SIZE);

		pen.fillRect(0, TITLE_BAR_HEIGHT - ROUND_RECT_ARC_SIZE, ROUND_RECT_ARC_SIZE,
		    TITLE_BAR_HEIGHT);
		pen.fillRect(r.right - ROUND_RECT_ARC_SIZE, TITLE_BAR_HEIGHT - ROUND_RECT_ARC_SIZE, 
		             r.right, TITLE_BAR_HEIGHT);
	    }

	    // draw the icon and text inside the pill (or the banner for
	    // chooser)
	    int x;

	    x = TITLE_TAB_SPACING;
	    if (inChooser) {
		pen.drawBitmap(HIPTOP_BANNER_LEFT, 0, mHiptopBanner);
		mActionMenuOffset = HIPTOP_BANNER_LEFT + mHiptopBanner.getWidth() + 1;
	    } else {
		int y;

		if (mIcon != null) {
		    int bitmapWidth = mIcon.getWidth();
		    y = (r.bottom + r.top - mIcon.getHeight()) / 2;
		    pen.drawBitmap(x, y, mIcon);
		    x += bitmapWidth + STATUS_SPACING;

		    mActionMenuOffset = TITLE_TAB_SPACING + bitmapWidth + 1;
		}

		pen.setColor(mStyle.getColor(60));
		pen.setTextOutlineColor(mStyle.getColor(62));
		pen.setFont(mTitleFont);
		
                if (mSubTitle != null) {
                    // With a subtitle, the text lines are near
                    // the top of the bar
                    y = r.top - 1;
                } else {
                    // Without a subtitle, the text
                    // is centered
                    y = r.top + ((r.bottom - r.top) - mTitleFontHeight)/2;
                }
		CharacterSpan.Series.drawText(pen, x, y +
                        mTitleFont.getAscent(),
                        mTitleTruncated);

		if (mSubTitle != null) {
                    y += mTitleFont.getAscent();
		    pen.setFont(mSubTitleFont);
		    CharacterSpan.Series.drawText(pen, x, y +
                            mSubTitleFont.getAscent(),
                            mSubTitleTruncated);
		}
	    }
	}

        // r is released here and must not be used after this line.
        RectCache.release(r);

        // Children are painted after the background so the status views appear on top of it.
        paintChildren(pen);

	// This bitmap is drawn over the title bar if it exists
	if (mOverrideBitmap != null) {
	    pen.drawBitmap(0,0, mOverrideBitmap);
	}
    }


    public boolean receiveEvent(Event event) {
	switch (event.type) {
	case Event.EVENT_TIMER:
	    {
		// This branch ends a rate-limiting period: the state goes back to DS_CLEAN, and if
		// requests arrived meanwhile, one more repaint starts a new period.
		boolean needUpdate = (mDirtyState == DS_SQUELCHING_AND_DIRTY);
		mDirtyState = DS_CLEAN;
		if (needUpdate) {
		    setDirty();
		}
		return true;
	    }

	case Event.EVENT_IN_PHONE_STATUS:
	    // A data value of 1 shows the call duration; layout() then hides or restores the sound and
	    // pending icons.
	    mPhoneCallDuration.setVisible(event.data == 1);
	    layout();
	    return true;

	case SystemEventIds.PENDING_STATUS_VIEW_BITMAP_COUNT_CHANGED:
	    layout();
	    return true;
	}

	return super.receiveEvent(event);
    }

    //
    // Set up the title and, optionally the font for that title.
    //
    void setTitle(CharSequence s, Font font) 
    {
        s = StringUtils.stringOrSpannedString(s);

	// A null font means keep the current font, so an equal title with a null font changes nothing.
	if(s.equals(mTitle) && (font == null || mTitleFont == font))
	    return;

	mTitle = s;

	if(font != null && mTitleFont != font) {
	    // mTitleFontHeight is cached for vertical centering in paint() and must follow any font
	    // change.
	    mTitleFont = font;
	    mTitleFontHeight = mTitleFont.getAscent() + 
		mTitleFont.getDescent();
	}

        recalcSize();
    }

    //
    // Set up the sub title and, optionally the font for that sub title.
    // Passing null for the sub title removes it.
    //
    void setSubTitle(CharSequence subTitle, Font font) 
    {
        subTitle = StringUtils.stringOrSpannedString(subTitle);
	// Null removes the subtitle; the old truncated text stays in place but paint() only reads it
	// while mSubTitle is non-null.
	if (subTitle == null && mSubTitle == null) return;
	if (subTitle == null) {
	    mSubTitle = null;
	    recalcSize();
	    return;
	}
	if(mSubTitle != null && subTitle.equals(mSubTitle) &&
	   (font == null || mSubTitleFont == font))
	    return;

	mSubTitle = subTitle;

	if(font != null && mSubTitleFont != font)
	    mSubTitleFont = font;

        recalcSize();
    }

    //
    // Set the bitmap that will go before the title. Bitmaps taller than
    // 20 pixels clear the icon.
    //
    void setIcon(Bitmap inBitmap)
    {
	// Bitmaps taller than 20 pixels are rejected and clear any current icon.
	if(inBitmap != null && inBitmap.getHeight() > 20) {
	    mIcon = null;	// don't draw it
	    return;
	}
	
	// nothing to do if the bitmap hasn't changed
	if(inBitmap == mIcon)
	    return;
	
	mIcon = inBitmap;

        recalcSize();
    }

    public void setOverrideBitmap(Bitmap overrideBitmap) {
	mOverrideBitmap = overrideBitmap;

	setDirty();
    }

    void updateColors(boolean inChooser) {
	// The chooser look picks the color index one above the normal one: 65 instead of 64, 67
	// instead of 66.
	int clockColor = mStyle.getColor(64 +
                                          (inChooser ? 1 : 0));
	int clockOutlineColor = mStyle.getColor(66 +
                                          (inChooser ? 1 : 0));
        mClock.setStyleColor(6, clockColor);
        mClock.setStyleColor(7, clockOutlineColor);
        mClock.setStyleFont(71, mOutlineFont);

        mPendingStatus.setInChooser(inChooser);
        mSoundStatus.setInChooser(inChooser);
        mBatteryStatus.setStyleColor(18, inChooser ? 0xD9E1FF : 0x305080);
        mBatteryStatus.setInChooser(inChooser);
        mRadioStatus.setInChooser(inChooser);

        // The call duration uses the clock's text color so both match in either look.
        mPhoneCallDuration.setStyleColor(6, clockColor);
    }

    /**
     * Dump the connection states of the radio status view.
     */
    public void dumpConnectionStates()
    {
        mRadioStatus.dumpConnectionStates();
    }

    TitleBar() 
    {

        // Assigned first so that the static helpers, and getInstance() once its flag is set, see
        // this instance.
        sTitleBar = this;

        //
        // Initialize in case someone gets a rect before we get the title
        //      set.
        //
        mTitle = "";
        mSubTitle = null;
        mIcon = null;

        mDirtyTimer = new Timer(DIRTY_TIMEOUT_MSEC, false, this);
        mDirtyState = DS_CLEAN;

        // Fonts must exist before initialize(): its layout() ends in recalcSize(), which measures
        // with mTitleFont, and updateColors() applies mOutlineFont.
        mFont = Font.findBoldSystemFont();

	mOutlineFont = Font.findBoldOutlineSystemFont();

        mTitleFont = Font.findBoldOutlineSystemFont();
        mSubTitleFont = Font.findOutlineSystemFont();

        mTitleFontHeight = mTitleFont.getAscent() + mTitleFont.getDescent();

	// Register to hear about network status
        NetworkStatus.instance().registerListener(this);

        initialize();
    }

    private static final class TitleBarWindow extends ScreenWindow
    {
	/**
	 * Makes the window visible through justSetVisible(true) only.
	 */
	public final void show() {
	    justSetVisible(true);
	}

        TitleBarWindow() 
        {
            super(true);
        }
    }
}
