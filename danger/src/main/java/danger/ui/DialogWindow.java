package danger.ui;

import danger.app.Event;
import danger.app.Listener;
import danger.app.Timer;

import java.util.Vector;

/**
 * A framed window over the screen: a title bar, content laid out by the subclass inside the
 * borders (getContentRect), and frame buttons along the bottom. A button sends its event to the
 * dialog's listener and hides the dialog. The back key or widget sends the back event, or presses
 * the cancel button, or hides the dialog. Dialogs posted as notifications (show(int), or window
 * style 1) are shown when the NotificationManager asks.
 */
public class DialogWindow extends Window
{
    private static final int DEFAULT_BORDER = 4;
    private static final int BUTTON_GAP = 4;

    protected int m_leftBorder = DEFAULT_BORDER;
    protected int m_topBorder = DEFAULT_BORDER;
    protected int m_rightBorder = DEFAULT_BORDER;
    protected int m_bottomBorder = DEFAULT_BORDER;
    protected Timer m_autoDismissTimer;
    protected Event m_autoDismissEvent;

    /** the frame buttons, left to right */
    private final Vector mFrameButtons = new Vector();
    /** per frame button (same order): {Integer id, Character shortcut, Boolean keepsDialog} */
    private final Vector mFrameButtonInfo = new Vector();
    private static final int AUTO_DISMISS = -40100;
    private Listener mListener;
    private int mWindowStyle;
    private String mSleepScreenMessage;
    private Bitmap mBitmap;
    private boolean mForceNoButtons;
    private boolean mButtonsVertical;
    private boolean mCenterTitle;
    private boolean mHideOnButtonEvent = true;
    private Event mBackEvent;
    private Button mCancelButton;
    private Event mCancelEvent;

    public DialogWindow()
    {
        this("");
    }

    public DialogWindow(String inTitle)
    {
        this(inTitle, 0, false);
    }

    /** inStyle as setWindowStyle; inSystem puts the dialog over every application's windows. */
    public DialogWindow(String inTitle, int inStyle, boolean inSystem)
    {
        super(inSystem, 10, 30, Math.max(20, Screen.getWidth() - 10), Math.max(40, Screen.getHeight() * 2 / 3));
        setTitle(inTitle);
        mWindowStyle = inStyle;
        mListener = this;
    }

    // ---- frame ----

    public void setBorders(int inLeft, int inTop, int inRight, int inBottom)
    {
        m_leftBorder = inLeft;
        m_topBorder = inTop;
        m_rightBorder = inRight;
        m_bottomBorder = inBottom;
        layoutFrameButtons();
    }

    public int getTitleBarHeight()
    {
        String t = getTitle();
        Font f = mStyle.getLabelFont(true);
        if (t == null || t.length() == 0 || f == null)
            return 0;
        return f.getAscent() + f.getDescent() + 4;
    }

    /** The area inside the borders, below the title and above the frame buttons. */
    public Rect getContentRect()
    {
        return new Rect(m_leftBorder, getTitleBarHeight() + m_topBorder,
                        getWidth() - m_rightBorder, getHeight() - m_bottomBorder - buttonAreaHeight());
    }

    private int buttonAreaHeight()
    {
        if (mFrameButtons == null || mForceNoButtons || mFrameButtons.isEmpty())
            return 0;
        int h = 0;
        for (int i = 0; i < mFrameButtons.size(); i++) {
            Button b = (Button) mFrameButtons.elementAt(i);
            h = mButtonsVertical ? h + b.getHeight() + BUTTON_GAP : Math.max(h, b.getHeight() + BUTTON_GAP);
        }
        return h;
    }

    public void setWindowStyle(int inStyle) { mWindowStyle = inStyle; }
    public void setCenterTitle(boolean inCenter) { mCenterTitle = inCenter; invalidate(); }
    public void setBitmap(Bitmap inBitmap) { mBitmap = inBitmap; invalidate(); }
    public Bitmap getBitmap() { return mBitmap; }

    public void setSleepScreenMessage(String inMessage)
    {
        mSleepScreenMessage = inMessage;
        NotificationManager.updateSleepModeInfo(this);
    }

