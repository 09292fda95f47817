/*
 * Subclass of RecordStoreException for a full store, so handlers of general record store failures
 * catch it too.
 */
package javax.microedition.rms;

/** The record store has no room left (MIDP). */
public class RecordStoreFullException extends RecordStoreException {
    public RecordStoreFullException() {
    }

    public RecordStoreFullException(String message) {
        super(message);
    }
}
