/*
 * IOException subtype; its message constructor passes null to the parent, so s is dropped.
 */
package java.io;

public class UTFDataFormatException extends IOException {
    public UTFDataFormatException() {}
    
    public UTFDataFormatException(String s) { super(null); }
}
