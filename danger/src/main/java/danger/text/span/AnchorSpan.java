package danger.text.span;

/**
 * Character span for associating an arbitrary anchor string with
 * a region of text.
 */
public interface AnchorSpan {
    /**
     * Returns the anchor for this span.  The format and meaning 
     * of this string are defined by the application that creates
     * or reads it.
     */
    public String getAnchor();
    
    /**
     * Simple implementation of AnchorSpan.
     */
    static public class Standard implements AnchorSpan
    {
        /**
         * @hide
         */
        public String getAnchor() {
            // Returns the constructor argument unchanged, including null.
            return mAnchor;
        }
        /**
         * Construct the span for the specified anchor string.
         * @param anchor an arbitrary string associated with this span,
         * the format and meaning of which is defined by the app.
         */
        public Standard(String anchor) {
            // Stored as given; null is accepted and is not checked or rewritten.
            mAnchor = anchor;
        }
        private String mAnchor;
    }
}
