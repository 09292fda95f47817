/*
 * Every comparison decodes byte ranges as UTF-8, then hands two Strings to a fresh
 * java.text.Collator whose strength is chosen from the flags. startsWith and contains are built on
 * that comparison, applied to substrings. getCollationKey splits text into its parts by character
 * type and does not use the Java collator.
 */
package danger.text;

import java.io.UnsupportedEncodingException;
import java.text.Normalizer;

/**
 * The system collator, on java.text.Collator for the default locale. Byte arrays hold UTF-8
 * text (records of DataRecord).
 */
public class DangerCollator extends Collator
{
    /**
     * Defaults to 7, and nothing in this class changes it, so the overloads without flags compare
     * at tertiary strength.
     */
    private int mStrengthMask = PRIMARY | SECONDARY | TERTIARY;

    DangerCollator()
    {
    }

    /** The strength flags compare() uses when none are given. */
    public int getStrengthMask()
    {
        return mStrengthMask;
    }

    private static java.text.Collator javaCollator(int inFlags)
    {
        // getInstance returns a new instance on each call, so setting its strength here does not
        // affect other callers.
        java.text.Collator c = java.text.Collator.getInstance();
        // Java's strengths nest, so the strongest requested flag decides: 7 gives TERTIARY and 2
        // gives SECONDARY. IDENTICAL counts only together with TERTIARY, so 8 alone falls to
        // PRIMARY.
        if ((inFlags & IDENTICAL) != 0 && (inFlags & TERTIARY) != 0)
            c.setStrength(java.text.Collator.IDENTICAL);
        else if ((inFlags & TERTIARY) != 0)
            c.setStrength(java.text.Collator.TERTIARY);
        else if ((inFlags & SECONDARY) != 0)
            c.setStrength(java.text.Collator.SECONDARY);
        else
            c.setStrength(java.text.Collator.PRIMARY);
        return c;
    }

    private static String utf8(byte[] b, int off, int len)
    {
        try {
            return new String(b, off, len, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this platform-default decode is not
            // reached on a conforming runtime.
            return new String(b, off, len);
        }
    }

    public int compare(String a, String b)
    {
        return compare(a, b, mStrengthMask);
    }

    public int compare(String a, String b, int inFlags)
    {
        return javaCollator(inFlags).compare(a, b);
    }

    public int compare(byte[] a, int aOff, int aLen, byte[] b, int bOff, int bLen)
    {
        return compare(utf8(a, aOff, aLen), utf8(b, bOff, bLen), mStrengthMask);
    }

    public int compare(byte[] a, int aOff, int aLen, byte[] b, int bOff, int bLen, int inFlags)
    {
        return compare(utf8(a, aOff, aLen), utf8(b, bOff, bLen), inFlags);
    }

    public int compare(byte[] a, int aOff, int aLen, String b)
    {
        return compare(utf8(a, aOff, aLen), b, mStrengthMask);
    }

    /** Whether text begins with prefix under the given strength. */
    public boolean startsWith(String inText, String inPrefix, int inFlags)
    {
        // A prefix longer than the text never matches; otherwise the text's first prefix-length
        // chars are compared. For example, "Éclair" against "ecl" at PRIMARY compares "Écl" with
        // "ecl" and returns true.
        if (inText.length() < inPrefix.length())
            return false;
        return compare(inText.substring(0, inPrefix.length()), inPrefix, inFlags) == 0;
    }

    public boolean startsWith(byte[] a, int aOff, int aLen, String inPrefix, int inFlags)
    {
        return startsWith(utf8(a, aOff, aLen), inPrefix, inFlags);
    }

    public boolean startsWith(byte[] a, int aOff, int aLen, byte[] b, int bOff, int bLen, int inFlags)
    {
        return startsWith(utf8(a, aOff, aLen), utf8(b, bOff, bLen), inFlags);
    }

    /** Whether text holds key anywhere under the given strength. */
    public boolean contains(byte[] a, int aOff, int aLen, byte[] b, int bOff, int bLen, int inFlags)
    {
        String text = utf8(a, aOff, aLen);
        String key = utf8(b, bOff, bLen);
        // Tries every key-length window in turn. An empty key matches at offset 0, so it is always
        // found, even in empty text.
        for (int i = 0; i + key.length() <= text.length(); i++)
            if (compare(text.substring(i, i + key.length()), key, inFlags) == 0)
                return true;
        return false;
    }

    /** The parts of inText the strength flags look at (the others are ""). */
    public CollationKey getCollationKey(String inText, int inFlags)
    {
        // NFD splits accented letters into a base letter plus combining marks. For example, "É!"
        // becomes E, U+0301 and !, giving base "e", accent U+0301, case "E" and punctuation "!".
        String d = Normalizer.normalize(inText, Normalizer.Form.NFD);
        StringBuffer base = new StringBuffer(), accent = new StringBuffer(), caps = new StringBuffer(), punct = new StringBuffer();
        for (int i = 0; i < d.length(); i++) {
            char c = d.charAt(i);
            int type = Character.getType(c);
            if (type == Character.NON_SPACING_MARK || type == Character.COMBINING_SPACING_MARK) {
                accent.append(c);
            } else if (Character.isLetterOrDigit(c)) {
                base.append(Character.toLowerCase(c));
                // The case part keeps uppercase letters as written, while the base part lowers
                // them. Digits go to the base part.
                if (Character.isUpperCase(c))
                    caps.append(c);
            } else {
                punct.append(c);
            }
        }
        return new CollationKey((inFlags & PRIMARY) != 0 ? base.toString() : "",
                                (inFlags & SECONDARY) != 0 ? accent.toString() : "",
                                (inFlags & TERTIARY) != 0 ? caps.toString() : "",
                                (inFlags & IDENTICAL) != 0 ? punct.toString() : "");
    }
}
