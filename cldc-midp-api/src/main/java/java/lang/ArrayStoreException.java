/*
 * Unchecked RuntimeException subtype; the message constructor passes null upward, so s is dropped.
 */
package java.lang;

public class ArrayStoreException extends RuntimeException {
    public ArrayStoreException() {}
    
    public ArrayStoreException(String s) { super(null); }
}
