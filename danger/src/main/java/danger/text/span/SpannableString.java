package danger.text.span;

import danger.util.StringWrapper;

/**
 * SpannableString is a string whose text is fixed but whose spans
 * can be set and removed.
 */
public class SpannableString extends SpannableStringInternal
implements CharSequence, Spanned, Spannable, StringWrapper
{
	/**
	 * Returns a new string with s appended. Span offsets are unchanged because the text is added
	 * after them.
	 */
	public SpannableString suffixWith(String s)
	{
		SpannableString ss = new SpannableString(this);
		String mString = ss.mString;
		ss.mString = new StringBuffer().append(mString).append(s).toString();
		ss.mLength = ss.mString.length();

		return ss;
	}

	public SpannableString prefixWith(String s)
	{
		SpannableString ss = new SpannableString(this);
		ss.mString = new StringBuffer().append(s).append(ss.mString).toString();
		ss.mLength = ss.mString.length();
		// Spans shift right by the prefix length. Example: a span at [0,2) becomes [2,4) after
		// prefixing "ab".
		ss.adjustSpansBy(s.length());

		return ss;
	}
	
	public void setSpan(Object what, int start, int end, int flags) {
		synchronized (this) {
			// Delivers any notification left pending before starting a new one.
			if (mSpanChangeNotification != null) {
				StandardSpannable.notifySpanSetOrRemoved(mSpanChangeNotification);
				mSpanChangeNotification = null;
			}

			// The notification is built before the span changes and delivered after it, both under
			// the lock.
			mSpanChangeNotification = StandardSpannable.notifySpanWillBeSet(this, what,
														  start, end, flags);
			super.setSpanInternal(what, start, end, flags);
			StandardSpannable.notifySpanSetOrRemoved(mSpanChangeNotification);
			mSpanChangeNotification = null;
		}
    }

    public void removeSpan(Object what) {
		synchronized (this) {
			if (mSpanChangeNotification != null) {
				StandardSpannable.notifySpanSetOrRemoved(mSpanChangeNotification);
				mSpanChangeNotification = null;
			}

			mSpanChangeNotification = StandardSpannable.notifySpanWillBeRemoved(this, what);
			super.removeSpan(what);
			StandardSpannable.notifySpanSetOrRemoved(mSpanChangeNotification);
			mSpanChangeNotification = null;
		}
    }

    /**
     * Create a new SpannableString from the specified CharSequence.
     * Any spans attached to the source text will be copied with it.
     */
    public SpannableString(CharSequence source) {
		// A String source has no spans, so it is kept as the text directly.
		if (source instanceof String) {
			mString = (String) source;
			mLength = source.length();
		} else {
			init(source, 0, source.length());
		}
    }

    /**
     * Create a new SpannableString from the specified region of the
     * specified CharSequence.  Any spans attached to the source text
     * will be copied with it.
     */
    public SpannableString(CharSequence source, int start, int end) {
		if (source instanceof String) {
			mString = ((String) source).substring(start, end);
			mLength = end - start;
		} else {
			init(source, start, end);
		}
    }
    
    private Object mSpanChangeNotification;
}
