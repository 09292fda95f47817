/*
 * IllegalArgumentException subtype declared by Byte.parseByte and Short.parseShort; its message
 * constructor passes null upward.
 */
package java.lang;

public class NumberFormatException extends IllegalArgumentException {
    public NumberFormatException() {}
    
    public NumberFormatException(String s) { super(null); }
}
