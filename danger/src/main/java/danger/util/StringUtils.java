/*
 * Static text helpers: null-aware checks, hex conversion, integer parsing, line and word
 * boundaries, UTF-8 comparison, size labels, and fitting text to a pixel width. The display and
 * truncate methods share fitWithEllipsis, which grows a kept prefix or suffix until it no longer
 * fits beside an ellipsis. makeDisplayString first cuts at the line break found by firstLineEnd,
 * which the first-line extractors also use. Integer parsing funnels through toIntNextIndex.
 */
package danger.util;

import danger.mime.Base64;
import danger.text.span.Spanned;
import danger.text.span.SpannedString;
import danger.ui.Font;
import danger.ui.Pen;

import java.io.UnsupportedEncodingException;

/**
 * Static string helpers used throughout the system.
 */
public class StringUtils
{
    /**
     * A single horizontal-ellipsis character, measured as one glyph when room is reserved for it.
     */
    private static final char ELLIPSIS = '\u2026';

    /** The truncate flag that keeps the end of the text and cuts its front. */
    private static final int TRUNCATE_AT_FRONT = 1 << 2;

    private StringUtils() { }

    public static boolean isEmpty(String s)
    {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(CharSequence s)
    {
        return s == null || s.length() == 0;
    }

    public static boolean equalsHandleNulls(String a, String b)
    {
        // Two nulls count as equal; null and a non-null string do not.
        return a == null ? b == null : a.equals(b);
    }

    public static boolean startsWithIgnoreCase(String s, String prefix)
    {
        // A prefix longer than s gives false, because the region runs past s.
        return s.regionMatches(true, 0, prefix, 0, prefix.length());
    }

    /** Enter, return and space activate a control. */
    public static boolean isActivateChar(char c)
    {
        return c == '\n' || c == '\r' || c == ' ';
    }

    /** The value of a hex digit, or -1 when c is none. */
    public static int hexCharToInt(char c)
    {
        // Character.digit accepts both upper- and lowercase letters.
        return Character.digit(c, 16);
    }

    /** Uppercase hex, two digits a byte. */
    public static String bytesToHexString(byte[] b)
    {
        // Example: byte -1 gives nibbles 15 and 15, so the output is "FF"; the mask drops the sign
        // bits left by the shift.
        StringBuffer sb = new StringBuffer(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            sb.append(Character.toUpperCase(Character.forDigit((b[i] >> 4) & 15, 16)));
            sb.append(Character.toUpperCase(Character.forDigit(b[i] & 15, 16)));
        }
        return sb.toString();
    }

    public static byte[] hexStringToBytes(String s)
    {
        // Two characters make one byte; an odd final character is ignored.
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++)
            b[i] = (byte) ((hexCharToInt(s.charAt(2 * i)) << 4) | hexCharToInt(s.charAt(2 * i + 1)));
        return b;
    }

    public static String base64Encode(byte[] b)
    {
        return Base64.encode(b);
    }

    public static int toInt(String s)
    {
        // Text with no leading number gives 0.
        return toInt(s, 0);
    }

    public static int toInt(String s, int start)
    {
        return toIntNextIndex(s, start)[0];
    }

    /**
     * Parses a decimal int at start, after blanks and tabs, with an optional minus sign.
     * Returns {value, index just past the last character consumed}; no digits give value 0.
     */
    public static int[] toIntNextIndex(String s, int start)
    {
        // Example: "  -42x" from 0 skips two blanks, reads the minus, then 4 and 2, and returns
        // {-42, 5}.
        int i = start;
        int n = s.length();
        while (i < n && (s.charAt(i) == ' ' || s.charAt(i) == '\t'))
            i++;
        boolean negative = false;
        if (i < n && s.charAt(i) == '-') {
            negative = true;
            i++;
        }
        int value = 0;
        int digitsStart = i;
        while (i < n && Character.isDigit(s.charAt(i))) {
            // There is no range check, so values beyond the int range wrap, as int arithmetic
            // does.
            value = value * 10 + (s.charAt(i) - '0');
            i++;
        }
        // With no digits, the index returned is the original start, not past any skipped blanks or
        // minus sign; "-" alone gives {0, start}.
        if (i == digitsStart)
            return new int[] { 0, start };
        return new int[] { negative ? -value : value, i };
    }

