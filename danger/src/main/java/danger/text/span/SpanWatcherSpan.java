/*
 * Declares callbacks a span can implement to hear about spans being added, removed or changed on a
 * Spannable, including old and new range and flags, and exposes its own Class as a constant for
 * type filters.
 */
package danger.text.span;

/**
 * @see StandardSpannable#notifySpanWillBeSet
 * @see StandardSpannable#notifySpanSetOrRemoved
 * @see SpannableString
 */
public interface SpanWatcherSpan {
    Class SPAN_WATCHER_SPAN_TYPE = initSpanWatcherSpanType();
    /**
     * Loads the array type by name and takes its component type, caching the result in the
     * loader's static field.
     */
    static Class initSpanWatcherSpanType() {
		Class c = SpanWatcherSpanLoader.spanWatcherSpanClass;
		if (c == null) {
			c = SpanWatcherSpanLoader.classForName("[Ldanger.text.span.SpanWatcherSpan;", false);
			SpanWatcherSpanLoader.spanWatcherSpanClass = c;
		}

		return c;
    }
    void spanAdded(Spannable text, Object span, int start, int end, int flags);
    void spanRemoved(Spannable text, Object span, int start, int end, int flags);
    void spanChanged(Spannable text, Object span,
                     int oldStart, int oldEnd, int oldFlags,
                     int newStart, int newEnd, int newFlags);
}
