/*
 * Throwable subtype heading the error branch; the message constructor passes null upward, dropping
 * the text.
 */
package java.lang;

public class Error extends Throwable {
    public Error() {}
    
    public Error(String message) { super(null); }
}
