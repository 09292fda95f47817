/*
 * Unchecked RuntimeException subtype; the message constructor passes null upward, so s is dropped.
 */
package java.lang;

public class IllegalMonitorStateException extends RuntimeException {
    public IllegalMonitorStateException() {}
    
    public IllegalMonitorStateException(String s) { super(null); }
}
