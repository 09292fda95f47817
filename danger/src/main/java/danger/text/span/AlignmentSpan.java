package danger.text.span;

/**
 * Paragraph span for specifying paragraph alignment.
 */
public interface AlignmentSpan extends ParagraphSpan {
    /**
     * The type of this span for the span management API.
     *
     * @hide
     */
    public static final Class ALIGNMENT_SPAN_TYPE = danger.text.span.AlignmentSpanClasses.alignmentSpanClass != null ? danger.text.span.AlignmentSpanClasses.alignmentSpanClass : (danger.text.span.AlignmentSpanClasses.alignmentSpanClass = danger.text.span.AlignmentSpanClasses.loadClass("[Ldanger.text.span.AlignmentSpan;", false));
    /**
     * @hide
     */
    public int getAlignment();
    /**
     * A simple implementation of AlignmentSpan.
     */
    static public class Standard implements AlignmentSpan {
        /**
         * @hide
         */
        public int getAlignment() {
            // The alignment value is returned exactly as given to the constructor; it is never
            // checked or mapped.
            return mAlignment;
        }
        /**
         * Construct a span for the specified alignment.
         */
        public Standard(int alignment) {
            // No range check: any int is accepted and stored.
            mAlignment = alignment;
        }
        private int mAlignment;
    }
}
