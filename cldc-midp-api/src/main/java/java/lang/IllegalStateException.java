/*
 * Unchecked RuntimeException subtype; the message constructor passes null upward, so s is dropped.
 */
package java.lang;

public class IllegalStateException extends RuntimeException {
    public IllegalStateException() {}
    
    public IllegalStateException(String s) { super(null); }
}
