/*
 * Checked Exception subtype declared by Class.newInstance; its message constructor passes null
 * upward.
 */
package java.lang;

public class IllegalAccessException extends Exception {
    public IllegalAccessException() {}
    
    public IllegalAccessException(String s) { super(null); }
}
