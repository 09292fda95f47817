/*
 * Every edit funnels into replace. insert, delete and clear only choose the range; replace moves
 * the gap to the edit, grows storage when needed, copies the new characters in, shifts every span
 * boundary with moved, and brackets the change with StandardSpannable notifications. Span state
 * lives in four parallel arrays that setSpan and removeSpan keep in step. replace and the span
 * methods lock on the buffer itself.
 */
package danger.util;

import danger.text.span.Spannable;
import danger.text.span.StandardSpannable;

/**
 * Editable text with spans, kept in a gap buffer: the text is mStorage without the mGapLength
 * characters starting at mGapStart. The gap sits at the insertion point, so typing there costs no
 * copying; LineBreaker reads the storage directly. Spans move with edits: a span boundary at
 * the edit point stays before inserted text unless its flags say otherwise (start flag 1, end
 * flag 2 move it past the insertion). Text watchers and span watchers are told of changes
 * (StandardSpannable).
 */
public class TextBuffer implements TextBufferLike, Spannable {
    /**
     * Package-visible for direct readers; the mGapLength slots from mGapStart hold no text.
     */
    char[] mStorage;
    int mGapStart;
    int mGapLength;

    /**
     * Entry i of each of the four arrays describes the same span; only the first mSpanCount
     * entries are valid.
     */
    private Object[] mSpans = new Object[4];
    private int[] mStarts = new int[4];
    private int[] mEnds = new int[4];
    private int[] mFlags = new int[4];
    private int mSpanCount;

    public TextBuffer() {
        this(16);
    }

    public TextBuffer(int inCapacity) {
        mStorage = new char[inCapacity];
        // With no text, the whole array is gap.
        mGapLength = inCapacity;
    }

    public TextBuffer(CharSequence inText) {
        // Allocates 16 spare slots beyond the text, so inserting it needs no growth.
        this(inText.length() + 16);
        insert(inText);
    }

    public int length() {
        return mStorage.length - mGapLength;
    }

    public char charAt(int i) {
        if (i < 0 || i >= length()) throw new StringIndexOutOfBoundsException(i);
        // Example: storage of 10 with a gap at 3 of length 4 holds 6 characters; logical index 5
        // maps to slot 9.
        return mStorage[i < mGapStart ? i : i + mGapLength];
    }

    /** The insertion point. */
    public int getPoint() {
        return mGapStart;
    }

    public void setInsertionPoint(int inPoint) {
        if (inPoint < 0 || inPoint > length()) throw new StringIndexOutOfBoundsException(inPoint);
        if (inPoint < mGapStart) {
            // Moving the gap left copies the characters between inPoint and the old gap start to
            // just after the gap.
            System.arraycopy(mStorage, inPoint, mStorage, inPoint + mGapLength, mGapStart - inPoint);
        } else if (inPoint > mGapStart) {
            // Moving the gap right copies the characters after the gap down into its old start.
            System.arraycopy(mStorage, mGapStart + mGapLength, mStorage, mGapStart, inPoint - mGapStart);
        }
        mGapStart = inPoint;
    }

    /** Inserts at the insertion point and moves the point past the new text. */
    public void insert(CharSequence inText) {
        int p = mGapStart;
        // replace leaves the gap right after the new text, so the move below copies nothing.
        replace(p, p, inText);
        setInsertionPoint(p + inText.length());
    }

    public void insert(String inText) {
        insert((CharSequence) inText);
    }

    /** Deletes inCount characters before the insertion point. */
    public void delete(int inCount) {
        // Asking for more than lies before the point deletes back to the start of the text.
        if (inCount > mGapStart) inCount = mGapStart;
        replace(mGapStart - inCount, mGapStart, "");
    }

    public void clear() {
        replace(0, length(), "");
    }

    /** Replaces start..end with inText, moving spans and telling watchers. */
    public synchronized void replace(int start, int end, CharSequence inText) {
        // The range must satisfy 0 <= start <= end <= length; only end is checked, by
        // setInsertionPoint.
        int removed = end - start;
        int added = inText.length();
        // Watchers are told before anything changes, so they still see the old text and span
        // positions.
        Object change = StandardSpannable.notifyTextWillChange(this, start, removed);
        if (removed > 0)
            StandardSpannable.alterSpansBeforeDeletion(this, start, removed);
        setInsertionPoint(end);
        // Example: for "abcdef" and replace(1, 3, ...), the gap moves to 3, then its start backs
        // up to 1. "bc" becomes gap with no copying.
        mGapStart -= removed;
        mGapLength += removed;
        if (added > mGapLength) {
            // New capacity is (len + added) * 2 + 16, so len 10 with added 30 gives 96. Text
            // before the gap goes to the front, text after it goes to the end, and the rest is
            // gap.
            int len = length();
            char[] s = new char[(len + added) * 2 + 16];
            int tail = len - mGapStart;
            System.arraycopy(mStorage, 0, s, 0, mGapStart);
            System.arraycopy(mStorage, mGapStart + mGapLength, s, s.length - tail, tail);
            mGapLength = s.length - len;
            mStorage = s;
        }
        for (int i = 0; i < added; i++)
            mStorage[mGapStart++] = inText.charAt(i);
        mGapLength -= added;
        for (int i = 0; i < mSpanCount; i++) {
            // Flag bit 1 governs where a span start moves; bit 2 governs its end.
            mStarts[i] = moved(mStarts[i], start, end, added, (mFlags[i] & 1) != 0);
            mEnds[i] = moved(mEnds[i], start, end, added, (mFlags[i] & 2) != 0);
        }
        // Both after-notifications come only once text and spans are consistent again.
        StandardSpannable.notifyTextChanged(change, added);
        StandardSpannable.notifyAfterTextChanged(change);
    }

