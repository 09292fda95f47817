/*
 * Cursor over records that moves both ways and hands back either a record's bytes or its id.
 * hasNextElement and hasPreviousElement guard each step, reset and rebuild renew the cursor,
 * keepUpdated switches tracking on or off, and destroy ends it.
 */
package javax.microedition.rms;

/** Walks the records of a RecordStore in both directions (MIDP 2.0). */
public interface RecordEnumeration {
    int numRecords();
    /**
     * The record-reading methods also declare store-level failures such as a store that is not
     * open, while the id methods declare only InvalidRecordIDException.
     */
    byte[] nextRecord() throws InvalidRecordIDException, RecordStoreNotOpenException, RecordStoreException;
    int nextRecordId() throws InvalidRecordIDException;
    byte[] previousRecord() throws InvalidRecordIDException, RecordStoreNotOpenException, RecordStoreException;
    int previousRecordId() throws InvalidRecordIDException;
    boolean hasNextElement();
    boolean hasPreviousElement();
    void reset();
    void rebuild();
    void keepUpdated(boolean keepUpdated);
    boolean isKeptUpdated();
    void destroy();
}
