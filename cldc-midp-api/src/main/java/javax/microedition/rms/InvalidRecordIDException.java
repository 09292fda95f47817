/*
 * Record-ID error type. Neither constructor keeps a message, so getMessage returns null.
 */
package javax.microedition.rms;

public class InvalidRecordIDException extends RecordStoreException {

  public InvalidRecordIDException() {}

  public InvalidRecordIDException(String message) {}
}
