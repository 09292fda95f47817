/*
 * Helpers that a Spannable implementation calls around its own edits. Text edits use three steps:
 * notifyTextWillChange runs before the buffer changes and returns a token or null,
 * notifyTextChanged takes that token after the change, and notifyAfterTextChanged takes it once
 * editing ends. Span edits follow the same pattern: notifySpanWillBeSet or notifySpanWillBeRemoved
 * collects and sorts the affected SpanWatcherSpans beforehand, and notifySpanSetOrRemoved delivers
 * the queued callbacks afterwards. alterSpansBeforeDeletion adjusts spans ahead of a deletion, and
 * boundsCheck rejects bad ranges before a span is set.
 */
package danger.text.span;

/**
 * Utility functions implementing the behavior of an ideal {@link Spannable}
 * object.
 */
public class StandardSpannable {
    /**
     * To be called *before* the object modifies its text buffer.
     */
    public static final void
    alterSpansBeforeDeletion(Spannable text, int start, int count) {
        // Asks for spans of any type (null) over the deleted range, widened by one past its end. A
        // null array means there is nothing to adjust.
        Object[] spans = text.getSpansOverlapping(start, start + count + 1, null);
        if (spans == null)
            return;
        int len = text.length();
        // Walks the spans backwards. An entry nulled below marks a span that is already removed,
        // so the paragraph step skips it.
        for (int i = spans.length - 1; i >= 0; i--) {
            int ff = text.getSpanFlags(spans[i]);
            // A span with bit 1 set and bit 2 clear, or with bit 8 set, is dropped when it lies
            // wholly inside the deleted range. With start=2 and count=3, such a span at [3,5) is
            // removed but one at [1,5) is kept.
            if ((((ff & 1) != 0)
                 && ((ff & 2) == 0))
                || ((ff & 8) != 0)) {
                int st = text.getSpanStart(spans[i]);
                int en = text.getSpanEnd(spans[i]);
                if (st >= start && en <= start + count) {
                    System.err.println("removing zeroed " + spans[i]);
                    text.removeSpan(spans[i]);
                    spans[i] = null;
                }
            }
            if (spans[i] != null && (ff & 4) != 0) {
                // paragraph span: move boundaries inside the deleted range
                // to the next line start after it
                int st = text.getSpanStart(spans[i]);
                int ost = st;
                // If the character just before the span start is deleted, the start moves to the
                // first position at or after start+count that follows a line break once the
                // deletion is applied, or to len if there is none. Position start+count is read as
                // start, because after the deletion the character before it is the one at start-1.
                // For example, in "ab\ncd\nef", deleting start=1 with count=3 moves a start of 3
                // to 6.
                if (st - 1 >= start && st - 1 < start + count) {
                    for (st = start + count; st < len; st++) {
                        int rel = st;
                        if (st == start + count)
                            rel = start;
                        char c;
                        if (rel == 0
                            || (c = text.charAt(rel - 1)) == '\r'
                            || c == '\n')
                            break;
                    }
                }
                int en = text.getSpanEnd(spans[i]);
                int oen = en;
                // The same search is applied to the end boundary when the character before the end
                // falls in the deleted range.
                if (en - 1 >= start && en - 1 < start + count) {
                    for (en = start + count; en < len; en++) {
                        int rel = en;
                        if (en == start + count)
                            rel = start;
                        char c;
                        if (rel == 0
                            || (c = text.charAt(rel - 1)) == '\r'
                            || c == '\n')
                            break;
                    }
                }
                // A paragraph span squeezed to zero length is removed, unless the text will be
                // empty afterwards or the point is at the end of the text right after a line break
                // or at 0. The continue skips the reset below.
                if (st == en) {
                    int rel = st;
                    if (st == start + count)
                        rel = start;
                    char c;
                    if ((len - count != 0)
                        && ((st != len)
                            || (rel != 0
                                && (c = text.charAt(rel - 1)) != '\r'
                                && c != '\n'))) {
                        System.err.println("par span " + i + " vanishes " + spans[i]);
                        text.removeSpan(spans[i]);
                        continue;
                    }
                }
                // The new flags are 4, or 6 when the end reaches the end of the text and the last
                // character is not a line break.
                int nff = 4;
                char c;
                if (en == len
                    && en != 0
                    && (c = text.charAt(en - 1)) != '\r'
                    && c != '\n')
                    nff = 6;
                // When a search stopped at its first candidate, start+count, the original boundary
                // is restored.
                if (st == start + count)
                    st = ost;
                if (en == start + count)
                    en = oen;
                // setSpan is called only when a boundary or the flags actually differ.
                if (ost != st || oen != en || ff != nff) {
                    if (en == len)
                        text.setSpan(spans[i], st, en, nff);
                    else
                        text.setSpan(spans[i], st, en, nff);
                }
            }
        }
    }

