/*
 * Shows the dialog that appears after a wrong passcode entry. If setDelay gave a positive delay
 * before show, the OK button is disabled and a progress bar advances on each timer event until the
 * absolute time passes the expiry; reset then re-enables OK. Holding the space key shows the
 * passcode set by setPasscode, and releasing it masks it again. A luggage-tag text from
 * preferences, or a default string, is drawn over a tag image, and the OK button hides the dialog.
 */
package danger.sleep;

import danger.app.Event;
import danger.app.EventType;
import danger.app.ResourceDatabase;
import danger.app.Timer;
import danger.system.Hardware;
import danger.system.Preferences;
import danger.system.Strings;
import danger.ui.Bitmap;
import danger.ui.Button;
import danger.ui.DialogWindow;
import danger.ui.Font;
import danger.ui.ImageView;
import danger.ui.Layout;
import danger.ui.ProgressBar;
import danger.ui.Screen;
import danger.ui.StaticText;
import danger.ui.StaticTextBox;
import danger.util.StringUtils;

public class WrongPasscodeWindow extends DialogWindow {

    /**
     * Loaded once by the first constructor and shared by all instances.
     */
    private static Font  mFont;
    private static Font  mBoldFont;
    private static Bitmap sLuggageTagBitmap;

    /**
     * Passed to snapToChildren; TOP_MARGIN also offsets the luggage text within its image.
     */
    private static final int LEFT_MARGIN   = 0;
    private static final int TOP_MARGIN    = 3;
    private static final int RIGHT_MARGIN  = 0;
    private static final int BOTTOM_MARGIN = 0;
    private static final int LUGGAGE_TEXT_WIDTH  = 133;
    private static final int LUGGAGE_TEXT_HEIGHT = 50;

    /**
     * Event type the OK button sends; receiveEvent hides the dialog on it.
     */
    private static final int EVENT_OK_BUTTON       = 1000;

    private StaticText mPasscodeText;
    private StaticTextBox mHelpText;
    private StaticTextBox mLuggageText;
    private ProgressBar mProgress;
    private Button      mOKButton;
    /**
     * Delay set by setDelay and applied on the next show; mDelayExpired is the absolute time at
     * which it ends.
     */
    private int         mDelay;
    private int         mDelayExpired;
    private String      mPasscode;

    private Timer       mTimer;

    private final void showDisabled()
    {
        mHelpText.hide();
        mProgress.show();
        mOKButton.disable();
    }

