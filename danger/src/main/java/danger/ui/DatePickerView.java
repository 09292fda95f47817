package danger.ui;

import danger.app.Event;
import danger.app.Listener;
import danger.audio.Meta;
import danger.internal.Date;
import danger.util.LocaleUtils;

/**
 * Basic CalendarView capable of displaying one month. Used by
 * DatePickerWindow.java
 */

final class DatePickerView extends View {
    
    private static int ARROW_WIDTH = 3;
    private static int ARROW_HEIGHT = 5;
    
    private int mMonth;
    private int mYear;
    private Date mMin;
    private Date mMax;
    private String mTitle;
    private int mStartDayIndex;
    private int mDayCount;
    private int mRowCount;
    /**
     * -1 means no day is focused; otherwise a day of the shown month. DatePickerWindow writes it
     * directly after takeSuperFocus.
     */
    int mFocusDay;
    /**
     * A scratch Date that setMonthAndYear, increment, decrement and decrementMonth overwrite; it
     * is never handed to listeners.
     */
    private Date mWorkDate;
    /**
     * When true, columns 0 and 6 use the weekend font; otherwise columns 5 and 6 do.
     */
    private boolean mAmericanWeekends;

    private Font mTitleFont;
    private Font mWeekDayFont;
    private Font mWeekEndFont;
    
    private Listener mEventListener;
    private int mEventType;
    private Listener mSuperFocusEventListener;
    private int mSuperFocusEventType;
    
    
    /**
     * Show specified month and year.
     */
    public final void setMonthAndYear(int inMonth, int inYear) {
        Date theDate = mWorkDate;
        theDate.setMonth(inMonth);
        theDate.setYear(inYear);
        // The day is set to 1 so that getDayOfWeek gives the first day's column, which becomes
        // mStartDayIndex.
        theDate.setDay(1);
        mMonth = theDate.getMonth();
        mYear = inYear;
        mDayCount = theDate.getDaysInMonth();
        // Keeps the focused day inside a shorter month, e.g. 31 becomes 30. A value of -1 is left
        // alone.
        if ( mFocusDay > mDayCount ) mFocusDay = mDayCount;
        int dayCount = theDate.getDaysInMonth();
        int dayIndex = theDate.getDayOfWeek(); // 0-6
        mDayCount = dayCount;
        mStartDayIndex = dayIndex;
        dayCount += dayIndex;
        int fullRows = dayCount / 7;
        // Leading blank cells count toward rows, e.g. 31 days starting at index 5 give 36 cells,
        // which is 5 full rows plus 1, so 6.
        mRowCount = fullRows +
            ((dayCount % 7) > 0 ? 1 : 0);
    }

    /**
     * Set the calendar's earliest date.
     */
    public final void min(Date inMin) {
        mMin = inMin;
    }

    /**
     * Set the calendar's latest date.
     */
    public final void max(Date inMax) {
        mMax = inMax;
    }

    /**
     * Returns the focused date, or the first of the month if no day
     * is focused.
     */
    public final Date getDate() {
        return(new Date(mYear, mMonth, (mFocusDay == -1) ? 1 : mFocusDay));
    }

