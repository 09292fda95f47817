/*
 * Stores the characters of a fixed string together with its spans, kept in four parallel arrays
 * indexed by slot, with mCount slots in use. Spans are identified by object identity, and every
 * lookup scans the slots linearly. setSpanInternal either updates an existing span's slot or
 * appends one, and removeSpan closes the gap so slots stay packed in insertion order. init fills a
 * new instance from a range of another CharSequence.
 */
package danger.text.span;

import danger.util.ArrayUtils;
import danger.util.GetChars;
import danger.util.StringUtils;

class SpannableStringInternal
implements CharSequence, Spanned, GetChars {
	/**
	 * Only the low 16 bits of flags are stored and returned.
	 */
	private static final int SPAN_PUBLIC_MASK = 0xffff;

	void init(CharSequence cs, int start, int end) {
		mString = StringUtils.substring(cs, start, end);
		mLength = mString.length();

		if (!(cs instanceof Spanned)) {
			return;
		}

		Spanned s = (Spanned)cs;
		// The query is widened by one on each side because the overlap test excludes spans that
		// only touch the range, such as empty spans at start or end; the check below re-admits
		// exactly those.
		Object[] v = s.getSpansOverlapping(start-1, end+1, null);
		if (v != null) {
			int n = v.length;
			for (int i = 0; i < n; i++) {
				Object o = v[i];
				int st = s.getSpanStart(o);
				int en = s.getSpanEnd(o);
				int fl = s.getSpanFlags(o);

				if (!((en > start && st < end)
					  || start == st && end == st
					  || start == en && end == en)) {
					continue;
				}

				if (st < start) {
					st = start;
				}

				if (en < start) {
					en = start;
				}

				if (st > end) {
					st = end;
				}

				if (en > end) {
					en = end;
				}

				// empty spans with point/mark bits equal to 1 are dropped
				if (st == en && (fl & 3) == 1) {
					continue;
				}

				if (o instanceof MutableSpan) {
					// A MutableSpan is stored as the result of its clone() rather than as the
					// source's own object.
					setSpanInternal(((MutableSpan) o).clone(),
									st - start, en - start, fl);
				} else {
					setSpanInternal(o, st - start, en - start, fl);
				}
			}
		}
	}

	public char charAt(int i) {
		return mString.charAt(i);
	}
	
	public int length() {
		return mLength;
	}
	
	public CharSequence subSequence(int start, int end) {
		return new SpannableString(this, start, end);
	}
	
	public String toString() {
		return mString;
	}
	
	/**
	 * Copy the specified range of chars from this String into
	 * dest starting at the specified offset in dest.
	 */
	public void getChars(int start, int end, char[] dest, int destoff) {
		mString.getChars(start, end, dest, destoff);
	}
	
	public int getSpanStart(Object what) {
		Object[] keys = mKeys;
		int n = mCount;
		
		for (int i = 0; i < n; i++) {
			if (keys[i] == what) {
				return mStarts[i];
			}
		}
		
		return -1;
	}
	
	public int getSpanEnd(Object what) {
		Object[] keys = mKeys;
		int n = mCount;
		
		for (int i = 0; i < n; i++) {
			if (keys[i] == what) {
				return mEnds[i];
			}
		}
		
		return -1;
	}
	
	public int getSpanFlags(Object what) {
		for (int i = 0; i < mCount; i++) {
			if (mKeys[i] == what) {
				return mFlags[i] & SPAN_PUBLIC_MASK;
			}
		}
		
		return 0;
	}
	
	/**
	 * Returns the smallest span start or end of the given kind that is greater than i and less
	 * than limit, or limit if none; with spans [0, 5) and [3, 8), i = 0 and limit 10 give 3.
	 */
	public int nextSpanTransition(int i, int limit, Class kind) {
		int next = limit;
		int count = mCount;
		int[] starts = mStarts;
		int[] ends = mEnds;
		Object[] keys = mKeys;

		for (int j = 0; j < count; j++) {
			int st = starts[j];
			int en = ends[j];

			if (st > i && st < next && (kind == null || kind.isInstance(keys[j]))) {
				next = st;
			}

			if (en > i && en < next && (kind == null || kind.isInstance(keys[j]))) {
				next = en;
			}
		}

		return next;
	}
	
	/**
	 * With a null dest it only counts, which lets getSpansOverlapping size its array exactly
	 * before a second pass fills it; a span matches when it ends after start and begins before
	 * end.
	 */
	private final int getOverlap(Object[] dest, int start, int end, Class type) {
		int[] flags = mFlags;
		int[] ends = mEnds;
		int[] starts = mStarts;
		Object[] keys = mKeys;
		int count = mCount;
		int matches = 0;

		for (int i = 0; i < count; i++) {
			if (!(ends[i] > start && starts[i] < end)) {
				continue;
			}

			Object o = keys[i];

			if (type != null && !type.isInstance(o)) {
				continue;
			}

			if (dest != null) {
				dest[matches] = o;
			}

			matches++;
		}

		return matches;
	}
	
	public Object[] getSpansOverlapping(int start, int end, Class kind) {
		int count = getOverlap(null, start, end, kind);
		
		if (count == 0) {
			return null;
		}
		
		Object[] dest = new Object[count];
		getOverlap(dest, start, end, kind);
		return dest;
	}

	/**
	 * Two passes like getSpansOverlapping, count then copy; returns null when nothing matches or
	 * the text has no spans.
	 */
	public Object[] getAllSpans(Class type) {
		int matches = 0;

		for (int i = 0; i < mCount; i++) {
			Object o = mKeys[i];

			if (type != null && !type.isInstance(o)) {
				continue;
			}

			matches++;
		}

		if (matches == 0) {
			return null;
		}

		Object[] ret = new Object[matches];
		int x = 0;

		for (int i = 0; i < mCount; i++) {
			Object o = mKeys[i];

			if (type != null && !type.isInstance(o)) {
				continue;
			}

			ret[x++] = o;
		}

		return ret;
	}

	void setSpanInternal(Object what, int start, int end, int flags) {
		flags &= SPAN_PUBLIC_MASK;
		StandardSpannable.boundsCheck(what, start, end, flags, mLength);

        // Setting an object that is already a span only moves it and replaces its flags, so a span
        // occupies at most one slot.
        for (int i = 0; i < mCount; i++) {
            if (mKeys[i] == what) {
                mStarts[i] = start;
                mEnds[i] = end;
                mFlags[i] = flags;

                return;
            }
        }

		// When mCount is 0 the arrays may not exist yet, so fresh ones are allocated, sized by
		// ArrayUtils.idealIntArrayLength(mCount + 1).
		if (mCount == 0 || mCount >= mStarts.length) {
            int sz = ArrayUtils.idealIntArrayLength(mCount + 1);
            Object[] keys = new Object[sz];
            int[] starts = new int[sz];
            int[] ends = new int[sz];
            int[] fl = new int[sz];

			if (mCount > 0) {
                System.arraycopy(mKeys, 0, keys, 0, mCount);
                System.arraycopy(mStarts, 0, starts, 0, mCount);
                System.arraycopy(mEnds, 0, ends, 0, mCount);
                System.arraycopy(mFlags, 0, fl, 0, mCount);
            }

			mKeys = keys;
			mStarts = starts;
			mEnds = ends;
			mFlags = fl;
		}

		mKeys[mCount] = what;
		mStarts[mCount] = start;
		mEnds[mCount] = end;
		mFlags[mCount] = flags;
		mCount++;
	}
	
	void removeSpan(Object what) {
		for (int i = 0; i < mCount; i++) {
			if (mKeys[i] != what)
				continue;

			// Shift later slots down by one so slots 0 to mCount - 1 stay packed and in order; an
			// object that is not found leaves everything unchanged.
			System.arraycopy(mKeys, i + 1, mKeys, i, mCount - (i + 1));
			System.arraycopy(mStarts, i + 1, mStarts, i, mCount - (i + 1));
			System.arraycopy(mEnds, i + 1, mEnds, i, mCount - (i + 1));
			System.arraycopy(mFlags, i + 1, mFlags, i, mCount - (i + 1));

			mCount--;
			return;
		}
	}
	
	/**
	 * Don't call this.  You should never have to know about this.
	 * This is just for subclass/package access.
	 */
	void adjustSpansBy(int adj) {
		// Adds adj to every start and end with no bounds check; prefixWith uses it after putting
		// adj characters in front of the text.
		for (int i = 0; i < mCount; i++) {
			mStarts[i] += adj;
			mEnds[i] += adj;
		}
	}
	
	private Object[] mKeys;
	private int[] mStarts;
	private int[] mEnds;
	private int[] mFlags;
	
	private int mCount;
	
	String mString;
	int mLength;
}
