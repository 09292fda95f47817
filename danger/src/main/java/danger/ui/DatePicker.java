package danger.ui;

import danger.app.Event;
import danger.internal.Date;
import danger.system.Bitmaps;

/**
 * A date control which provides access to a popup window for
 * picking month, day and year values. This is a light weight,
 * non-editable date widget.
 *
 * A Date object containing the updated date is transmitted to the
 * listener when a valid date is selected.
 */
public class DatePicker extends Control
{
    /**
     * The date currently being manipulated.
     */
    Date mDate;
    /**
     * Null means no bound. The value is handed to each new DatePickerWindow when it opens.
     */
    private Date mMin;
    private Date mMax;
    /**
     * Non-null while the popup is shown; enterPicker returns early then, so only one popup exists
     * at a time.
     */
    private DatePickerWindow mOpenWindow;
    
    /**
     * set the date widgets selected date.
     */
    public void setDate ( Date inDate ) {
        // Stores the caller's object itself; the next popup opens on its month, year and day.
        mDate = inDate;
    }
    
    /**
     * set the date widgets minimum selectable date.
     */
    public void min ( Date inMin ) {
        mMin = inMin;
    }

    /**
     * set the date widgets maximum selectable date.
     */
    public void max ( Date inMax ) {
        mMax = inMax;
    }

    /* handleSelect
     *
     * Sends a new event to the listener.
     */
    final void handleSelect () {
        // Nothing is sent while the event type is 0.
        if ( mEventType != 0 ) {
            Event event =
                new Event( mEventListener,
                           mEventType, 0, mEventData, mEventArg );
            sendEventToWindow( event );
        }
    }

    public void paint(Pen pen) {
        Rect r = getBounds ();
        boolean isFocused = this.isFocused();
        boolean isEnabled = this.isEnabled();
        Style.drawRoundedBox ( pen, mStyle, r.left, r.top, r.right, r.bottom,
                               isEnabled, isFocused,
                               3, true);
        pen.drawBitmap(3, 3, Bitmaps.get(-7510));
        if (isEnabled) {
            r.inset(2);
            Style.drawArrow(pen, mStyle, r.right - 5 - 1,
                            r.bottom - 3 - 1, 5, 3, isFocused,
                            1);
        }
        // The Rect from getBounds goes back to RectCache after its last use.
        RectCache.release(r);
        
    }
    

    /**
     * Opens the picker window on widget -2.
     */
    public boolean eventWidgetUp(int inWhichWidget, Event event) {
        switch(inWhichWidget) {
            case Event.DEVICE_WHEEL_BUTTON:
                enterPicker();
                return(true);
            default:
                break;
        }
        return(super.eventWidgetUp(inWhichWidget, event));
    }

    /**
     * Opens the picker window on the return key.
     */
    public boolean eventKeyUp(char inKey, Event event) {
        if (inKey == '\r') {
            enterPicker();
            return(true);
        }
        // Other keys are reported unhandled without asking the superclass.
        return(false);
    }

    
    /**
     * Pop up the date picker window if it isn't already up.  If it
     * comes up off the bottom or right of the screen, move it into
     * view.
     */
    public final void enterPicker() {
        int hOffset = 0;
        int vOffset = 0;
        boolean adjustPosition = false;
        
        if (mOpenWindow != null) return;

        mOpenWindow = new DatePickerWindow(this, mMin, mMax);
        
        Rect r = getBounds();
        // The popup opens 20 pixels right of and 5 pixels above the control.
        r.translate(20, -5);
        r = localToGlobal(r);
        
        mOpenWindow.setPosition(r.left, r.top);
        RectCache.release(r);

        
        Rect mf = mOpenWindow.getFrame();
        Rect wf = mWindow.getFrame();
        // If the popup reaches the window bottom, it moves up by the overlap, e.g. bottom 170
        // against 160 gives vOffset -10.
        if (mf.bottom >= wf.bottom) {
            vOffset = wf.bottom - mf.bottom;
            adjustPosition = true;
        }
        
        if (mf.right >= wf.right) {
            // The right edge keeps 2 pixels of margin, e.g. right 130 against 120 gives hOffset
            // -12.
            hOffset = wf.right - (mf.right + 2);
            adjustPosition = true;
        }

        if (adjustPosition) {
            mOpenWindow.setPosition(mf.left+hOffset, mf.top+vOffset);
        }
            
        mOpenWindow.show();
        RectCache.release(mf);
        RectCache.release(wf);
    }

    /**
     * Take care of the pulldown menu when it's done with it's business.
     */
    final void exitPicker() {
        if (mOpenWindow != null) mOpenWindow.hide();
        // Cleared in every case so that the next enterPicker builds a new window.
        mOpenWindow = null;
        mWindow.invalidate();
    }

   
    public DatePicker() {
        this(new Date());
    }
    
    public DatePicker(Date inDate) {
        mDate = inDate;
        mValue = -1;
        setSize(28, 16);
    }
}
