/*
 * Represents a zone only by its half-hour id, 0 to 52 (GMT-12 to GMT+14), and makes a new object
 * for each lookup. The default starts from the host's raw offset and can be replaced by any valid
 * id.
 */
package danger.internal;

/**
 * The device's time zones, known by an int id: id 24 is GMT and each step is half an hour,
 * so id = 24 + 2 * (offset in hours). The default zone is the one the user picked (setting TMZN).
 */
public class TimeZone
{
    public static final int GMT_ID = 24;
    private static final int MAX_ID = 52; // GMT+14

    private static TimeZone sDefault;
    private static boolean sRestored;

    private final int mID;

    private TimeZone(int inID)
    {
        mID = inID;
    }

    /** Starts with the host's zone until a saved one is restored. */
    public static void init()
    {
        if (sDefault == null) {
            int offsetMinutes = java.util.TimeZone.getDefault().getRawOffset() / 60000;
            // Integer division truncates: a host at GMT+5:45 (345 minutes) gives 11, so id 35,
            // which is GMT+5:30. An offset outside the range falls back to GMT.
            TimeZone z = getTimeZone(GMT_ID + offsetMinutes / 30);
            sDefault = z != null ? z : new TimeZone(GMT_ID);
        }
    }

    public static TimeZone getDefault()
    {
        init();
        return sDefault;
    }

    public static void setDefault(int inID)
    {
        TimeZone z = getTimeZone(inID);
        // An invalid id leaves the default unchanged.
        if (z != null)
            sDefault = z;
    }

    /** Notes that the default zone came from saved settings rather than from the host. */
    public static void hasBeenRestored()
    {
        sRestored = true;
    }

    public static TimeZone getTimeZone(int inID)
    {
        if (inID < 0 || inID > MAX_ID)
            return null;
        return new TimeZone(inID);
    }

    /** The zone inHours from GMT, or null when there is none. */
    public static TimeZone getTimeZoneFromGMTOffset(int inHours)
    {
        return getTimeZone(GMT_ID + 2 * inHours);
    }

    public int getID()
    {
        return mID;
    }

    /** Offset from GMT in milliseconds. */
    int getRawOffset()
    {
        // Id 34 is 10 half-hours from GMT, giving 18,000,000 ms.
        return (mID - GMT_ID) * 30 * 60 * 1000;
    }

    java.util.TimeZone toJavaTimeZone()
    {
        // The name shows the hours as a decimal, so id 13 is named GMT-5.5.
        return new java.util.SimpleTimeZone(getRawOffset(), "GMT" + (mID - GMT_ID) / 2.0);
    }
}
