/*
 * Extends RecordStoreException, so a handler for general record store failures also catches a bad
 * record id.
 */
package javax.microedition.rms;

/** The record id is not valid (MIDP). */
public class InvalidRecordIDException extends RecordStoreException {
    public InvalidRecordIDException() {
    }

    public InvalidRecordIDException(String message) {
        super(message);
    }
}
