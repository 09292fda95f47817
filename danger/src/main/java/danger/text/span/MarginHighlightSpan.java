package danger.text.span;

/**
 * A marker for character spans whose highlight also covers the margins
 * and blank space of the lines they touch.
 */
public abstract interface MarginHighlightSpan extends CharacterSpan
{
    /**
     * The type of MarginHighlightSpan, for use with
     * {@link Spanned#getSpansOverlapping}.
     */
    public static final Class MARGIN_HIGHLIGHT_SPAN_TYPE =
	MarginHighlightSpanTypes.initMarginHighlightSpanType();
}
