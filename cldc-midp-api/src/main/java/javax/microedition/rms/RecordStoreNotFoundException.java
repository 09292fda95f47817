/*
 * Missing-store error for which getMessage returns null from either constructor.
 */
package javax.microedition.rms;

/**
 * A checked exception.
 *
 */
public class RecordStoreNotFoundException extends RecordStoreException {

  public RecordStoreNotFoundException() {}

  public RecordStoreNotFoundException(String message) {}
}
