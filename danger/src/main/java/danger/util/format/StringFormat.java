/*
 * Substitutes numbered placeholders in a format string. Every public overload wraps its arguments
 * in an array and passes them to fill, which builds the result in one left-to-right pass and
 * returns it as a StringBuffer for the caller to convert.
 */
package danger.util.format;

import danger.app.ResourceDatabase;

/**
 * Fills the placeholders ^1 to ^9 of a format with its arguments (^^ is a plain ^). A
 * placeholder with no argument stays as it is.
 */
public class StringFormat
{
    private StringFormat() { }

    public static String withFormat(String inFormat, String inArg)
    {
        return withFormat(inFormat, new String[] { inArg });
    }

    public static String withFormat(String inFormat, String inArg1, String inArg2)
    {
        return withFormat(inFormat, new String[] { inArg1, inArg2 });
    }

    public static String withFormat(String inFormat, String[] inArgs)
    {
        return fill(inFormat, inArgs).toString();
    }

    public static CharSequence withFormat(CharSequence inFormat, CharSequence[] inArgs)
    {
        if (inFormat == null)
            return null;
        return fill(inFormat, inArgs).toString();
    }

    /** The system string inResourceID used as the format. */
    public static String fromRsrc(int inResourceID, String inArg)
    {
        return withFormat(ResourceDatabase.getSysString(inResourceID), inArg);
    }

    /**
     * A '^' pair is consumed as a unit. Any '^' not followed by another '^' or a usable argument,
     * including a '^' at the very end, is copied as is, and the next character is handled on the
     * next turn. For example, "^1 of ^2, ^^3" with {"a","b"} gives "a of b, ^3".
     */
    private static StringBuffer fill(CharSequence inFormat, CharSequence[] inArgs)
    {
        StringBuffer sb = new StringBuffer();
        int n = inFormat.length();
        for (int i = 0; i < n; i++) {
            char c = inFormat.charAt(i);
            if (c == '^' && i + 1 < n) {
                char d = inFormat.charAt(i + 1);
                if (d == '^') {
                    sb.append('^');
                    i++;
                    continue;
                }
                // Maps '1'..'9' to indexes 0..8; any other character falls outside that range, so
                // "^0" or "^x" stays literal.
                int k = d - '1';
                if (k >= 0 && k < 9 && inArgs != null && k < inArgs.length && inArgs[k] != null) {
                    sb.append(inArgs[k].toString());
                    i++;
                    continue;
                }
            }
            sb.append(c);
        }
        return sb;
    }
}