    /* paint
     *
     * Paint the title with the prev/next arrows and the day grid. The
     * focused day is shown as a filled block and today's date, if it is
     * in the displayed month, as a boxed day.
     */
    public final void paint(Pen pen) {
        final int col0Bias = 3;
        final int height = getHeight();
        int width = getWidth();
        final int focusDay = mFocusDay;
        final Font titleFont = mTitleFont;
        final Font weekdayFont = mWeekDayFont;
        final Font weekendFont = mWeekEndFont;
        final Date todaysDate = new Date();
        isFocused();

        int fontAscent = titleFont.getAscent();
        int titleHeight = fontAscent + titleFont.getDescent() + 3;
        
        try {
            pen.setFont(titleFont);
            pen.setColor(mStyle.getColor(48));
            pen.fillRoundRect(0, 0, width, height, 3, 3);
            // remaining drawing excludes the border on the right
            width -= 2;
            pen.setColor(mStyle.getBackgroundColor(false));
            pen.fillRoundRect(2, titleHeight, width, height-2, 3, 3);
            pen.setFont(Font.findBoldOutlineSystemFont());
            pen.setColor(mStyle.getColor(31));
            pen.setTextOutlineColor(mStyle.getColor(33));
            pen.drawText((width >> 1) - (titleFont.getWidth(mTitle) >> 1),
                         fontAscent + 2, mTitle);
            // Show prev and next arrows
            Style.drawArrow(pen, mStyle, 3, ((titleHeight - 2) >> 1) - (ARROW_WIDTH >> 1),
                            ARROW_WIDTH, ARROW_HEIGHT, true, 2);
            Style.drawArrow(pen, mStyle, width-4, ((titleHeight - 2) >> 1) - (ARROW_WIDTH >> 1),
                            ARROW_WIDTH, ARROW_HEIGHT, true, 3);
        }
        catch(NullPointerException e) {
            System.err.println("DatePickerView.Paint: caught NullPointerException e=" + e);
        }

        // Today's day in the displayed month; -1 or 99 if not in it.
        int curDay =  todaysDate.getYear();
        // curDay holds the year here, then the month, and only at the end the day.
        if ( mYear > curDay ) {
            curDay = -1;
        }
        else if ( mYear < curDay ) {
            curDay = 99;
        }
        else {
            curDay = todaysDate.getMonth();
            if ( mMonth > curDay ) {
                curDay = -1;
            }
            else if ( mMonth < curDay ) {
                curDay = 99;
            }
            else {
                curDay = todaysDate.getDay();
            }
        }

        int day = 1;
        titleHeight += 2;
        // Row height in 16.16 fixed point, e.g. height 76 and titleHeight 16 give 58 << 16 / 6
        // rows, about 9.67 pixels.
        int height2 = (height - titleHeight - 2) << 16;
        height2 /= mRowCount; // row height in fixed point units.
        // The shift binds after the subtraction, so this is (width - 4) << 16, e.g. 102 / 7, about
        // 14.57 pixels per column.
        int width2 = width - 2 - 2 << 16;
        width2 /= 7; // col width in fixed point units.
        
        // The first row starts at the weekday column of the 1st.
        int col = mStartDayIndex;
        int x = (col0Bias << 16) + col * width2;
        fontAscent = weekdayFont.getAscent ();
        int y = (titleHeight + fontAscent) << 16;
        for (int row = 0; row < mRowCount && day <= mDayCount; ++row)
        {
            for (; col < 7 && day <= mDayCount; ++col) {
                
                String drawString;
                drawString = String.valueOf(day);
                
                // draw selection cursor boxing..
                if ( day == focusDay ) {
                    pen . setColor ( mStyle.getColor ( 30 ) );
                    pen . fillRect ( x >> 16, (y >> 16) - fontAscent - 1,
                                    (x >> 16) + (width2 >> 16) + 1, (y >> 16) + 1 );
                }
                else if ( day == curDay ) {
                    pen . setColor ( mStyle.getColor ( 30 ) );
                    pen . drawRect ( x >> 16, (y >> 16) - fontAscent - 1,
                                    (x >> 16) + (width2 >> 16) + 1, (y >> 16) + 1 );
                }
                
                {
                    boolean focused = (day == focusDay);
                    pen.setColor(mStyle.getLabelColor(true, focused));
                    Font whatFont;
                    if (mAmericanWeekends) {
                        whatFont = ((col > 0) && (col < 6)) ?
                            weekdayFont : weekendFont;
                    }
                    else {
                        whatFont = (col < 5) ? weekdayFont : weekendFont;
                    }
                    
                    pen.setFont(whatFont);
                    // Right-aligns the number in its cell: the cell's left edge plus the cell
                    // width minus the text width.
                    pen.drawText((x >> 16) +
                                 ((width2 >> 16) -
                                  whatFont.getWidth(drawString)),
                                 (y >> 16) - 1, drawString);
                }
                ++day;
                x += width2;
            }
            // Every row after the first starts at column 0.
            col = 0;
            x = col0Bias << 16;
            y += height2;
        }
    }