    public static String trimWhitespace(String s)
    {
        // Null stays null; String.trim removes leading and trailing characters up to and including
        // the space.
        return s == null ? null : s.trim();
    }

    public static String stripChar(String s, char c)
    {
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
            if (s.charAt(i) != c)
                sb.append(s.charAt(i));
        return sb.toString();
    }

    public static String stripLF(String s)
    {
        return stripChar(s, '\n');
    }

    /** The text up to the first CR or LF. */
    public static String extractFirstLine(String s)
    {
        // Example: "ab\r\ncd" gives "ab"; text with no line break comes back whole.
        return s.substring(0, firstLineEnd(s));
    }

    public static CharSequence extractFirstLineFromSequence(CharSequence s)
    {
        return s.subSequence(0, firstLineEnd(s));
    }

    private static int firstLineEnd(CharSequence s)
    {
        int n = s.length();
        for (int i = 0; i < n; i++)
            if (s.charAt(i) == '\r' || s.charAt(i) == '\n')
                return i;
        // No CR or LF was found, so the whole length counts as the first line.
        return n;
    }

    /** Spanned text is copied as a SpannedString, anything else becomes a String. */
    public static CharSequence stringOrSpannedString(CharSequence s)
    {
        if (s == null)
            return null; // callers pass null to mean "no text" (TitleBar.setSubTitle)
        if (s instanceof Spanned)
            return new SpannedString(s);
        return s.toString();
    }

    public static String substring(CharSequence s, int start, int end)
    {
        if (s instanceof String)
            return ((String) s).substring(start, end);
        // Non-String text is copied through getChars, so GetChars implementations avoid calling
        // charAt for each character.
        char[] c = new char[end - start];
        getChars(s, start, end, c, 0);
        return new String(c);
    }

    public static void getChars(CharSequence s, int start, int end, char[] dest, int destOff)
    {
        // Strings and GetChars implementations copy in bulk; any other sequence falls back to
        // charAt.
        if (s instanceof String)
            ((String) s).getChars(start, end, dest, destOff);
        else if (s instanceof GetChars)
            ((GetChars) s).getChars(start, end, dest, destOff);
        else
            for (int i = start; i < end; i++)
                dest[destOff++] = s.charAt(i);
    }

    /** The start of the word holding (or just before) offset inPoint. */
    public static int startOfWord(CharSequence s, int inPoint)
    {
        // Example: in "foo, bar" from 5, the first loop backs over ", " to 3 and the second loop
        // over "foo" to 0. A point between words finds the previous word.
        int i = Math.min(inPoint, s.length());
        while (i > 0 && !Character.isLetterOrDigit(s.charAt(i - 1)))
            i--;
        while (i > 0 && Character.isLetterOrDigit(s.charAt(i - 1)))
            i--;
        return i;
    }

    /** The end of the word holding (or just after) offset inPoint. */
    public static int endOfWord(CharSequence s, int inPoint)
    {
        int n = s.length();
        // Example: in "foo, bar" from 3, the first loop skips ", " to 5 and the second loop runs
        // through "bar" to 8.
        int i = Math.max(inPoint, 0);
        while (i < n && !Character.isLetterOrDigit(s.charAt(i)))
            i++;
        while (i < n && Character.isLetterOrDigit(s.charAt(i)))
            i++;
        return i;
    }

    /** Decodes UTF-8 bytes and interns the result, so equal strings from records share one copy. */
    public static String internString(byte[] data, int offset, int length)
    {
        try {
            // Interning makes equal strings the same object, so they can also be compared with ==.
            return new String(data, offset, length, "UTF-8").intern();
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 is unavailable, the platform default charset decodes instead.
            return new String(data, offset, length).intern();
        }
    }

    /** A byte count as bytes, K or M (one decimal). */
    public static String makeSizeString(int bytes)
    {
        // Examples: 1023 gives "1023 bytes"; 1536 rounds to "2K"; 1048575 gives "1024K"; 1572864
        // gives tenths 15, shown as "1" + separator + "5M".
        if (bytes < 1024)
            return bytes + " bytes";
        if (bytes < 1024 * 1024)
            return ((bytes + 512) / 1024) + "K";
        // The long cast keeps bytes * 10 from overflowing for large counts.
        int tenths = (int) (((long) bytes * 10 + 512 * 1024) / (1024 * 1024));
        return (tenths / 10) + LocaleUtils.getDecimalSeparator() + (tenths % 10) + "M";
    }

