/*
 * Keeps one date object that is edited in place and drawn as month / day / year with the focused
 * field highlighted. Key-ups feed digits into the focused field through setField, which clamps the
 * value to a valid range, while next() moves focus in a cycle and resets the digit count. min, max
 * and the epoch limits store a bound and immediately pull the current date inside it.
 */
package danger.ui;

import danger.app.Event;
import danger.internal.Date;

/**
 * Edits a date as month / day / year fields. Digits typed go into the focused field (the last two
 * or four digits count), '/', ' ' or '-' moves to the next field; a value leaving the allowed
 * range (min..max, or from an epoch) is pulled back into it.
 */
public class DateTimeEditor extends Control
{
    private static final int MONTH = 0, DAY = 1, YEAR = 2;
    private static final int UNIX_EPOCH_YEAR = 1970;
    private static final int DANGER_EPOCH_YEAR = 2000;

    private Date mDate;
    private Date mMin;
    private Date mMax;
    private int mField;
    /**
     * When this is 0, eventKeyUp ignores mPending, so next() never has to clear mPending.
     */
    private int mTyped;         // digits typed into the focused field so far
    private int mPending;       // value built from the digits typed so far

    public DateTimeEditor(Date inDate)
    {
        mDate = inDate;
        Font f = mStyle.getLabelFont(true);
        // The size fits the widest text ("00 / 00 / 0000") plus a few pixels of padding for the
        // highlight box.
        setSize(f.getWidth("00 / 00 / 0000") + 6, f.getAscent() + f.getDescent() + 4);
    }

    public Date getDate() { return mDate; }

    public void setDate(Date inDate)
    {
        mDate = inDate;
        invalidate();
    }

    public void min(Date inMin) { mMin = inMin; clamp(); }

    public void max(Date inMax) { mMax = inMax; clamp(); }

    public void limitToUnixEpoch() { mMin = new Date(UNIX_EPOCH_YEAR, 1, 1); clamp(); }

    public void limitToDangerEpoch() { mMin = new Date(DANGER_EPOCH_YEAR, 1, 1); clamp(); }

    public boolean eventKeyUp(char inChar, Event event)
    {
        if (inChar >= '0' && inChar <= '9') {
            int digit = inChar - '0';
            // The digits accumulate in decimal: typing 1 and then 3 in the month field gives 1 and
            // then 13.
            int value = (mTyped == 0 ? 0 : mPending) * 10 + digit;
            mPending = value;
            mTyped++;
            if (mField == YEAR) {
                // The year field takes four digits before focus moves on, and after the year focus
                // wraps back to the month field.
                if (mTyped >= 4) { setField(value); next(); } else setField(value);
            } else {
                setField(value);
                // Month and day move on after two digits, so 13 is clamped to month 12 and focus
                // then goes to the day field.
                if (mTyped >= 2) next();
            }
            invalidate();
            return true;
        }
        if (inChar == '/' || inChar == ' ' || inChar == '-') {
            next();
            invalidate();
            return true;
        }
        return super.eventKeyUp(inChar, event);
    }

    public void paint(Pen p)
    {
        Font f = mStyle.getLabelFont(true);
        p.setFont(f);
        String[] parts = { two(mDate.getMonth()), two(mDate.getDay()), Integer.toString(mDate.getYear()) };
        int x = 3;
        int y = 2 + f.getAscent();
        for (int i = 0; i < parts.length; i++) {
            int w = f.getWidth(parts[i]);
            // The focused field is drawn inverted, with text colour as the background and
            // background colour as the text, but only while the control has focus.
            if (i == mField && isFocused()) {
                p.setColor(mStyle.getTextColor(true));
                p.fillRect(x - 1, 1, x + w + 1, getHeight() - 1);
                p.setColor(mStyle.getBackgroundColor(true));
            } else {
                p.setColor(mStyle.getTextColor(true));
            }
            p.drawText(x, y, parts[i]);
            x += w;
            if (i < parts.length - 1) {
                p.setColor(mStyle.getTextColor(true));
                // drawText's return value is used as the width of the separator it just drew.
                x += p.drawText(x, y, " / ");
            }
        }
    }

    private int field()
    {
        return mField == MONTH ? mDate.getMonth() : mField == DAY ? mDate.getDay() : mDate.getYear();
    }

    private void setField(int value)
    {
        if (mField == MONTH) {
            mDate.setMonth(Math.max(1, Math.min(12, value)));
        } else if (mField == DAY) {
            // The day is bounded by the current month's length, so typing a day of 31 while the
            // month is 2 stores that month's last day.
            mDate.setDay(Math.max(1, Math.min(mDate.getDaysInMonth(), value)));
        } else if (mTyped >= 4) {
            mDate.setYear(value);
            clamp();
        }
    }

    private void next()
    {
        // The modulo makes focus cycle MONTH, DAY, YEAR and back to MONTH.
        mField = (mField + 1) % 3;
        mTyped = 0;
    }

    private void clamp()
    {
        if (mMin != null && mDate.compareTo(mMin) < 0)
            mDate.set(mMin.getYear(), mMin.getMonth(), mMin.getDay());
        // The max check runs after the min check, so when the two bounds cross, the max value is
        // the one that remains.
        if (mMax != null && mDate.compareTo(mMax) > 0)
            mDate.set(mMax.getYear(), mMax.getMonth(), mMax.getDay());
        invalidate();
    }

    private static String two(int n)
    {
        return n < 10 ? "0" + n : Integer.toString(n);
    }
}