    /* Returns true if the focused day moved back by days is not before
     * the minimum date.
     */
    private final boolean checkMinimum(int days) {
        // Passes for any year after mMin's year and fails for any year before it; in mMin's year
        // for a month number above mMin's; otherwise only if the moved day is still at or above
        // mMin's day.
        if ( mMin == null ) {
            return true;
        }
        if ( mYear != mMin.getYear() ) {
            return mYear > mMin.getYear();
        }
        if ( mMonth > mMin.getMonth() ) {
            return true;
        }
        if ( mFocusDay - days >= mMin.getDay() ) {
            return true;
        }
        return false;
    }
    /* Returns true if the focused day moved forward by days is not after
     * the maximum date.
     */
    private final boolean checkMaximum(int days) {
        // Mirrors checkMinimum: a year before mMax's year passes and one after it fails, else a
        // lower month number, else the moved day must not exceed mMax's day.
        if ( mMax == null ) {
            return true;
        }
        if ( mYear != mMax.getYear() ) {
            return mYear < mMax.getYear();
        }
        if ( mMonth < mMax.getMonth() ) {
            return true;
        }
        if ( mFocusDay + days <= mMax.getDay() ) {
            return true;
        }
        return false;
    }
    /* Assumes calling code has performed maximum boundary check. Update
     * month/year if needed.
     */
    private final void increment(int days) {
        mFocusDay = mFocusDay + days;
        if ( mFocusDay > mDayCount ) {
            Date newDate = mWorkDate;
            newDate.set ( mYear, mMonth + 1, 1 );
            newDate.getDaysInMonth();
            // Wraps using the old month's length, e.g. day 28 plus 7 in a 30-day month gives 35 %
            // 30 = 5 of the next month.
            mFocusDay = mFocusDay % mDayCount;
            if ( mFocusDay == 0 ) {
                // A remainder of 0, e.g. day 31 plus 31 in a 31-day month, keeps day 31;
                // setMonthAndYear then clamps it to the new month's length.
                mFocusDay = mDayCount;
            }
            newDate.setDay ( mFocusDay );
            updateMonthAndYear ( newDate );
        }
        invalidate ();
    }
    /* Assumes calling code has performed minimum boundary check. Update
     * month/year if needed.
     */
    private final void decrement(int days) {
        mFocusDay = mFocusDay - days;
        if ( mFocusDay < 1 ) {
            Date newDate = mWorkDate;
            newDate.set ( mYear, mMonth - 1, 1 );
            int daysInMonth = newDate.getDaysInMonth();
            // Counts back from the end of the previous month, e.g. day 3 minus 7 gives -4, so 31 -
            // 4 = 27; day 7 minus 7 gives 31.
            mFocusDay = daysInMonth - (-mFocusDay % daysInMonth);
            if ( mFocusDay < 1 ) {
                mFocusDay = 1;
            }
            newDate.setDay ( mFocusDay );
            updateMonthAndYear ( newDate );
        }
        invalidate ();
    }
    private final boolean decrementMonth() {
        // Allowed with no minimum, in a later year than mMin's, or in a later month of mMin's
        // year.
        if ( ( mMin == null ) ||
             ( mYear != mMin.getYear() ? mYear > mMin.getYear() : mMonth > mMin.getMonth() ) ) {
            Date newDate = mWorkDate;
            newDate.set ( mYear, mMonth - 1, mFocusDay );
            updateMonthAndYear ( newDate );
            invalidate ();
            return true;
        }
        return false;
    }
    private final boolean incrementMonth() {
        if ( ( mMax == null ) ||
             ( mYear != mMax.getYear() ? mYear < mMax.getYear() : mMonth < mMax.getMonth() ) ) {
            // Moving by the current month's length keeps the same day number in the next month,
            // e.g. Jan 15 plus 31 gives Feb 15.
            increment ( mDayCount );
            return true;
        }
        return false;
    }
    private final boolean decrementWeek() {
        if ( checkMinimum ( 7 ) ) {
            decrement ( 7 );
            return true;
        }
        return false;
    }
    private final boolean incrementWeek() {
        if ( checkMaximum ( 7 ) ) {
            increment ( 7 );
            return true;
        }
        return false;
    }
    private final void updateMonthAndYear(Date newDate) {
        setMonthAndYear(newDate.getMonth(),
                        newDate.getYear());
        setTitle((newDate.getMonthString().toUpperCase()) +
                 ' ' + newDate.getYear());
    }
    
