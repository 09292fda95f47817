/*
 * Draws one calendar month as a grid of day numbers under an optional title, and sends a
 * configured event when it is selected. setMonthAndYear works out the first weekday, the day count
 * and the number of week rows, and paint lays out its cells from these. paint divides by
 * mRowCount, so setMonthAndYear must run first; the constructor does this. The wheel button or
 * Enter calls select, which sends the event with a Date for the first of the month. The min and
 * max bounds are compared by checkMinimum and checkMaximum.
 */
package danger.ui;

import danger.app.Event;
import danger.app.Listener;
import danger.internal.Date;

public class MonthView extends View {

    /**
     * Static, so all instances share both fonts, and each constructor assigns them again.
     */
    static Font mTitleFont;		// BortBold7 for titles
    static Font mDayFont;		// Twig8 for days

    int mMonth;
    int mYear;

    Date mMin;
    Date mMax;
    String mTitle;

    int mStartDayIndex;
    int mDayCount;
    int mRowCount;

    boolean mHasBorder;

    Event mEvent;
    Listener mSuperFocusEventListener;
    int mSuperFocusEventType;

    public final void setMonthAndYear(int inMonth, int inYear) {
	Date theDate = new Date();
	theDate.setMonth(inMonth);
	theDate.setYear(inYear);
	theDate.setDay(1);

	// The month is read back from the Date rather than copied from the argument.
	mMonth = theDate.getMonth();
	mYear = inYear;

	mDayCount = theDate.getDaysInMonth();

	// calculate number of days in this month
	int dayCount = theDate.getDaysInMonth();

	// determine the number of the day of the week
	int dayIndex = theDate.getDayOfWeek();

	mDayCount = dayCount;
	mStartDayIndex = dayIndex;
	dayCount += dayIndex;

	// determine number of full weeks needed
	int fullWeeks = dayCount / 7;

	// Rows cover the leading blank cells plus the days, rounded up. For example, 31 days starting
	// at weekday index 5 gives 36 cells: 5 full weeks plus a remainder of 1, so 6 rows.
	mRowCount = fullWeeks + ((dayCount % 7 > 0) ? 1 : 0);
    }

    public void min(Date inMin) {
	mMin = inMin;
    }

    public void max(Date inMax) {
	mMax = inMax;
    }

    public final Date getDate() {
	return new Date(mYear, mMonth, 1);
    }

    public void paint(Pen p) {
	int lineWidth = (mHasBorder ? 2 : 0);
	int width = getWidth() - lineWidth;
	int height = getHeight() - lineWidth;

	Font theFont = mTitleFont;
	int fontHeight = theFont.getAscent();

	int titleHeight;
	if (mTitle != null) {
	    titleHeight = theFont.getAscent() + theFont.getDescent() + 2;

	} else {
	     titleHeight = 0;
	}

	Date todaysDate = new Date();
	boolean isFocused = isFocused();
	boolean isEnabled = isEnabled();

        super.paint(p);

	p.setFont(theFont);

	int dayColor				= mStyle.getLabelColor(isEnabled, isFocused);
	int currentDayColor		        = mStyle.getLabelColor(isEnabled, false);
	int currentDayHighlightColor	        = mStyle.getBackgroundColor(true, false);
	int titleColor				= mStyle.getLabelColor(isEnabled, isFocused);

	int bgColor = mStyle.getFrameColor(isEnabled, isFocused);
	p.setColor(bgColor);
 	p.fillRoundRect(1, 1, width, height, 5, 5);

	if (mTitle != null) {
	    p.setColor(titleColor);
 	    p.drawText((width >> 1) - (theFont.getWidth(mTitle) >> 1), (fontHeight + 1), mTitle);
  	}

	theFont = mDayFont;
  	p.setFont(theFont);
	fontHeight = theFont.getAscent();

	// Adjust the hilite date to deal with showing the current month before it happens
	int curDay;

	// curDay becomes -1 for a future month and 99 for a past one, so no day matches and nothing is
	// highlighted. Only the current month uses today's day.
	curDay = todaysDate.getYear();
	if ( mYear > curDay )
	    curDay = -1;
	else if ( mYear < curDay )
	    curDay = 99;
	else {
	    curDay = todaysDate.getMonth();
	    if ( mMonth > curDay )
		curDay = -1;
	    else if ( mMonth < curDay )
		curDay = 99;
	    else
		curDay = todaysDate.getDay();
	}

	int xStart = 1 + lineWidth;

        // row height and column width are 16.16 fixed point
        int rowHeight = ((((height - titleHeight) << 16) / mRowCount) >> 16);
        // colWidth stays in 16.16 fixed point, so adding it to x once per column does not build up
        // rounding drift. For example, a width of 100 and an xStart of 3 give (94 << 16) / 7,
        // about 13.43 pixels per column. rowHeight is shifted back to whole pixels.
        int colWidth = (((width - (xStart << 1)) << 16) / 7);

	int day = 1;
	int startDayIndex = mStartDayIndex;

	// The first row starts startDayIndex columns in, which leaves blank cells before day 1.
	int x = (xStart << 16) + (startDayIndex * colWidth);
	int y = titleHeight + fontHeight - 2;

	for(int row = 0; row < mRowCount && day <= mDayCount; row++)
	{
	    for(int col = startDayIndex; col < 7 && day <= mDayCount; col++)
	    {
		String drawString = String.valueOf(day);

		if(day == curDay) {
		    p.setColor(currentDayHighlightColor);
		    p.fillRoundRect((x >> 16) + 1, (y - fontHeight) + 1, (x >> 16) + (colWidth >> 16) + 1, y + 1, 3, 3);
		}

		p.setColor(((day == curDay) ? currentDayColor : dayColor));
		// Adding the column width minus the text width right-aligns the number in its cell.
		p.drawText((x >> 16) + (((colWidth >> 16) - theFont.getWidth(drawString))), y, drawString);

		day++;
		x += colWidth;
	    }

	    x = xStart << 16;
	    y += rowHeight;
	    // Only the first row is offset; every later row starts at column 0.
	    startDayIndex = 0;
	}
    }

