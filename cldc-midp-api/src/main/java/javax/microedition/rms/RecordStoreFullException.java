/*
 * Store-full error whose message constructor discards its argument.
 */
package javax.microedition.rms;

public class RecordStoreFullException extends RecordStoreException {

  public RecordStoreFullException() {}

  public RecordStoreFullException(String message) {}
}