    public final boolean eventWidgetUp(int inWhichWidget, Event event) {
        
        // The superclass gets the first chance at the event.
        boolean handled = super.eventWidgetUp(inWhichWidget, event);
        if ( handled ) {
            return handled;
        }
        switch (inWhichWidget) {
        case Event.DEVICE_BUTTON_CANCEL:
        case Event.DEVICE_BUTTON_BACK:
            // With a day focused, this clears the focused day and the window title shows only the
            // year.
            if (mFocusDay != -1) {
                loseSuperFocus();
                invalidate();
                ScreenWindow window = (ScreenWindow)getWindow();
                window.setTitle(String.valueOf(mYear));
                return(true);
            }
            break;
        case Event.DEVICE_WHEEL_PAGE_UP:
            if (mFocusDay == -1) break;
            if (decrementMonth()) {
                return(true);
            }
            break;
        case Event.DEVICE_MULTIPLE_WHEEL:
        case Event.DEVICE_WHEEL:
            if (mFocusDay == -1) break;
            if (checkMinimum(event.getWheelCount())) {
                decrement(event.getWheelCount());
                return(true);
            }
            break;
        case Event.DEVICE_WHEEL_BUTTON:
            // Selects in both states: it sends the focused date, or takes super focus when no day
            // is focused.
            select();
            return(true);
        default:
            break;
        }
        return(false);
    }

    /* eventWidgetDown
     *
     * Moves the focused day by day, week or month while a day is focused.
     */
    public final boolean eventWidgetDown(int inWhichWidget, Event event) {
        
        // Day, week and month moves work only while a day is focused; otherwise the superclass
        // handles the event.
        if (mFocusDay != -1) {
            switch (inWhichWidget) {
            case Event.DEVICE_WHEEL_PAGE_DOWN:
                if (incrementMonth())  return(true);
                break;
            case Event.DEVICE_MULTIPLE_WHEEL:
            case Event.DEVICE_WHEEL:
                {
                    int directionOrCount = event.getWheelCount();
                    if (checkMaximum(directionOrCount)) {
                        increment(directionOrCount);
                        return(true);
                    }
                }
                break;
            case Event.DEVICE_ARROW_DOWN:
                if (incrementWeek())  return(true);
                break;
            case Event.DEVICE_ARROW_RIGHT:
                {
                    // With modifier 16 active, this steps a whole month instead of a day.
                    if (event.modifierIsActive(16)) {
                        if (incrementMonth()) {
                            Meta.play(1879048233);
                            return(true);
                        }
                    }
                    else {
                        if (checkMaximum(1)) {
                            increment(1); return(true);
                        }
                    }
                }
                break;
            case Event.DEVICE_ARROW_UP:
                if (decrementWeek())  return(true);
                break;
            case Event.DEVICE_ARROW_LEFT:
                {
                    if (event.modifierIsActive(16)) {
                        if (decrementMonth()) {
                            Meta.play(1879048232);
                            return(true);
                        }
                    }
                    else {
                        if (checkMinimum(1)) {
                            decrement(1); return(true);
                        }
                    }
                }
                break;
            default:
                break;
            }
        }
        return(super.eventWidgetDown(inWhichWidget, event));
    }

