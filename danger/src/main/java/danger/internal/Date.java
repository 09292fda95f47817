/*
 * Wraps a java.util.Calendar bound to a TimeZone and exposes its fields with 1-based months and
 * 0-based weekdays. Every setter writes a field and then calls getTimeInMillis, which makes the
 * Calendar recompute at once, so later reads and adds see normalised values. Conversions to
 * seconds go through the Calendar's millisecond time, divided by 1000 and cast to int.
 */
package danger.internal;

import danger.util.LocaleUtils;

import java.util.Calendar;

/**
 * A point in time seen in a time zone (the device's default zone unless another is given).
 * Months run 1 to 12, days of the week 0 (Sunday) to 6. Unix and Danger times are seconds since
 * 1970-01-01 00:00 GMT; the local Danger time is that count shifted by the zone's offset, and
 * getTime/setTime work on the seconds since local midnight.
 */
public class Date
{
    /**
     * Owned by this Date; the copy constructor clones it, so two Dates never share one Calendar.
     */
    private final Calendar mCal;

    public Date()
    {
        this(TimeZone.getDefault());
    }

    public Date(TimeZone inZone)
    {
        // A null zone falls back to the default zone.
        mCal = Calendar.getInstance((inZone != null ? inZone : TimeZone.getDefault()).toJavaTimeZone());
    }

    /** The same time, in the same zone, as inOther. */
    public Date(Date inOther)
    {
        mCal = (Calendar) inOther.mCal.clone();
    }

    /** The time inUnixSecondsGMT. */
    public Date(int inUnixSecondsGMT)
    {
        this(inUnixSecondsGMT, null);
    }

    public Date(int inUnixSecondsGMT, TimeZone inZone)
    {
        this(inZone);
        setDangerTimeGMT(inUnixSecondsGMT);
    }

    /** Midnight of the given day. */
    public Date(int inYear, int inMonth, int inDay)
    {
        this();
        set(inYear, inMonth, inDay);
    }

    public void set(int inYear, int inMonth, int inDay)
    {
        // clear resets every field first, so milliseconds are zero and the result is exactly
        // midnight.
        mCal.clear();
        // Calendar months are 0-based, hence inMonth - 1: May (5) is stored as 4.
        mCal.set(inYear, inMonth - 1, inDay, 0, 0, 0);
    }

    public void setTimeZone(TimeZone inZone)
    {
        // Keeping the instant and setting it back moves the wall-clock fields, not the moment, so
        // 12:00 GMT read in a zone at +2 becomes 14:00.
        long t = mCal.getTimeInMillis();
        mCal.setTimeZone(inZone.toJavaTimeZone());
        mCal.setTimeInMillis(t);
    }

    public int getYear() { return mCal.get(Calendar.YEAR); }
    public int getMonth() { return mCal.get(Calendar.MONTH) + 1; }
    public int getDay() { return mCal.get(Calendar.DAY_OF_MONTH); }
    public int getHours() { return mCal.get(Calendar.HOUR_OF_DAY); }
    public int getMinutes() { return mCal.get(Calendar.MINUTE); }
    public int getSeconds() { return mCal.get(Calendar.SECOND); }
    /**
     * DAY_OF_WEEK is 1 for Sunday, so subtracting SUNDAY gives 0 for Sunday and 6 for Saturday.
     */
    public int getDayOfWeek() { return mCal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY; }
    public int getDaysInMonth() { return mCal.getActualMaximum(Calendar.DAY_OF_MONTH); }

    /**
     * The getTimeInMillis call forces an immediate recompute, so an out-of-range value rolls over
     * at once: setMonth(13) lands in January of the next year.
     */
    public void setYear(int inYear) { mCal.set(Calendar.YEAR, inYear); mCal.getTimeInMillis(); }
    public void setMonth(int inMonth) { mCal.set(Calendar.MONTH, inMonth - 1); mCal.getTimeInMillis(); }
    public void setDay(int inDay) { mCal.set(Calendar.DAY_OF_MONTH, inDay); mCal.getTimeInMillis(); }
    public void setHours(int inHours) { mCal.set(Calendar.HOUR_OF_DAY, inHours); mCal.getTimeInMillis(); }
    public void setMinutes(int inMinutes) { mCal.set(Calendar.MINUTE, inMinutes); mCal.getTimeInMillis(); }
    public void setSeconds(int inSeconds) { mCal.set(Calendar.SECOND, inSeconds); mCal.getTimeInMillis(); }

    public void addDays(int inDays) { mCal.add(Calendar.DAY_OF_MONTH, inDays); }
    public void addSeconds(int inSeconds) { mCal.add(Calendar.SECOND, inSeconds); }

    /** Seconds since local midnight. */
    public int getTime()
    {
        // 13:05:09 gives 13*3600 + 5*60 + 9 = 47109.
        return getHours() * 3600 + getMinutes() * 60 + getSeconds();
    }

    /** Sets the time of day, in seconds since local midnight. */
    public void setTime(int inSeconds)
    {
        // Values of 86400 or more give an hour past 23, which the Calendar carries into the next
        // day: 90061 becomes 25:01:01, which is 01:01:01 the day after. Milliseconds are cleared.
        mCal.set(Calendar.HOUR_OF_DAY, inSeconds / 3600);
        mCal.set(Calendar.MINUTE, inSeconds / 60 % 60);
        mCal.set(Calendar.SECOND, inSeconds % 60);
        mCal.set(Calendar.MILLISECOND, 0);
        mCal.getTimeInMillis();
    }

    public int getUnixTimeGMT()
    {
        // Integer division drops the milliseconds, leaving whole seconds.
        return (int) (mCal.getTimeInMillis() / 1000);
    }

    public int getDangerTimeGMT()
    {
        // Danger GMT time is the same count as Unix time.
        return getUnixTimeGMT();
    }

    public void setDangerTimeGMT(int inSeconds)
    {
        // The 1000L keeps the multiplication in long, so large second counts do not overflow int.
        mCal.setTimeInMillis(inSeconds * 1000L);
    }

    public int getDangerTimeLocal()
    {
        // Adds the zone and daylight offsets in seconds: time 0 in a zone at -8 hours with no DST
        // gives -28800.
        return getUnixTimeGMT() + mCal.get(Calendar.ZONE_OFFSET) / 1000 + mCal.get(Calendar.DST_OFFSET) / 1000;
    }

    public String getMonthString()
    {
        // getMonth is 1-based, so one is subtracted to index the month names.
        return LocaleUtils.getLongMonths()[getMonth() - 1];
    }

    public String getMinutesString()
    {
        return twoDigits(getMinutes());
    }

    public String getSecondsString()
    {
        return twoDigits(getSeconds());
    }

    private static String twoDigits(int n)
    {
        // Pads 0 to 9 with a leading zero, so 7 becomes "07".
        return n < 10 ? "0" + n : String.valueOf(n);
    }

    public int compareTo(Date inOther)
    {
        // Compares instants, so Dates in different zones are ordered by actual time.
        long a = mCal.getTimeInMillis();
        long b = inOther.mCal.getTimeInMillis();
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    public String toString()
    {
        // Prints year-month-day hours:minutes:seconds, zero-padding every field but the year.
        return getYear() + "-" + twoDigits(getMonth()) + "-" + twoDigits(getDay()) + " "
            + twoDigits(getHours()) + ":" + getMinutesString() + ":" + getSecondsString();
    }
}
