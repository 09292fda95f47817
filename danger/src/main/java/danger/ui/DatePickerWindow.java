package danger.ui;

import danger.app.Event;
import danger.internal.Date;

/*****************************************************************************
 * This is the window which is brought up to provide full calendar
 * access via a datepicker, where the user can choose to change the
 * month/year from those of the Date object in the date field.
 ****************************************************************************/
public class DatePickerWindow extends Window
{
    private static final int EVENT_PICK_DAY = -1234;

    /**
     * The date picker control which opened this window.
     */
    private DatePicker mPicker;
    
    public boolean receiveEvent(Event e) {
        if ( e.type == EVENT_PICK_DAY ) {
            mPicker.mEventArg = e.argument;
            mPicker.handleSelect();
            mPicker.exitPicker();
            invalidate();
            return true;
        }
        return super.receiveEvent ( e );
    }
    
    public void paint ( Pen pen ) {
        drawOpenMenuFrame ( pen );
        paintChildren ( pen );
    }
    
    public void drawOpenMenuFrame ( Pen pen ) {
        pen.push ();
        Rect r = getBounds();
        pen.setSize ( 2, 2 );
        r.inset(1, 1);
        pen.setColor(mStyle.getColor(47));
        pen.drawRoundRect ( r, 3, 3 );
        pen.pop ();
        RectCache.release(r);
    }

    public boolean eventWidgetUp(int inWhichWidget, Event event) {
        switch ( inWhichWidget ) {
        case Event.DEVICE_BUTTON_CANCEL:
        case Event.DEVICE_BUTTON_MENU:
        case Event.DEVICE_BUTTON_BACK:
            autoHide();
            return ( true );
        }
        return super.eventWidgetUp(inWhichWidget, event);
    }
    
    public boolean eventWidgetDown(int inWhichWidget, Event event) {
        if (inWhichWidget == Event.DEVICE_BUTTON_JUMP) {
            mPicker.exitPicker();
            invalidate();
            return(false);
        }
        return(super.eventWidgetDown(inWhichWidget, event));
    }
    
    protected void onShortcutConsumed(char inShortcut, boolean match)
        {
            switch (inShortcut) {
                case '\u0003':
                case '\u0004':
                    break;
                default:
                    super.onShortcutConsumed(inShortcut, match);
            }
        }
    
    public void select () {
        mPicker.exitPicker ();
        mPicker.handleSelect ();
    }

    protected void autoHide() {
        mPicker.exitPicker ();
        invalidate();
    }

    public DatePickerWindow(DatePicker inPicker, Date inMinimum, Date inMaximum) {
        mPicker = inPicker;
        Date theDate = inPicker.mDate;
        DatePickerView pickerView = new DatePickerView(theDate.getMonth(), theDate.getYear());
        pickerView.min(inMinimum);
        pickerView.max(inMaximum);
        pickerView.setTitle(((theDate.getMonthString().toUpperCase()) + ' ' + theDate.getYear()));
        pickerView.setEvent ( this, EVENT_PICK_DAY );
        pickerView.setSize(108, 76);
        pickerView.setPosition(0, 0);
        addChild ( pickerView );
        pickerView.show ();
        setSize ( pickerView.getWidth () + 1, pickerView.getHeight () + 1 );
        setFocusedChild ( pickerView );
        pickerView.takeSuperFocus ();
        pickerView.mFocusDay = theDate.getDay ();
        autoHideIfIdle ( true );
    }
}
