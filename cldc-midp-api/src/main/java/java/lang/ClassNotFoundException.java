/*
 * Checked Exception subtype declared by Class.forName; its message constructor passes null upward.
 */
package java.lang;

public class ClassNotFoundException extends Exception {
    public ClassNotFoundException() {}
    
    public ClassNotFoundException(String s) { super(null); }
}
