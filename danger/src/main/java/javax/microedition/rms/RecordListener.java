/*
 * Callbacks for record additions, changes and deletions, each naming the RecordStore and the
 * affected record id.
 */
package javax.microedition.rms;

/** Told when records of a RecordStore are added, changed or deleted (MIDP 2.0). */
public interface RecordListener {
    void recordAdded(RecordStore recordStore, int recordId);

    void recordChanged(RecordStore recordStore, int recordId);

    void recordDeleted(RecordStore recordStore, int recordId);
}
