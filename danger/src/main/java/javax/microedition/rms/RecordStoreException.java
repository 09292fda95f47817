/*
 * Base checked exception of the record store: the invalid id, full, not found and not open
 * exceptions all extend it.
 */
package javax.microedition.rms;

/** A record store operation failed (MIDP). */
public class RecordStoreException extends Exception {
    public RecordStoreException() {
    }

    public RecordStoreException(String message) {
        super(message);
    }
}