    /**
     * Token returned by notifyTextWillChange. It keeps the sorted watchers with the offset and old
     * length, so textChanged and afterTextChanged reach the same set of watchers.
     */
    private static class TextChange {
        public TextChange(Spanned text, Object[] notifiers,
                          int offset, int before) {
            mText = text;
            mNotifiers = notifiers;
            mOffset = offset;
            mBefore = before;
        }
        public void send(int after) {
            // Watchers are called from the last entry to the first, matching textWillChange. A
            // watcher that throws is logged, and the rest are still notified.
            for (int i = mNotifiers.length - 1; i >= 0; i--) {
                try {
                    ((TextWatcherSpan) mNotifiers[i])
                        .textChanged(mText, mOffset, mBefore, after);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
        public void sendDone() {
            for (int i = mNotifiers.length - 1; i >= 0; i--) {
                try {
                    ((TextWatcherSpan) mNotifiers[i])
                        .afterTextChanged(mText);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
        public Spanned mText;
        public Object[] mNotifiers;
        public int mOffset;
        public int mBefore;
    }

    /**
     * To be called *before* the object inserts new characters into
     * its text buffer.
     * Returns null if there is no need to notify this change.
     */
    public static final Object
    notifyTextWillChange(Spanned text, int offset, int before) {
        // The query is widened by one on each side, so watchers that only touch the edited range
        // are found and can then be filtered by their flags.
        Object[] notifiers = text.getSpansOverlapping(offset - 1,
                                                      offset + before + 1,
                                                      TextWatcherSpan.TEXT_WATCHER_SPAN_TYPE);
        if (notifiers == null)
            return null;
        int n = notifiers.length;
        int count = n;
        for (int i = 0; i < n; i++) {
            Object notifier = notifiers[i];
            int en = text.getSpanEnd(notifier);
            // A watcher ending before offset is dropped. One ending exactly at offset stays only
            // if bit 2 is set, and one starting exactly at offset+before is dropped if bit 1 is
            // set. When inserting at offset=5 with before=0, a watcher at [2,5) stays only with
            // bit 2 set, and one at [5,9) stays only with bit 1 clear.
            if (en < offset) {
                notifiers[i] = null;
                count--;
            }
            else {
                if (en == offset) {
                    int ff = text.getSpanFlags(notifier);
                    if ((ff & 2) == 0) {
                        notifiers[i] = null;
                        count--;
                        continue;
                    }
                }
                int st = text.getSpanStart(notifier);
                if (st > offset + before) {
                    notifiers[i] = null;
                    count--;
                }
                else if (st == offset + before) {
                    int ff = text.getSpanFlags(notifier);
                    if ((ff & 1) != 0) {
                        notifiers[i] = null;
                        count--;
                    }
                }
            }
        }
        if (count == 0)
            return null;
        // Compacts the surviving watchers in order; the loop stops once count entries have been
        // copied.
        if (count != n) {
            Object[] newSpans = new Object[count];
            for (int i = 0, j = 0; j < count; i++) {
                if (notifiers[i] == null)
                    continue;
                newSpans[j++] = notifiers[i];
            }
            notifiers = newSpans;
        }
        // The watchers are sorted, then textWillChange runs from the last entry to the first, the
        // same order TextChange uses later.
        SpanUtils.sortSpans(text, notifiers);
        for (int i = count - 1; i >= 0; i--) {
            try {
                ((TextWatcherSpan) notifiers[i]).
                    textWillChange(text, offset, before);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return new TextChange(text, notifiers, offset, before);
    }

    /**
     * To be called *after* the object changes its text buffer.
     */
    public static final void
    notifyTextChanged(Object change, int after) {
        // A null token means no watcher was affected, so nothing is sent.
        if (change != null)
            ((TextChange) change).send(after);
    }

    /**
     * To be called after all editing has finished.
     */
    public static final void
    notifyAfterTextChanged(Object change) {
        if (change != null)
            ((TextChange) change).sendDone();
    }

    /**
     * To be called *before* the object modifies span ranges.
     */
    public static final Object
    notifySpanWillBeSet(Spannable text, Object what, int start, int end, int flags) {
        // A negative start is taken to mean the span is not attached yet, so this is an addition
        // rather than a move.
        int ost = text.getSpanStart(what);
        if (ost < 0) {
            // new span: a span watcher being added is notified of itself too
            Object[] notifiers = getSpanChangeNotifiers(text, start, end, start, end);
            if (what instanceof SpanWatcherSpan) {
                if (notifiers == null) {
                    notifiers = new Object[1];
                    notifiers[0] = what;
                }
                else {
                    Object[] newSpans = new Object[notifiers.length + 1];
                    System.arraycopy(notifiers, 0,
                                     newSpans, 0, notifiers.length);
                    newSpans[notifiers.length] = what;
                    notifiers = newSpans;
                }
            }
            // There is nothing to report: no watcher is near the new range and the span is not
            // itself a watcher.
            if (notifiers == null)
                return null;
            SpanUtils.sortSpans(text, notifiers);
            return new SpanAdd(text, notifiers, what, start, end, flags);
        }
        int oen = text.getSpanEnd(what);
        // For a move, watchers near either the new range or the old one are told. SpanChange
        // carries both the old and the new bounds and flags.
        Object[] notifiers = getSpanChangeNotifiers(text, start, end, ost, oen);
        if (notifiers == null)
            return null;
        SpanUtils.sortSpans(text, notifiers);
        return new SpanChange(text, notifiers, what,
                              ost, oen, text.getSpanFlags(what),
                              start, end, flags);
    }

    /**
     * To be called *after* the object modifies span ranges.
     */
    public static final void
    notifySpanSetOrRemoved(Object change) {
        if (change != null)
            ((SpanSetOrRemove) change).send();
    }

    /**
     * To be called *before* the object removes a span range.
     */
    public static final Object
    notifySpanWillBeRemoved(Spannable text, Object what) {
        int ost = text.getSpanStart(what);
        // A span that is not attached has nothing to remove, so no token is made.
        if (ost < 0)
            return null;
        int oen = text.getSpanEnd(what);
        Object[] notifiers = getSpanChangeNotifiers(text, ost, oen, ost, oen);
        if (notifiers == null)
            return null;
        SpanUtils.sortSpans(text, notifiers);
        return new SpanRemove(text, notifiers, what, ost, oen, text.getSpanFlags(what));
    }

    /**
     * Common form of the SpanAdd, SpanRemove and SpanChange tokens, so notifySpanSetOrRemoved can
     * send any of them.
     */
    private interface SpanSetOrRemove {
        void send();
    }

    /**
     * Just hold on to enough data to send span add
     * notifications after the fact.
     */
    private static class SpanAdd implements SpanSetOrRemove {
        public SpanAdd(Spannable text, Object[] notifiers, Object what,
                       int start, int end, int flags) {
            mText = text;
            mNotifiers = notifiers;
            mSpan = what;
            mStart = start;
            mEnd = end;
            mFlags = flags;
            // mIndex starts at the last watcher and is decremented before each call. A second send
            // therefore delivers nothing, and a watcher that throws is not retried.
            mIndex = mNotifiers.length - 1;
        }
        public void send() {
            while (mIndex >= 0) {
                try {
                    ((SpanWatcherSpan) mNotifiers[mIndex--]).
                        spanAdded(mText, mSpan, mStart, mEnd, mFlags);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }

        public Spannable mText;
        public Object[] mNotifiers;
        public Object mSpan;
        public int mStart;
        public int mEnd;
        public int mFlags;
        public int mIndex;
    }

    /**
     * Just hold on to enough data to send span remove
     * notifications after the fact.
     */
    private static class SpanRemove implements SpanSetOrRemove {
        public SpanRemove(Spannable text, Object[] notifiers, Object what,
                       int start, int end, int flags) {
            mText = text;
            mNotifiers = notifiers;
            mSpan = what;
            mStart = start;
            mEnd = end;
            mFlags = flags;
            mIndex = mNotifiers.length - 1;
        }
        public void send() {
            while (mIndex >= 0) {
                try {
                    ((SpanWatcherSpan) mNotifiers[mIndex--]).
                        spanRemoved(mText, mSpan, mStart, mEnd, mFlags);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }

        public Spannable mText;
        public Object[] mNotifiers;
        public Object mSpan;
        public int mStart;
        public int mEnd;
        public int mFlags;
        public int mIndex;
    }

    /**
     * Just hold on to enough data to send span change
     * notifications after the fact.
     */
    private static class SpanChange extends SpanAdd {
        /**
         * Uses the inherited start, end and flags for the old values and adds the new ones; send
         * reports both through spanChanged.
         */
        public SpanChange(Spannable text, Object[] notifiers, Object what,
                       int ostart, int oend, int oflags,
                       int nstart, int nend, int nflags) {
            super(text, notifiers, what, ostart, oend, oflags);
            mNewStart = nstart;
            mNewEnd = nend;
            mNewFlags = nflags;
        }
        public void send() {
            while (mIndex >= 0) {
                try {
                    ((SpanWatcherSpan) mNotifiers[mIndex--]).
                        spanChanged(mText, mSpan, mStart, mEnd, mFlags,
                                    mNewStart, mNewEnd, mNewFlags);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }

        public int mNewStart;
        public int mNewEnd;
        public int mNewFlags;
    }

    /**
     * Convenience helper to gather the subset of potentially
     * notifiable spans relevant to a span change (either deletion
     * or movement) and in the object's span set return that subset.
     */
    private static final Object[] getSpanChangeNotifiers(Spannable text,
                                                         int origStart,
                                                         int origEnd,
                                                         int ostart,
                                                         int oend) {
        // Queries the union of both ranges, widened by one on each side. A watcher is kept if it
        // overlaps either range, or if either range is empty and sits on the watcher's start or
        // end. For example, a watcher at [3,7) is kept for the empty range [7,7) but dropped for
        // [7,9) unless the other range reaches it.
        int start = origStart < ostart ? origStart : ostart;
        int end = origEnd > oend ? origEnd : oend;
        Object[] notifiers = text.
            getSpansOverlapping(start - 1, end + 1, SpanWatcherSpan.SPAN_WATCHER_SPAN_TYPE);
        if (notifiers == null)
            return null;
        int n = notifiers.length;
        int count = n;
        for (int i = 0; i < n; i++) {
            Object notifier = notifiers[i];
            int st = text.getSpanStart(notifier);
            int en = text.getSpanEnd(notifier);
            if ((en > origStart && st < origEnd)
                || (en > ostart && st < oend)
                || (origStart == st && origEnd == st)
                || (origStart == en && origEnd == en)
                || (ostart == st && oend == st)
                || (ostart == en && oend == en))
                continue;
            notifiers[i] = null;
            count--;
        }
        if (count == 0)
            return null;
        if (count != n) {
            Object[] newSpans = new Object[count];
            for (int i = 0, j = 0; j < count; i++) {
                if (notifiers[i] == null)
                    continue;
                newSpans[j++] = notifiers[i];
            }
            notifiers = newSpans;
        }
        return notifiers;
    }

    /**
     * To be called by an object prior to inserting or modifying
     * a span or the range of an existing span; checks to
     * make sure that the object is not being put into a broken
     * state (fatal <code>RuntimeException</code>s will be thrown
     * in these cases).
     */
    public static void boundsCheck(Object what,
                                   int start, int end, int flags, int len) {
        // Bits 1 and 2 are read as start and end flags. The checks run in order: a reversed range,
        // then a zero-length span with bit 1 set and bit 2 clear (4..4 with flags 1 throws, with
        // flags 3 passes), then bounds outside 0..len.
        boolean starts = (flags & 1) != 0;
        boolean ends = (flags & 2) != 0;

        if (start > end)
            throw new RuntimeException("setSpan("
                                       + what
                                       + "): "
                                       + start
                                       + " > "
                                       + end);
        if (start == end && starts && !ends) {
            throw new RuntimeException("setSpan("
                                       + what
                                       + "): zero-length exclusive span at "
                                       + start);
        }
        if (start >= 0 && end >= 0 && start <= len && end <= len)
            return;
        throw new RuntimeException("setSpan("
                                   + what
                                   + "): bounds violation "
                                   + start + " to " + end + " len " + len);
    }

    /**
     * The class has only static helpers; the private constructor blocks instances.
     */
    private StandardSpannable() { }
}
