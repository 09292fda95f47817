/*
 * Subclass of RecordStoreException for a store that is not open, so general record store handlers
 * catch it too.
 */
package javax.microedition.rms;

/** The record store is not open (MIDP). */
public class RecordStoreNotOpenException extends RecordStoreException {
    public RecordStoreNotOpenException() {
    }

    public RecordStoreNotOpenException(String message) {
        super(message);
    }
}