    /** Where a span boundary at p goes when start..end becomes added characters. */
    private static int moved(int p, int start, int end, int added, boolean inMovesPastInsert) {
        // Example for replace(2, 4, "xyz"): p 6 becomes 7; p 4 (end, nonempty range) becomes 5; p
        // 3 collapses to 2; p 2 becomes 5 with the flag set and stays 2 without. For a pure
        // insertion, start equals end, so only the flag decides.
        if (p > end || (p == end && end > start))
            return p - (end - start) + added;
        if (p > start)
            return start;
        if (p == start && inMovesPastInsert)
            return start + added;
        return p;
    }

    public void getChars(int start, int end, char[] dest, int destOff) {
        // Every character goes through charAt, so an out-of-range index throws partway through the
        // copy.
        for (int i = start; i < end; i++)
            dest[destOff++] = charAt(i);
    }

    public CharSequence subSequence(int start, int end) {
        // Builds the full text first, then cuts it; the result is a plain String without spans.
        return toString().substring(start, end);
    }

    public String toString() {
        char[] c = new char[length()];
        getChars(0, c.length, c, 0);
        return new String(c);
    }

    // ---- spans ----

    private int indexOfSpan(Object what) {
        for (int i = 0; i < mSpanCount; i++)
            if (mSpans[i] == what)
                return i;
        return -1;
    }

    public synchronized void setSpan(Object what, int start, int end, int flags) {
        // Bounds are checked against the current length before watchers hear of the span.
        StandardSpannable.boundsCheck(what, start, end, flags, length());
        Object change = StandardSpannable.notifySpanWillBeSet(this, what, start, end, flags);
        // Setting a span that is already present updates its entry in place and keeps its position
        // in the order.
        int i = indexOfSpan(what);
        if (i < 0) {
            if (mSpanCount == mSpans.length) {
                // All four arrays double together; they start at 4, so the new size is never 0.
                int n = mSpanCount * 2;
                Object[] s = new Object[n]; System.arraycopy(mSpans, 0, s, 0, mSpanCount); mSpans = s;
                int[] a = new int[n]; System.arraycopy(mStarts, 0, a, 0, mSpanCount); mStarts = a;
                int[] b = new int[n]; System.arraycopy(mEnds, 0, b, 0, mSpanCount); mEnds = b;
                int[] f = new int[n]; System.arraycopy(mFlags, 0, f, 0, mSpanCount); mFlags = f;
            }
            i = mSpanCount++;
            mSpans[i] = what;
        }
        mStarts[i] = start;
        mEnds[i] = end;
        mFlags[i] = flags;
        StandardSpannable.notifySpanSetOrRemoved(change);
    }

    public synchronized void removeSpan(Object what) {
        int i = indexOfSpan(what);
        if (i < 0)
            return;
        Object change = StandardSpannable.notifySpanWillBeRemoved(this, what);
        mSpanCount--;
        // Later spans shift down one slot, keeping their order.
        System.arraycopy(mSpans, i + 1, mSpans, i, mSpanCount - i);
        System.arraycopy(mStarts, i + 1, mStarts, i, mSpanCount - i);
        System.arraycopy(mEnds, i + 1, mEnds, i, mSpanCount - i);
        System.arraycopy(mFlags, i + 1, mFlags, i, mSpanCount - i);
        // The freed last slot is cleared so the array no longer refers to the span.
        mSpans[mSpanCount] = null;
        StandardSpannable.notifySpanSetOrRemoved(change);
    }

    public synchronized int getSpanStart(Object what) {
        int i = indexOfSpan(what);
        // An unknown span gives -1 for its start and end, and 0 for its flags.
        return i < 0 ? -1 : mStarts[i];
    }

    public synchronized int getSpanEnd(Object what) {
        int i = indexOfSpan(what);
        return i < 0 ? -1 : mEnds[i];
    }

    public synchronized int getSpanFlags(Object what) {
        int i = indexOfSpan(what);
        return i < 0 ? 0 : mFlags[i];
    }

    /** The spans (of kind, or all) strictly overlapping start..end, or null when none do. */
    public synchronized Object[] getSpansOverlapping(int start, int end, Class kind) {
        java.util.Vector v = new java.util.Vector();
        for (int i = 0; i < mSpanCount; i++)
            if (mEnds[i] > start && mStarts[i] < end && (kind == null || kind.isInstance(mSpans[i])))
                v.addElement(mSpans[i]);
        return toArray(v);
    }

    public synchronized Object[] getAllSpans(Class kind) {
        java.util.Vector v = new java.util.Vector();
        for (int i = 0; i < mSpanCount; i++)
            if (kind == null || kind.isInstance(mSpans[i]))
                v.addElement(mSpans[i]);
        return toArray(v);
    }

    private static Object[] toArray(java.util.Vector v) {
        // Empty results give null, not an empty array, so callers must check for it.
        if (v.isEmpty())
            return null;
        Object[] a = new Object[v.size()];
        v.copyInto(a);
        return a;
    }

    public synchronized int nextSpanTransition(int i, int limit, Class kind) {
        // Returns the smallest span start or end strictly after i and below limit, or limit when
        // there is none. Example: spans 2..5 and 4..9 with i 3 and limit 10 give 4.
        int next = limit;
        for (int j = 0; j < mSpanCount; j++) {
            if (kind != null && !kind.isInstance(mSpans[j]))
                continue;
            if (mStarts[j] > i && mStarts[j] < next) next = mStarts[j];
            if (mEnds[j] > i && mEnds[j] < next) next = mEnds[j];
        }
        return next;
    }
}