    /**
     * Stops and discards the timer, so a later delay creates a fresh one. It also restores the
     * masked text, swaps the progress bar back to help text and re-enables OK.
     */
    public void reset()
    {
        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
        }
        mPasscodeText.setText(Strings.get(-9180));
        mProgress.hide();
        mHelpText.show();
        mOKButton.enable();
        setFocusedChild(mOKButton);
    }

    /**
     * A null or "" preference falls back to a system string before the blank check.
     */
    private final void updateLuggageTag() 
    {
        String luggageTag = Preferences.getStringValue("LTAG");
        if (luggageTag == null || luggageTag.equals("")) {
            luggageTag = ResourceDatabase.getSysString(-9754);
        }

        // If string is empty or all spaces or luggage tag is empty, hide the text box
        if (StringUtils.isEmpty(luggageTag) || StringUtils.isEmpty(luggageTag.trim())) {
            mLuggageText.hide();
        } else {
            mLuggageText.setText(luggageTag);
            if (!mLuggageText.isVisible()) {
                mLuggageText.show();
            }
        }
    }

    public void setPasscode(String passcode)
    {
        mPasscode = passcode;
    }

    private final void unveilPasscodeText(boolean showCode)
    {
        if (showCode) {
            mPasscodeText.setText(mPasscode);
        } else {
            mPasscodeText.setText(Strings.get(-9180));
        }
        invalidate();
    }

    public void setDelay(int inDelay)
    {
        mDelay = inDelay;
    }

    /**
     * Returns early when already visible, so a repeated show does not restart the delay. With now
     * 5000 and delay 3000, the delay expires at 8000.
     */
    public void show()
    {
        if (isVisible()) {
            return;
        }
        updateLuggageTag();
        if (mDelay > 0) {
            showDisabled();
            mDelayExpired = Hardware.getAbsoluteTime()+mDelay;
            idleProgressbar();
        }
        super.show();
    }

    /**
     * Called on show and on each timer event. It resets once the expiry is strictly in the past;
     * otherwise it creates the timer if needed and advances the bar.
     */
    private final void idleProgressbar()
    {
        if (mDelayExpired < Hardware.getAbsoluteTime()) {
            reset();
            invalidate();
        } else {
            if (mTimer == null) {
                // Created only once per delay and reused on every tick until reset discards it.
                mTimer = new Timer( 100, true, this);
                mTimer.start();
            }
            mProgress.advanceState();
        }
    }

    public boolean receiveEvent(Event e) 
    {
        switch(e.type) {
        case EventType.EVENT_TIMER:
            idleProgressbar();
            return true;

        case EVENT_OK_BUTTON:
            hide();
            return true;

        default:
            return super.receiveEvent(e);
        }
    }

    public boolean eventKeyUp(char key, Event event)
    {
        if (key == ' ') {
            unveilPasscodeText(false);
            return true;
        } else {
            return super.eventKeyUp(key, event);
        }
    }

    /**
     * Space shows the real passcode while held, and eventKeyUp masks it on release.
     */
    public boolean eventKeyDown(char key, Event event)
    {
        if (key == ' ') {
            unveilPasscodeText(true);
            return true;
        } else {
            return super.eventKeyDown(key, event);
        }
    }

    /**
     * Places the masked passcode top-left, help text below it and the progress bar on the passcode
     * row to its right. The tag image goes below the help text, with the luggage text 39 px into
     * the image. snapToChildren then sizes the dialog around them.
     */
    public WrongPasscodeWindow()
    {
        super(Strings.get(-9349), 0, false);

        if (sLuggageTagBitmap == null) {
            sLuggageTagBitmap = ResourceDatabase.getSysBitmap(-1378);
        }

        if (mFont == null) {
            mFont = Font.findSystemFont();
            mBoldFont = Font.findBoldSystemFont();
        }

        int contentWindowWidth = Screen.getWidth() - 10;

        mPasscodeText = new StaticText(Strings.get(-9180));
        mPasscodeText.setPosition(2, 3);
        mPasscodeText.setFont(mBoldFont);
        addChild(mPasscodeText);
        mPasscodeText.show();

        int columnLeft = mPasscodeText.getWidth() + 10;

        mHelpText = new StaticTextBox();
        mHelpText.setText(Strings.get(-9347));
        mHelpText.setAutoResize(true);
        Layout.positionBelow(mHelpText, mPasscodeText, 3);
        mHelpText.setLeft(2);
        mHelpText.setFont(mBoldFont);
        mHelpText.setWidth(contentWindowWidth - 2);
        mHelpText.setStyleColor(6, mStyle.getTextColor(false, false));
        mHelpText.setHasBorder(false);
        addChild(mHelpText);
        mHelpText.show();

        // With a 240-px screen the content width is 230; a 60-px passcode gives a bar 155 px wide
        // starting at 70, ending at 225.
        int progressbarWidth = contentWindowWidth 
            - mPasscodeText.getWidth() - 15;
        int progressbarLeft = columnLeft;

        mProgress = new ProgressBar(0, 0, 100);
        Layout.alignVertical(mProgress, mPasscodeText);
        mProgress.setWidth(progressbarWidth);
        mProgress.setLeft(progressbarLeft);
        mProgress.setValue(-1);
        addChild(mProgress);

        ImageView luggageTagImageView;

        int gap = sLuggageTagBitmap.getHeight() - 10;

        luggageTagImageView = new ImageView(sLuggageTagBitmap);
        Layout.positionBelow(luggageTagImageView, mHelpText, 6);
        luggageTagImageView.setLeft(0);
        addChild(luggageTagImageView);
        luggageTagImageView.show();

        mLuggageText = new StaticTextBox("");

        mLuggageText.setPosition(luggageTagImageView.getLeft() + 39, luggageTagImageView.getTop() + TOP_MARGIN);
        mLuggageText.setSize(LUGGAGE_TEXT_WIDTH, LUGGAGE_TEXT_HEIGHT);
        mLuggageText.setAcceptFocus(false);
        mLuggageText.setHasBorder(false);
        mLuggageText.setTransparent(true);
        mLuggageText.setFont(mFont);
        mLuggageText.setAutoResize(false);

        addChild(mLuggageText);
        mLuggageText.show();

        mOKButton = addBottomFrameButton(Strings.get(-9170), 
                                         EVENT_OK_BUTTON, 0, null, '\2');
        
        setDefaultFrameButton(mOKButton);

        snapToChildren(LEFT_MARGIN,TOP_MARGIN,RIGHT_MARGIN,BOTTOM_MARGIN);
    }
}
