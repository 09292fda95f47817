/*
 * Subclass of RecordStoreException for a missing store, so general record store handlers catch it
 * too.
 */
package javax.microedition.rms;

/** The record store does not exist (MIDP). */
public class RecordStoreNotFoundException extends RecordStoreException {
    public RecordStoreNotFoundException() {
    }

    public RecordStoreNotFoundException(String message) {
        super(message);
    }
}
