/*
 * Spans are identified by the span object itself: getSpanStart, getSpanEnd and getSpanFlags take
 * the same object that was given to setSpan. nextSpanTransition lets a caller walk text run by
 * run.
 */
package danger.text.span;


/**
 * Text with markup objects (spans) attached to ranges of it. getSpansOverlapping and
 * getAllSpans take a class to filter by (null: all spans).
 */
public interface Spanned extends CharSequence
{
	Object[] getSpansOverlapping(int start, int end, Class kind);

	Object[] getAllSpans(Class kind);

	int getSpanStart(Object what);

	int getSpanEnd(Object what);

	int getSpanFlags(Object what);

	/** The first offset after i and up to limit where a span of the kind starts or ends. */
	int nextSpanTransition(int i, int limit, Class kind);
}