    /**
     * eventKeyUp
     *
     * Enter-key completes, 't' jumps to today.
     */
    public final boolean eventKeyUp(char inChar,
                                    Event event)
        {
            if ('\r' == inChar) {
                select();
                return(true);
            }
            else if (inChar == 't') {
                Date date = new Date();
                updateMonthAndYear(date);
                mFocusDay = date.getDay();
                invalidate();
            }
            return(false);
        }
    
    /**
     * Takes super focus if no day is focused, otherwise transmits the
     * focused date to the listener.
     */
    private final void select() {
        if (mFocusDay == -1) {
            takeSuperFocus();
        }
        else {
            // A new Date is sent, so the listener never receives mWorkDate.
            sendEventToWindow(new Event(mEventListener,
                                        mEventType,
                                        0,
                                        0,
                                        (new Date(mYear,
                                                  mMonth,
                                                  mFocusDay))
                                        ));
        }
    }
    /* setEvent
     *
     * User of this class should implement receiveEvent() to get events when
     * a new date has been selected.
     */
    public final void setEvent(Listener inListener, int inType) {
        mEventListener = inListener;
        mEventType = inType;
    }
    /**
     * Sets the listener notified when this view gains or loses its
     * focused day.
     */
    public final void setSuperFocusEvent(Listener inListener, int inType) {
        mSuperFocusEventListener = inListener;
        mSuperFocusEventType = inType;
    }
    public final void sendSuperFocusEvent() {
        // The data field is 1 while a day is focused and 0 when none is.
        sendEventToWindow ( new Event ( mSuperFocusEventListener, mSuperFocusEventType, 0, (mFocusDay == -1 ? 0 : 1), null ) );
    }
    
    /**
     * loseFocus
     *
     * When focus is lost, the focused day is cleared as well.
     */
    public final void loseFocus() {
        // Clearing the focused day first sends the super focus event before the superclass drops
        // focus.
        loseSuperFocus();
        super.loseFocus();
    }
    
    /**
     * Focuses a day (the day after today in the current month, else the
     * first) and shows the month and year in the window title.
     */
    public final void takeSuperFocus() {
        Date todaysDate = new Date();
        if ( ( mYear == todaysDate.getYear() ) &&
             ( mMonth == todaysDate.getMonth() ) ) {
            mFocusDay = todaysDate.getDay();
            // Focuses the day after today unless today is the month's last day, e.g. 14 becomes
            // 15, but 30 of 30 stays 30.
            if ( mFocusDay < mDayCount ) mFocusDay += 1;
        }
        else {
            mFocusDay = 1;
        }
        // todaysDate is reused only to get the month name for the title.
        todaysDate.setMonth ( mMonth );
        if ( getWindow() instanceof ScreenWindow ) {
            ScreenWindow window = (ScreenWindow)getWindow();
            window . setTitle ( ( todaysDate.getMonthString().toUpperCase() ) +
                                ' ' + mYear );
        }
        invalidate();
        // Sent after mFocusDay is set, so the event's data field is 1.
        sendSuperFocusEvent();
    }
    
    /**
     * Clears the focused day and notifies the super focus listener.
     */
    public final void loseSuperFocus() {
        mFocusDay = -1;
        sendSuperFocusEvent();
    }
    
    /**
     * Sets the title shown at the top of the calendar.
     */
    public final void setTitle(String inTitle) {
        mTitle = inTitle;
    }
    
    /**
     * Clears the focused day.
     */
    private final void resetFocusDay() {
        mFocusDay = -1;
    }
	
    DatePickerView(int inMonth, int inYear) {
        // Setting -1 first means the clamp in setMonthAndYear leaves the focused day unset.
        resetFocusDay();
        // Must exist before setMonthAndYear, which writes into it.
        mWorkDate = new Date(0, null);
        setMonthAndYear(inMonth, inYear);
        setAcceptFocus(true);
        mTitleFont = Font.findBoldSystemFont();
        mWeekDayFont = Font.findSystemFont();
        mWeekEndFont = Font.findBoldSystemFont();
        mAmericanWeekends = LocaleUtils.getFirstDayOfWeek() == 1;
    }

}
