/*
 * Unchecked parent of NumberFormatException and IllegalThreadStateException; its message
 * constructor passes null upward.
 */
package java.lang;

public class IllegalArgumentException extends RuntimeException {
    public IllegalArgumentException() {}
    
    public IllegalArgumentException(String s) { super(null); }
}
