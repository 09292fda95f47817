/*
 * Root of the record-store exceptions. Neither constructor keeps a message.
 */
package javax.microedition.rms;

/**
 * A checked exception.
 *
 */
public class RecordStoreException extends Exception {

  public RecordStoreException(){}

  public RecordStoreException(String message){}
}
