/*
 * Holds text in the inherited mString and mLength fields. A String is stored directly, and any
 * other CharSequence is copied through the inherited init over a range. suffixWith, prefixWith and
 * subSequence each build a new SpannedString from this one and leave the original as it is.
 */
package danger.text.span;

import danger.util.StringWrapper;

/**
 * String containing extra markup objects marking up ranges of text.
 */
public final class SpannedString
extends SpannableStringInternal
implements CharSequence, Spanned, StringWrapper {
    public final SpannedString suffixWith(String s) {
        SpannedString ss = new SpannedString(this);
        ss.mString = ss.mString + s;
        ss.mLength = ss.mString.length();
        return ss;
    }

    public final SpannedString prefixWith(String s) {
        SpannedString ss = new SpannedString(this);
        ss.mString = s + ss.mString;
        ss.mLength = ss.mString.length();
        // Only the prefix path passes a length to adjustSpansBy, because appending in suffixWith
        // leaves every existing offset where it was.
        ss.adjustSpansBy(s.length());
        return ss;
    }

    /**
     * A String carries no spans, so it is kept as is; any other source is copied through init over
     * its full length.
     */
    public SpannedString(CharSequence source) {
        if (source instanceof String) {
            mString = (String) source;    // reuse the string
            mLength = mString.length();
        }
        else {
            init(source, 0, source.length());
        }
    }

    public SpannedString(CharSequence source, int start, int end) {
        if (source instanceof String) {
            mString = ((String) source).substring(start, end);
            mLength = mString.length();
        }
        else {
            init(source, start, end);
        }
    }

    public final CharSequence subSequence(int start, int end) {
        return new SpannedString(this, start, end);
    }
}
