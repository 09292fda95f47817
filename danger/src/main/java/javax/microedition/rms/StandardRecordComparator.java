/*
 * Adapts a RecordComparator to java.util.Comparator over Integer record IDs by fetching both
 * records from the store and comparing their bytes.
 */
package javax.microedition.rms;

import java.util.Comparator;

final class StandardRecordComparator implements Comparator {
  private final RecordStore mRecordStore;
  private final RecordComparator mWrapped;
  
  public final int compare(Object o1, Object o2) {
    int i1 = ((Integer )o1).intValue();
    int i2 = ((Integer )o2).intValue();
    try {
      return mWrapped.compare(mRecordStore.getRecord(i1),
                              mRecordStore.getRecord(i2));
    }
    catch (RecordStoreException e) {
      // Any store failure sorts the first ID before the second.
      return RecordComparator.PRECEDES;
    }
  }

  StandardRecordComparator(RecordStore recordStore,
                                 RecordComparator wrapped) {
    mRecordStore = recordStore;
    mWrapped = wrapped;
  }
}
