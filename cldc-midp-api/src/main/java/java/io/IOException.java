/*
 * Base checked I/O exception under Exception; the message constructor passes null upward, dropping
 * its text.
 */
package java.io;

public class IOException extends Exception {
    public IOException() {}
    
    public IOException(String message) { super(null); }
}
