/*
 * Expands a pattern into date text in one left-to-right pass. format groups each run of a repeated
 * letter, asks field for its text, and copies quoted or unknown characters as they are. Given a
 * Font instead of a Date, each field becomes its widest possible rendering, as wide as any date
 * could appear. The short time pattern is cached in a static field until timeFormatChanged clears
 * it.
 */
package danger.util.format;

import danger.app.ResourceDatabase;
import danger.internal.Date;
import danger.ui.Font;
import danger.util.LocaleUtils;

/**
 * Formats a Date with a pattern: y year, M month (M, MM numbers, MMM short and MMMM long name),
 * d day, E weekday (E to EEE short, EEEE long name), H hour 0-23, k hour 1-24, h hour 1-12,
 * K hour 0-11, m minute, s second, a AM/PM. Repeating a number letter pads with zeros (yy is the
 * year's last two digits). Text in single quotes and any other character are copied as they are.
 */
public class DateFormat
{
    /**
     * Null until the first getShortTime, and again after timeFormatChanged.
     */
    private static String sShortTimeFormat;

    private DateFormat() { }

    public static String withFormat(String inFormat, Date inDate)
    {
        return format(inFormat, inDate, null);
    }

    public static CharSequence withFormat(CharSequence inFormat, Date inDate)
    {
        // A null pattern gives null here.
        return inFormat == null ? null : format(inFormat.toString(), inDate, null);
    }

    public static String fromRsrc(int inResourceID, Date inDate)
    {
        return withFormat(ResourceDatabase.getSysString(inResourceID), inDate);
    }

    /** The time in the short time pattern of the current 12/24 hour setting. */
    public static String getShortTime(Date inDate)
    {
        if (sShortTimeFormat == null)
            sShortTimeFormat = LocaleUtils.getShortTimeFormat();
        return withFormat(sShortTimeFormat, inDate);
    }

    /** Drops the cached time pattern after the 12/24 hour setting changed. */
    public static void timeFormatChanged()
    {
        sShortTimeFormat = null;
    }

    /** The pattern inResourceID filled with the widest value of each field in inFont. */
    public static String widestFromRsrc(int inResourceID, Font inFont)
    {
        // The null Date makes every field use its widest form, so no date values are read.
        return format(ResourceDatabase.getSysString(inResourceID), null, inFont);
    }

    private static String format(String p, Date d, Font widest)
    {
        StringBuffer sb = new StringBuffer();
        int n = p.length();
        int i = 0;
        while (i < n) {
            char c = p.charAt(i);
            if (c == '\'') {
                // Text up to the next quote is copied; an unclosed quote copies the rest of the
                // pattern.
                int end = p.indexOf('\'', i + 1);
                if (end < 0) end = n;
                // Two adjacent quotes produce one literal quote.
                if (end == i + 1) sb.append('\'');
                else sb.append(p.substring(i + 1, end));
                i = end + 1;
                continue;
            }
            // Counts the run of the same letter; example: "yyyy-MM" gives runs of 4, 1 and 2.
            int count = 1;
            while (i + count < n && p.charAt(i + count) == c)
                count++;
            String field = field(c, count, d, widest);
            if (field == null) {
                // A non-field character is copied once and only one position is consumed, so a run
                // like "xx" is still copied in full.
                sb.append(c);
                i++;
            } else {
                sb.append(field);
                i += count;
            }
        }
        return sb.toString();
    }

    /** One field's text, or null when c is no field letter. */
    private static String field(char c, int count, Date d, Font widest)
    {
        switch (c) {
        case 'y':
            // The widest year is 2 digits for y or yy and 4 for longer runs.
            if (widest != null) return digits(widest, count <= 2 ? 2 : 4);
            // Both y and yy give the last two digits: year 2005 gives "05". Longer runs pad the
            // full year, so yyyyy gives "02005".
            return count <= 2 ? pad(d.getYear() % 100, 2) : pad(d.getYear(), count);
        case 'M':
            if (count >= 3) {
                String[] names = count == 3 ? LocaleUtils.getShortMonths() : LocaleUtils.getLongMonths();
                // getMonth is treated as 1-based here, so month 1 reads names[0].
                return widest != null ? widestOf(names, widest) : names[d.getMonth() - 1];
            }
            // M gives 3 for March, and MM gives "03".
            return widest != null ? digits(widest, 2) : pad(d.getMonth(), count);
        case 'd':
            return widest != null ? digits(widest, 2) : pad(d.getDay(), count);
        case 'E': {
            // One to three E's give the short name; four or more give the long one.
            String[] names = count < 4 ? LocaleUtils.getShortDays() : LocaleUtils.getLongDays();
            // getDayOfWeek is used directly as the index into the name array.
            return widest != null ? widestOf(names, widest) : names[d.getDayOfWeek()];
        }
        case 'H':
            return widest != null ? digits(widest, 2) : pad(d.getHours(), count);
        case 'k':
            // Hour 0 shows as 24, so 0:30 gives "24"; other hours are unchanged.
            return widest != null ? digits(widest, 2) : pad(d.getHours() == 0 ? 24 : d.getHours(), count);
        case 'h':
            // Hours 0 and 12 both show as 12; hour 13 shows as 1.
            return widest != null ? digits(widest, 2) : pad(d.getHours() % 12 == 0 ? 12 : d.getHours() % 12, count);
        case 'K':
            // Hour 12 shows as 0, and hour 23 as 11.
            return widest != null ? digits(widest, 2) : pad(d.getHours() % 12, count);
        case 'm':
            return widest != null ? digits(widest, 2) : pad(d.getMinutes(), count);
        case 's':
            return widest != null ? digits(widest, 2) : pad(d.getSeconds(), count);
        case 'a': {
            String[] ampm = LocaleUtils.getAMPM();
            // Hours below 12 take entry 0, all others entry 1.
            return widest != null ? widestOf(ampm, widest) : ampm[d.getHours() < 12 ? 0 : 1];
        }
        default:
            return null;
        }
    }

    private static String pad(int value, int width)
    {
        // Values longer than the width are never cut: pad(123, 2) gives "123".
        String s = String.valueOf(value);
        while (s.length() < width)
            s = "0" + s;
        return s;
    }

    private static String digits(Font f, int count)
    {
        // The widest digit glyph wins, and a tie keeps the lower digit; it is then repeated count
        // times.
        char best = '0';
        for (char c = '1'; c <= '9'; c++)
            if (f.charWidth(c) > f.charWidth(best))
                best = c;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < count; i++)
            sb.append(best);
        return sb.toString();
    }

    private static String widestOf(String[] names, Font f)
    {
        // Starting from the empty string means null names are skipped and an empty array gives "".
        // A tie keeps the earlier name.
        String best = "";
        for (int i = 0; i < names.length; i++)
            if (names[i] != null && f.getWidth(names[i]) > f.getWidth(best))
                best = names[i];
        return best;
    }
}