    /** What the sleep screen shows for this dialog: its message, else its title. */
    public String getSleepScreenMessage()
    {
        if (mSleepScreenMessage != null)
            return mSleepScreenMessage;
        String t = getTitle();
        return t != null ? t : "";
    }

    public Bitmap getSleepScreenImage() { return mBitmap; }

    // ---- frame buttons ----

    public void setListener(Listener inListener) { mListener = inListener != null ? inListener : this; }
    public void setForceNoButtons(boolean inNone) { mForceNoButtons = inNone; layoutFrameButtons(); }
    public void setLayoutBottomFrameButtonsVertically(boolean inVertical) { mButtonsVertical = inVertical; layoutFrameButtons(); }
    public void setHideOnButtonEvent(boolean inHide) { mHideOnButtonEvent = inHide; }
    public void setBackEvent(Event inEvent) { mBackEvent = inEvent; }
    public void setCancelButtonEvent(Event inEvent) { mCancelEvent = inEvent; }
    public Button getCancelButton() { return mCancelButton; }

    /**
     * Adds a button at position inPosition (left to right) sending (inEventType, inWhat, inData,
     * inArg) to the listener; inID names it for getFrameButtonWithID. Flag 4 makes it the
     * cancel (back) button; a null title becomes "OK".
     */
    public Button addFrameButton(int inPosition, String inTitle, int inFlags, int inEventType, int inWhat,
                                 int inData, Object inArg, char inShortcut, int inID)
    {
        final Button b = new Button(inTitle != null ? inTitle : "OK");
        if (inShortcut > ' ')
            b.setShortcut(inShortcut);
        b.resizeWidthToFit();
        b.setEvent(new FrameButtonListener(b, inEventType, inWhat, inData, inArg), inEventType, inWhat, inData, inArg);
        if ((inFlags & 4) != 0 || inShortcut == '\u0002')
            mCancelButton = b;
        int at = Math.max(0, Math.min(inPosition, mFrameButtons.size()));
        mFrameButtons.insertElementAt(b, at);
        mFrameButtonInfo.insertElementAt(new Object[] { new Integer(inID), new Character(inShortcut), Boolean.FALSE }, at);
        addChild(b);
        b.show();
        layoutFrameButtons();
        return b;
    }

    public Button addFrameButton(int inPosition, String inTitle, int inFlags, int inEventType, int inData,
                                 Object inArg, char inShortcut)
    {
        return addFrameButton(inPosition, inTitle, inFlags, inEventType, 0, inData, inArg, inShortcut, inPosition);
    }

    /** A button after the others. */
    public Button addBottomFrameButton(String inTitle, int inEventType, int inData, Object inArg, char inShortcut)
    {
        return addFrameButton(mFrameButtons.size(), inTitle, 0, inEventType, 0, inData, inArg, inShortcut, mFrameButtons.size());
    }

    public Button getFrameButtonWithID(int inID)
    {
        for (int i = 0; i < mFrameButtons.size(); i++)
            if (((Integer) info(i)[0]).intValue() == inID)
                return (Button) mFrameButtons.elementAt(i);
        return null;
    }

    public void removeFrameButtonWithID(int inID)
    {
        Button b = getFrameButtonWithID(inID);
        if (b != null) {
            mFrameButtonInfo.removeElementAt(mFrameButtons.indexOf(b));
            mFrameButtons.removeElement(b);
            removeChild(b);
            if (b == mCancelButton)
                mCancelButton = null;
            layoutFrameButtons();
        }
    }

    public void setEventForFrameButtonWithID(int inID, Event inEvent)
    {
        Button b = getFrameButtonWithID(inID);
        if (b != null && inEvent != null) {
            FrameButtonListener l = new FrameButtonListener(b, inEvent.type, inEvent.what, inEvent.data, inEvent.argument);
            l.mTarget = inEvent.target;
            b.setEvent(l, inEvent.type, inEvent.what, inEvent.data, inEvent.argument);
        }
    }

    public void setDefaultFrameButton(int inID)
    {
        setDefaultFrameButton(getFrameButtonWithID(inID));
    }

    public void setDefaultFrameButton(Button inButton)
    {
        if (inButton != null) {
            setDefaultFocus(inButton);
            setFocusedChild(inButton);
        }
    }

