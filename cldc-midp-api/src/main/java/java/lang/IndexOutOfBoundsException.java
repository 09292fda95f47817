/*
 * Unchecked RuntimeException subtype; the message constructor passes null upward, so s is dropped.
 */
package java.lang;

public class IndexOutOfBoundsException extends RuntimeException {
    public IndexOutOfBoundsException() {}
    
    public IndexOutOfBoundsException(String s) { super(null); }
}
