/*
 * Closed-store error that never keeps the message passed in.
 */
package javax.microedition.rms;

public class RecordStoreNotOpenException extends RecordStoreException {

  public RecordStoreNotOpenException() {}

  public RecordStoreNotOpenException(String message) {}
}
