/*
 * Checked Exception subtype declared by the Object.wait methods; its message constructor passes
 * null upward.
 */
package java.lang;

public class InterruptedException extends Exception {
    public InterruptedException() {}
    
    public InterruptedException(String s) { super(null); }
}
