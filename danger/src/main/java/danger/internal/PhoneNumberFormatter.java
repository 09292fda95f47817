/*
 * Turns typed phone numbers into dashed form and keeps the cursor on the same digit when the text
 * changes. formatPhoneNumber strips dashes and spaces, returns the input unchanged on any other
 * character, and then groups the digits. findNewInsertionPoint maps a cursor by counting
 * non-separator characters, and format uses it when it removes separators from a field.
 */
package danger.internal;

import danger.ui.EditText;

/**
 * Formats phone numbers as they are typed, North American style: up to 7 digits as 555-1234,
 * up to 10 as 415-555-1234, a leading 1 as 1-415-555-1234. Numbers with other characters (+,
 * *, #, letters) or more digits are left as typed.
 */
public class PhoneNumberFormatter
{
    public static String formatPhoneNumber(String inNumber)
    {
        StringBuffer digits = new StringBuffer();
        for (int i = 0; i < inNumber.length(); i++) {
            char c = inNumber.charAt(i);
            if (Character.isDigit(c))
                digits.append(c);
            else if (c != '-' && c != ' ')
                return inNumber;
        }
        String d = digits.toString();
        // A leading 1 followed by more digits is treated as a prefix: "14155551234" gives "1-"
        // plus 415-555-1234. A lone "1" falls through and stays "1".
        if (d.startsWith("1") && d.length() > 1)
            return d.length() > 11 ? inNumber : "1-" + group(d.substring(1), true);
        // Area-code grouping begins at 8 digits: 5551234 becomes 555-1234, while 41555512 becomes
        // 415-555-12.
        return d.length() > 10 ? inNumber : group(d, d.length() > 7);
    }

    /** 3-4 (local) or 3-3-4 (with area code), as far as the digits go. */
    private static String group(String d, boolean inAreaCode)
    {
        int n = d.length();
        if (!inAreaCode)
            return n <= 3 ? d : d.substring(0, 3) + "-" + d.substring(3);
        if (n <= 3)
            return d;
        if (n <= 6)
            return d.substring(0, 3) + "-" + d.substring(3);
        return d.substring(0, 3) + "-" + d.substring(3, 6) + "-" + d.substring(6);
    }

    /**
     * Where the insertion point inOldPoint of inOld lands in inNew: after the same number of
     * characters other than separators.
     */
    public static int findNewInsertionPoint(String inOld, int inOldPoint, String inNew)
    {
        // Counts the digits before the old cursor, then places the new cursor just past the same
        // count of digits: cursor 5 in "415-5" covers 4 digits and lands at 4 in "4155".
        int count = 0;
        for (int i = 0; i < inOldPoint && i < inOld.length(); i++)
            if (!isSeparator(inOld.charAt(i)))
                count++;
        int p = 0;
        while (p < inNew.length() && count > 0) {
            if (!isSeparator(inNew.charAt(p)))
                count--;
            p++;
        }
        return p;
    }

    private static boolean isSeparator(char c)
    {
        return c == '-' || c == ' ';
    }

    /**
     * For a field whose dashes are not part of its text: takes any separators out of the text,
     * keeping the insertion point on the same digit.
     */
    public static void format(EditText inField)
    {
        String text = inField.toString();
        StringBuffer plain = new StringBuffer();
        for (int i = 0; i < text.length(); i++)
            if (!isSeparator(text.charAt(i)))
                plain.append(text.charAt(i));
        // Text without separators is left untouched, so the field is rewritten only when something
        // actually changes.
        if (plain.length() != text.length()) {
            int point = findNewInsertionPoint(text, inField.getInsertionPoint(), plain.toString());
            inField.setText(plain.toString());
            inField.setInsertionPoint(point);
        }
    }
}
