/*
 * Checked media failure that can carry a message, or none through the empty constructor.
 */
package javax.microedition.media;

/** A Player or Manager operation failed (MMAPI). */
public class MediaException extends Exception {
    public MediaException() {
    }

    public MediaException(String message) {
        super(message);
    }
}
