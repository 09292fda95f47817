/*
 * Enumerates a RecordStore's record IDs through a cursor over a Vector of Integer IDs, filtered by
 * an optional RecordFilter and ordered by an optional comparator. Both rebuild and live updates
 * feed IDs through one anonymous RecordListener, whose recordAdded applies the filter and the
 * ordering, so a full refill and a single change follow the same rules. When kept updated, that
 * listener is registered with the store and edits the list on each add, change or delete. mIndex
 * is the shared cursor: -1 before the first element, -2 after destroy, otherwise the position of
 * the element last returned.
 */
package javax.microedition.rms;

import danger.util.VectorUtils;

import java.util.Vector;

final class RecordEnumerationImpl implements RecordEnumeration
{
    // Index before the first element; iteration starts here in either direction.
    private final static int START_INDEX =   -1;

    // Index marking a destroyed enumeration.
    private final static int CLOSED_INDEX =  -2;


    /**
     * Set to null by destroy; every method that uses it first calls checkDestroyed.
     */
    private RecordStore             mRecordStore;
    private RecordFilter            mFilter;
    /**
     * Wraps the caller's comparator together with the store, or is null, in which case IDs stay in
     * the order they were added.
     */
    private StandardRecordComparator mComparator;
    private boolean                 mKeepUpdated;
    /**
     * Integer record IDs in enumeration order; mIndex is a position in this Vector, not a record
     * ID.
     */
    private Vector                  mRecordIds;
    private int                     mIndex;
    /**
     * Created once in initState and only registered with the store while mKeepUpdated is true.
     */
    private RecordListener          mListener;


    /**
     * Frees up resources associated with this <tt>RecordEnumerationImpl</tt>.
     * Invalidates future method invocations on this
     * <tt>RecordEnumeration</tt>, most of which then throw
     * <tt>IllegalStateException</tt>.
     */

    public final void destroy() {
        
        // Destroying twice throws IllegalStateException here, before any field is cleared.
        this.checkDestroyed();

        if (this.mKeepUpdated) {
            // The listener is only registered while kept updated, so it is only removed in that
            // case.
            this.mRecordStore.removeRecordListener(this.mListener);
        }

        this.mRecordStore = null;
        this.mFilter      = null;
        this.mComparator  = null;
        this.mKeepUpdated = false;
        this.mRecordIds   = null;
        this.mIndex       = RecordEnumerationImpl.CLOSED_INDEX;
        this.mListener    = null;
    }

    public final boolean hasNextElement() {

        // Unlike the ID methods, a destroyed enumeration answers false here instead of throwing.
        if (this.mIndex == RecordEnumerationImpl.CLOSED_INDEX) {
            return false;
        }

        if (this.mIndex == RecordEnumerationImpl.START_INDEX) {
            // From the start, either direction has an element whenever the list is non-empty.
            return !this.mRecordIds.isEmpty();
        }

        boolean result = false;

        // With 3 IDs, positions 0 and 1 have a next element; position 2 does not.
        if (this.mIndex < this.mRecordIds.size() - 1) {
            result = true;
        }

        return result;
    }

    public final boolean hasPreviousElement() {

        if (this.mIndex == RecordEnumerationImpl.CLOSED_INDEX) {
            return false;
        }

        if (this.mIndex == RecordEnumerationImpl.START_INDEX) {
            return !this.mRecordIds.isEmpty();
        }

        boolean result = false;

        if (this.mIndex > 0) {
            result = true;
        }

        return result;
    }

    public final boolean isKeptUpdated() {

        this.checkDestroyed();
        return this.mKeepUpdated;
    }

    public final void keepUpdated(boolean keepUpdated) {

        this.checkDestroyed();

        // Acting only on a change keeps the listener from being added twice or removed when it was
        // never added.
        if (this.mKeepUpdated != keepUpdated) {

            this.mKeepUpdated = keepUpdated;

            if (keepUpdated) {

                  this.mRecordStore.addRecordListener(this.mListener);
                  // Changes made while untracked were missed, so the list is refilled. rebuild
                  // keeps mIndex, clamped to the last element.
                  this.rebuild();

            } else {

                this.mRecordStore.removeRecordListener(this.mListener);

            }
        }
    }

    public final byte[] nextRecord()
                              throws InvalidRecordIDException,
                                     RecordStoreNotOpenException,
                                     RecordStoreException
    {
        // The cursor has already advanced when getRecord runs, so if getRecord throws, the skipped
        // ID is not returned again.
        return this.mRecordStore.getRecord(this.nextRecordId());
    }

    public final int nextRecordId()
                              throws InvalidRecordIDException
    {
        this.checkDestroyed();

        if (!this.hasNextElement()) {
            throw new InvalidRecordIDException();
        }

        // The cursor moves before the lookup, so the first call from -1 returns position 0.
        return ((Integer)(this.mRecordIds.elementAt(++this.mIndex))).intValue();
    }

    public final int numRecords() {
        this.checkDestroyed();
        return this.mRecordIds.size();
    }

