/*
 * Marks a span that carries an int style, and Standard returns the style given to its constructor.
 * STYLE_SPAN_TYPE is resolved once from the StyleSpan[] class name, unwrapped to its component
 * type by StyleSpanClassLoader, and cached there.
 */
package danger.text.span;

/**
 * Span carrying a text style.
 */
public interface StyleSpan extends CharacterSpan, MetricAffectingSpan {
    Class STYLE_SPAN_TYPE = initStyleSpanType();

    static Class initStyleSpanType() {
        Class type = StyleSpanClassLoader.styleSpanClass;
        if (type == null) {
            type = StyleSpanClassLoader.loadClass("[Ldanger.text.span.StyleSpan;", false);
            StyleSpanClassLoader.styleSpanClass = type;
        }
        return type;
    }

    int getStyle();

    /**
     * Standard span carrying a text style.
     */
    static class Standard implements StyleSpan {
        public int getStyle() {
            return mStyle;
        }

        public Standard(int style) {
            mStyle = style;
        }

        private int mStyle;
    }

}
