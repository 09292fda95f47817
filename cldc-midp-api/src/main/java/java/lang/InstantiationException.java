/*
 * Checked Exception subtype declared by Class.newInstance; its message constructor passes null
 * upward.
 */
package java.lang;

public class InstantiationException extends Exception {
    public InstantiationException() {}
    
    public InstantiationException(String s) { super(null); }
}
