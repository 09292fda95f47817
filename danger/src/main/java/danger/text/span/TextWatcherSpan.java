package danger.text.span;

/**
 * Span that is notified of changes to the text it is attached to.
 */
public interface TextWatcherSpan {
    Class TEXT_WATCHER_SPAN_TYPE = initTextWatcherSpanType();

    /**
     * The type is found from the array class name and then cached in TextWatcherSpanClassLoader
     * for later calls.
     */
    static Class initTextWatcherSpanType() {
        Class type = TextWatcherSpanClassLoader.textWatcherSpanClass;
        if (type == null) {
            type = TextWatcherSpanClassLoader.loadClass("[Ldanger.text.span.TextWatcherSpan;", false);
            TextWatcherSpanClassLoader.textWatcherSpanClass = type;
        }
        return type;
    }

    /**
     * The text is about to be rewritten.
     */
    public void textWillChange(Spanned text, int start, int before);

    /**
     * The text has just been rewritten.
     */
    public void textChanged(Spanned text, int start, int before, int after);

    /**
     * After-the-fact notification that the text has been rewritten.
     */
    public void afterTextChanged(Spanned text);
}