    /**
     * The comparison is by month only. A view showing the same month as mMin returns false, and a
     * later month or later year returns true.
     */
    protected boolean checkMinimum() {
	if (mMin == null) return true;
	if (mYear != mMin.getYear()) return mYear > mMin.getYear();
	if (mMonth > mMin.getMonth()) return true;
	return false;
    }

    /**
     * This mirrors checkMinimum: the same month as mMax returns false.
     */
    protected boolean checkMaximum() {
	if (mMax == null) return true;
	if (mYear != mMax.getYear()) return mYear < mMax.getYear();
	if (mMonth < mMax.getMonth()) return true;
	return false;
    }

    public boolean eventWidgetUp(int inWhichWidget, Event event) {
	if (super.eventWidgetUp(inWhichWidget, event)) return true;
	switch (inWhichWidget) {
	  case Event.DEVICE_WHEEL_BUTTON:
	    select();
	    return true;
	}
	return false;
    }

    public boolean eventKeyUp(char inChar, Event event) {
	if ('\r' == inChar) {
	    select();
	    return true;
	}
        return false;
    }

    /**
     * Nothing is sent until setEvent has supplied an event. Each call replaces the event's
     * argument with a new Date.
     */
    void select() {
	if (mEvent != null) {
	    mEvent.argument = new Date(mYear, mMonth, 1);
	    sendEventToWindow(mEvent);
	}
    }

    public void setEvent(Event inEvent) {
	mEvent = inEvent;
    }

    public void setSuperFocusEvent(Listener inListener, int inType) {
	mSuperFocusEventListener = inListener;
	mSuperFocusEventType = inType;
    }

    public void sendSuperFocusEvent() {
	sendEventToWindow(new Event(mSuperFocusEventListener, mSuperFocusEventType, 0, 0, null));
    }

    public void loseSuperFocus() {
	sendSuperFocusEvent();
    }

    public void setHasBorder(boolean inHasBorder) {
	mHasBorder = inHasBorder;
    }

    public void setTitle(String inTitle) {
	mTitle = inTitle;
    }

    private final void initBorder() {
	mHasBorder = true;
    }

    /**
     * Border drawing is on by default, and setHasBorder can turn it off.
     */
    public MonthView(int inMonth, int inYear) {
	super();
	initBorder();
	setMonthAndYear(inMonth, inYear);
	setAcceptFocus(true);
	mTitleFont = Font.findFont("BortBold7");
	mDayFont = Font.findFont("Twig8");
    }

}
