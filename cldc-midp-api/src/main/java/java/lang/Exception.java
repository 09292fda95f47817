/*
 * Throwable subtype heading the checked branch; the message constructor passes null upward,
 * dropping the text.
 */
package java.lang;

public class Exception extends Throwable {
    public Exception() {}
    
    public Exception(String message) { super(null); }
}