    /** Whether a button at inPosition hides the dialog when pressed. */
    public void setHideOnButtonWithPosition(int inPosition, boolean inHide)
    {
        if (inPosition >= 0 && inPosition < mFrameButtons.size())
            info(inPosition)[2] = inHide ? Boolean.FALSE : Boolean.TRUE;
    }

    /** The argument a frame button's event carries (the button's own, unless a subclass adds to it). */
    protected Object frameButtonArgument(Object inArg)
    {
        return inArg;
    }

    private Object[] info(int inIndex)
    {
        return (Object[]) mFrameButtonInfo.elementAt(inIndex);
    }

    /** Sends a frame button's event to the dialog's listener (or the target set) and hides. */
    private final class FrameButtonListener extends Listener
    {
        private final Button mButton;
        private final int mType, mWhat, mData;
        private final Object mArg;
        Listener mTarget;

        FrameButtonListener(Button inButton, int inType, int inWhat, int inData, Object inArg)
        {
            mButton = inButton;
            mType = inType;
            mWhat = inWhat;
            mData = inData;
            mArg = inArg;
        }

        public boolean receiveEvent(Event e)
        {
            Listener to = mTarget != null ? mTarget : mListener;
            int i = mFrameButtons.indexOf(mButton);
            boolean keep = i >= 0 && ((Boolean) info(i)[2]).booleanValue();
            if (mHideOnButtonEvent && !keep)
                hide();
            if (to != null)
                to.sendEvent(new Event(to, mType, mWhat, mData, frameButtonArgument(mArg)));
            return true;
        }
    }

    public boolean eventKeyUp(char inKey, Event inEvent)
    {
        if (inKey == '\b') {
            if (mBackEvent != null) {
                mBackEvent.target.sendEvent(mBackEvent);
                return true;
            }
            if (mCancelEvent != null) {
                hide();
                mCancelEvent.target.sendEvent(mCancelEvent);
                return true;
            }
            if (mCancelButton != null) {
                mCancelButton.sendEvent();
                return true;
            }
            hide();
            return true;
        }
        for (int i = 0; i < mFrameButtons.size(); i++) {
            char c = ((Character) info(i)[1]).charValue();
            if (c > ' ' && Character.toLowerCase(c) == Character.toLowerCase(inKey)) {
                ((Button) mFrameButtons.elementAt(i)).sendEvent();
                return true;
            }
        }
        return super.eventKeyUp(inKey, inEvent);
    }

    /** The back widget as the back key; select presses the cancel button when it is the only one. */
    public boolean eventWidgetUp(int inWhichWidget, Event inEvent)
    {
        switch (inWhichWidget) {
        case Event.DEVICE_BUTTON_BACK:
            return eventKeyUp('\b', inEvent);
        case Event.DEVICE_WHEEL_BUTTON:
            if (mCancelButton != null && mFrameButtons.size() == 1) {
                mCancelButton.sendEvent();
                return true;
            }
        }
        return super.eventWidgetUp(inWhichWidget, inEvent);
    }

    // ---- auto dismiss ----

    /** Hides the dialog after inMillis ms and sends (inType, inData, inArg) to inListener. */
    public void setAutoDismiss(int inMillis, int inType, int inData, Object inArg, Listener inListener)
    {
        setAutoDismiss(inMillis, inListener != null ? new Event(inListener, inType, 0, inData, inArg) : null);
    }

    public void setAutoDismiss(int inMillis, Event inEvent)
    {
        m_autoDismissEvent = inEvent;
        if (m_autoDismissTimer != null)
            m_autoDismissTimer.stop();
        m_autoDismissTimer = inMillis > 0 ? new Timer(inMillis, false, this, AUTO_DISMISS, null) : null;
    }

    public boolean receiveEvent(Event e)
    {
        if (e.type == danger.app.EventType.EVENT_TIMER && e.data == AUTO_DISMISS) {
            hide();
            if (m_autoDismissEvent != null)
                m_autoDismissEvent.target.sendEvent(m_autoDismissEvent);
            return true;
        }
        return super.receiveEvent(e);
    }

    // ---- showing ----