    public final byte[] previousRecord()
                                  throws InvalidRecordIDException,
                                         RecordStoreNotOpenException,
                                         RecordStoreException
    {
        return this.mRecordStore.getRecord(this.previousRecordId());
    }

    public final int previousRecordId()
                                  throws InvalidRecordIDException
    {
        this.checkDestroyed();

        if (!this.hasPreviousElement()) {
            throw new InvalidRecordIDException();
        }

        // Backward iteration from the start wraps to the end of the list.
        if (this.mIndex == RecordEnumerationImpl.START_INDEX) {
            // With 3 IDs the index becomes 3, and the pre-decrement below returns position 2, the
            // last element.
            this.mIndex = this.mRecordIds.size();
        }

        return ((Integer)(this.mRecordIds.elementAt(--this.mIndex))).intValue();
    }

    public final void rebuild() {

        this.checkDestroyed();

        int[] allIDs = this.mRecordStore.getAllRecordIDs();

        // The list is emptied and refilled through the listener, so the filter and ordering apply
        // exactly as for live additions.
        this.mRecordIds.removeAllElements();

        for(int i = 0; i < allIDs.length; ++i) {
            this.mListener.recordAdded(this.mRecordStore, allIDs[i]);
        }

        // Keeps the cursor in range after shrinking; on an empty list it becomes -1, the start
        // position.
        if (this.mIndex >= this.mRecordIds.size()) {
            this.mIndex = this.mRecordIds.size() - 1;
        }
     }     

    public final void reset() {

        this.checkDestroyed();
        this.mIndex = RecordEnumerationImpl.START_INDEX;
    }

    private final void checkDestroyed() {

        // destroy is the only place that sets the closed index, so this is the single test for a
        // destroyed enumeration.
        if (this.mIndex == RecordEnumerationImpl.CLOSED_INDEX) {
            throw new IllegalStateException("record enumeration destroyed");
        }
    }

    /**
     * Must run before keepUpdated or rebuild, since both use the Vector and the listener created
     * here.
     */
    private final void initState() {

        this.mRecordIds               = new Vector();
        this.mIndex                   = RecordEnumerationImpl.START_INDEX;

        // Keeps mRecordIds filtered and ordered as records are added, changed or deleted.
        this.mListener                = new RecordListener() {

            public final void recordAdded(RecordStore recordStore,
                                          int recordId)
            {
                if (RecordEnumerationImpl.this.mFilter != null) {
    
                    byte[] data;
    
                    try {
                        data = RecordEnumerationImpl.this.mRecordStore.getRecord(recordId);
                    } catch (RecordStoreException e) {
                        // A record that cannot be read is left out rather than failing the whole
                        // rebuild.
                        return;
                    }
    
                    if (!RecordEnumerationImpl.this.mFilter.matches(data)) {
                        return;
                    }
                }
    
                Integer toAdd = new Integer(recordId);
    
                if (RecordEnumerationImpl.this.mComparator != null) {
                    VectorUtils.insertSorted(RecordEnumerationImpl.this.mRecordIds,
                                             toAdd,
                                             RecordEnumerationImpl.this.mComparator);
                } else {
                    RecordEnumerationImpl.this.mRecordIds.addElement(toAdd);
                }
            }

            public final void recordChanged(RecordStore recordStore,
                                            int recordId)
            {
                // The change is applied as a delete followed by an add, so the record may move to
                // a new sorted position or drop out if it no longer matches the filter.
                int oldIndex = RecordEnumerationImpl.this.mIndex;
                this.recordDeleted(recordStore, recordId);
                this.recordAdded(recordStore, recordId);
                // The cursor keeps its numeric position, not its record; with the index at 2 and 3
                // IDs, it stays at 2 even if the changed record moved.
                this.setIndex(oldIndex);
            }

            public final void recordDeleted(RecordStore recordStore,
                                            int recordId)
            {
                int oldIndex = RecordEnumerationImpl.this.mIndex;
                // Removing an ID that is absent leaves the list unchanged.
                RecordEnumerationImpl.this.mRecordIds.removeElement(new Integer(recordId));
                this.setIndex(oldIndex);
             }

             // Restores the index, clamped to the last element.
             private final void setIndex(int oldIndex) {
                 int size = RecordEnumerationImpl.this.mRecordIds.size();
                 // With the index at 4 and the list shrunk to 4 IDs, the cursor becomes 3, the new
                 // last element.
                 RecordEnumerationImpl.this.mIndex = oldIndex < size ? oldIndex : size - 1;
             }
        };
    }

    RecordEnumerationImpl(RecordStore recordStore,
                          RecordFilter filter,
                          RecordComparator comparator,
                          boolean keepUpdated)
    {
        this.initState();

        this.mRecordStore = recordStore;
        this.mFilter      = filter;
        // The store is passed along so that comparisons can work on Integer IDs held in
        // mRecordIds.
        this.mComparator  = (comparator != null ?
                             new StandardRecordComparator(recordStore, comparator) :
                             null);

        // mKeepUpdated starts false, so passing true here registers the listener and fills the
        // list; the rebuild below then fills it again from the store.
        this.keepUpdated(keepUpdated);

        this.rebuild();
    }

}
