/*
 * Unchecked RuntimeException subtype; the message constructor passes null upward, so the text is
 * dropped.
 */
package java.lang;

public class ClassCastException extends RuntimeException {
    public ClassCastException() {}

    public ClassCastException(String message) { super(null); }
}