    /** Lays the frame buttons out along the bottom (or stacked); subclasses place their own views after it. */
    void layoutFrameButtons()
    {
        if (mFrameButtons == null)
            return; // still being constructed
        int w = getWidth();
        int y = getHeight() - m_bottomBorder;
        if (mButtonsVertical) {
            for (int i = mFrameButtons.size() - 1; i >= 0; i--) {
                Button b = (Button) mFrameButtons.elementAt(i);
                y -= b.getHeight();
                b.setPosition((w - b.getWidth()) / 2, y);
                y -= BUTTON_GAP;
            }
        } else {
            int x = w - m_rightBorder;
            for (int i = mFrameButtons.size() - 1; i >= 0; i--) {
                Button b = (Button) mFrameButtons.elementAt(i);
                x -= b.getWidth();
                b.setPosition(x, y - b.getHeight());
                x -= BUTTON_GAP;
            }
        }
        for (int i = 0; i < mFrameButtons.size(); i++) {
            Button b = (Button) mFrameButtons.elementAt(i);
            if (mForceNoButtons) b.hide(); else b.show();
        }
        arrangeContents();
        invalidate();
    }

    /** Places the subclass's views after a size or frame change. */
    protected void arrangeContents()
    {
    }

    public void setSize(int inWidth, int inHeight)
    {
        super.setSize(inWidth, inHeight);
        layoutFrameButtons();
    }

    /** Shows the dialog now, centered on the screen when it was never placed. */
    protected void showInternal()
    {
        layoutFrameButtons();
        super.show();
        if (mCancelButton == null && getFocusedChild() == null && !mFrameButtons.isEmpty())
            setFocusedChild((Button) mFrameButtons.elementAt(mFrameButtons.size() - 1));
        if (m_autoDismissTimer != null)
            m_autoDismissTimer.start();
    }

    public void show()
    {
        if (mWindowStyle == 1)
            show(0);
        else
            showInternal();
    }

    /**
     * Posts the dialog as a notification of a kind: 1 incoming call, 2 missed call, 3 alarm,
     * 4 system control, other a system alert. It shows when the NotificationManager says so.
     */
    public void show(int inKind)
    {
        dropOrphanedEvents(false);
        switch (inKind) {
        case 1: NotificationManager.incomingPhoneCallNotify(this); break;
        case 2: NotificationManager.missedPhoneCallNotify(this, true); break;
        case 3: NotificationManager.systemAlarmNotify(this, true); break;
        case 4: NotificationManager.systemControlNotify(this); break;
        default: NotificationManager.systemAlertNotify(this, true); break;
        }
    }

    /** 0 hidden, 1 visible, 2 posted and waiting to be shown. */
    public int getShowState()
    {
        if (isVisible())
            return 1;
        return NotificationManager.isPosted(this) ? 2 : 0;
    }

    public void notificationManagerAsksShow()
    {
        showInternal();
    }

    public void notificationManagerAsksHide()
    {
        super.hide();
    }

    public void hide()
    {
        if (m_autoDismissTimer != null)
            m_autoDismissTimer.stop();
        super.hide();
        NotificationManager.onDialogWindowHide(this);
    }

    public void paint(Pen p)
    {
        int w = getWidth();
        int h = getHeight();
        p.setColor(mStyle.getBackgroundColor(true));
        p.fillRect(0, 0, w, h);
        if (mBackground != null)
            p.drawBitmap(0, 0, mBackground);
        p.setColor(mStyle.getFrameColor(true));
        p.drawRect(0, 0, w, h);
        int th = getTitleBarHeight();
        if (th > 0) {
            Font f = mStyle.getLabelFont(true);
            p.setColor(mStyle.getColor(1));
            p.fillRect(1, 1, w - 1, th);
            p.setColor(mStyle.getFrameColor(true));
            p.drawLine(0, th, w, th);
            p.setFont(f);
            p.setColor(mStyle.getLabelColor(true));
            String t = getTitle();
            int x = mCenterTitle ? (w - f.getWidth(t)) / 2 : m_leftBorder;
            p.drawText(x, 2 + f.getAscent(), t);
        }
        paintChildren(p);
    }
}
