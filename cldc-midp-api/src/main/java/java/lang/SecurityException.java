/*
 * Unchecked RuntimeException subtype; the message constructor passes null upward, so s is dropped.
 */
package java.lang;

public class SecurityException extends RuntimeException {
    public SecurityException() {}
    
    public SecurityException(String s) { super(null); }
}
