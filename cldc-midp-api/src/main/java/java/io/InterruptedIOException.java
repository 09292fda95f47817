/*
 * IOException subtype with a public bytesTransferred count never set here; the message constructor
 * passes null upward.
 */
package java.io;

public class InterruptedIOException extends IOException {
    public int bytesTransferred;
    
    public InterruptedIOException() {}
    
    public InterruptedIOException(String s) { super(null); }
}
