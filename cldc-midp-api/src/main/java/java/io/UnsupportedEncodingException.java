/*
 * IOException subtype declared by the charset-taking String methods; its message constructor
 * passes null upward.
 */
package java.io;

public class UnsupportedEncodingException extends IOException {
    public UnsupportedEncodingException() {}
    
    public UnsupportedEncodingException(String s) { super(null); }
}
