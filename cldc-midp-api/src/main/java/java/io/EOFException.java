/*
 * IOException subtype; its message constructor passes null to the parent, so s is dropped.
 */
package java.io;

public class EOFException extends IOException {
    public EOFException() {}
    
    public EOFException(String s) { super(null); }
}
