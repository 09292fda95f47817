/*
 * Unchecked RuntimeException subtype; the message constructor passes null upward, so s is dropped.
 */
package java.lang;

public class ArithmeticException extends RuntimeException {
    public ArithmeticException() {}
    
    public ArithmeticException(String s) { super(null); }
}