    /** The 12/24 hour setting changed: the time patterns DateFormat cached are stale. */
    public static void timeFormatChanged()
    {
        // Forwards to DateFormat, whose cached short-time pattern is rebuilt on next use.
        danger.util.format.DateFormat.timeFormatChanged();
    }

    /**
     * Case-insensitive comparison of two UTF-8 byte ranges. A null array throws
     * NullPointerException; a negative offset or length, or a range past the array's end,
     * IllegalArgumentException.
     */
    public static int compareToIgnoreCase(byte[] a, int offA, int lenA, byte[] b, int offB, int lenB)
    {
        return utf8(a, offA, lenA).compareToIgnoreCase(utf8(b, offB, lenB));
    }

    public static int compareToIgnoreCase(byte[] a, int offA, int lenA, String b)
    {
        return utf8(a, offA, lenA).compareToIgnoreCase(b);
    }

    private static String utf8(byte[] b, int off, int len)
    {
        // Checked here so a bad range fails before decoding starts.
        if (off < 0 || len < 0 || off + len > b.length)
            throw new IllegalArgumentException("range " + off + "+" + len + " of " + b.length);
        try {
            return new String(b, off, len, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /**
     * The text as shown in inWidth pixels: it stops at the first line break, and when it is cut
     * it ends with an ellipsis, trailing whitespace dropped. Empty text stays empty.
     */
    public static String makeDisplayString(String s, int inWidth, Font f)
    {
        if (s.length() == 0)
            return s;
        int end = firstLineEnd(s);
        String line = s.substring(0, end);
        // Only a single line that already fits comes back unchanged; text with a line break always
        // gets an ellipsis, even when its first line fits.
        if (end == s.length() && f.getWidth(line) <= inWidth)
            return line;
        return fitWithEllipsis(line, inWidth, f, false);
    }

    public static int drawDisplayString(Pen p, int x, int y, String s, int inWidth, Font f)
    {
        String shown = makeDisplayString(s, inWidth, f);
        // Nothing is drawn for empty text, and the width is reported as 0.
        if (shown.length() == 0)
            return 0;
        p.drawText(x, y, shown);
        // Returns the pixel width drawn, so callers can place what follows.
        return f.getWidth(shown);
    }

    public static int drawDisplaySubstring(Pen p, int x, int y, String s, int start, int inWidth, Font f)
    {
        // Draws from start to the end of s, with the same cutting rules.
        return drawDisplayString(p, x, y, s.substring(start), inWidth, f);
    }

    /** Cuts s to inWidth pixels with an ellipsis, at the end or (TRUNCATE_AT_FRONT) at the front. */
    public static String truncate(String s, int inWidth, Font f, int inFlags)
    {
        if (f.getWidth(s) <= inWidth)
            return s;
        // Any flag bits other than TRUNCATE_AT_FRONT are ignored here.
        return fitWithEllipsis(s, inWidth, f, (inFlags & TRUNCATE_AT_FRONT) != 0);
    }

    public static CharSequence truncateSequence(CharSequence s, int inWidth, Font f, int inFlags)
    {
        if (f.getWidth(s) <= inWidth)
            return s;
        // When cut, the result is a String made from s.toString().
        return fitWithEllipsis(s.toString(), inWidth, f, (inFlags & TRUNCATE_AT_FRONT) != 0);
    }

    private static String fitWithEllipsis(String s, int inWidth, Font f, boolean atFront)
    {
        // Example: with every glyph 5 px wide, inWidth 23 and a 5 px ellipsis, room is 18. Three
        // characters fit (15 px) and a fourth would need 20, so n stops at 3.
        int room = inWidth - f.charWidth(ELLIPSIS);
        int n = 0;
        while (n < s.length()) {
            String part = atFront ? s.substring(s.length() - n - 1) : s.substring(0, n + 1);
            if (f.getWidth(part) > room)
                break;
            n++;
        }
        if (atFront)
            return ELLIPSIS + s.substring(s.length() - n).trim();
        String kept = s.substring(0, n);
        int k = kept.length();
        // Trailing whitespace is dropped so the ellipsis sits right after the last visible
        // character.
        while (k > 0 && Character.isWhitespace(kept.charAt(k - 1)))
            k--;
        return kept.substring(0, k) + ELLIPSIS;
    }
}
