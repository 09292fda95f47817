/*
 * Unchecked exception base under Exception; its message constructor passes null upward, dropping
 * s.
 */
package java.lang;

public class RuntimeException extends Exception {
    public RuntimeException() {}
    
    public RuntimeException(String s) { super(null); }
}
