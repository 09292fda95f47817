package danger.text.span;

/**
 * Holds a reference to a URLSpan.
 */

final class URLSpanAccess {
	/**
	 * Fixed for the holder's lifetime, set once by the constructor.
	 */
	final URLSpan span;
	URLSpanAccess(URLSpan span) {
		this.span = span;
	}
}
