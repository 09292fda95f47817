/*
 * Masks the field's display by returning a Masked sequence of the same length as the contents,
 * while the stored contents are unchanged. The same Masked class also serves PasswordEditText.
 */
package danger.ui;

/** A text field showing each character of its text as '*'. */
public class PasswordTextField extends TextField
{
    public PasswordTextField()
    {
        super(null, false, false);
    }

    public CharSequence getDisplayText()
    {
        return Masked.of(getContents());
    }

    /** A run of '*' as long as the text it hides. */
    static final class Masked implements CharSequence
    {
        /**
         * Only the length is stored, so the mask keeps no character of the hidden text.
         */
        private final int mLength;

        private Masked(int inLength)
        {
            mLength = inLength;
        }

        static CharSequence of(CharSequence inText)
        {
            // Reads only the length of inText, so the mask matches the text length at the moment
            // it is made.
            return new Masked(inText.length());
        }

        public int length() { return mLength; }
        public char charAt(int i) { return '*'; }
        /**
         * Returns another mask of end - start stars.
         */
        public CharSequence subSequence(int start, int end) { return new Masked(end - start); }

        public String toString()
        {
            // Builds a new string of stars on each call.
            char[] c = new char[mLength];
            java.util.Arrays.fill(c, '*');
            return new String(c);
        }
    }
}
