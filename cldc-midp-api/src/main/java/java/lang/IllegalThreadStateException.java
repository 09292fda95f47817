/*
 * IllegalArgumentException subtype; its message constructor passes null upward, so s is dropped.
 */
package java.lang;

public class IllegalThreadStateException extends IllegalArgumentException {
    public IllegalThreadStateException() {}
    
    public IllegalThreadStateException(String s) { super(null); }
}
