/*
 * Unchecked RuntimeException subtype; the message constructor passes null upward, so s is dropped.
 */
package java.lang;

public class NullPointerException extends RuntimeException {
    public NullPointerException() {}
    
    public NullPointerException(String s) { super(null); }
}
