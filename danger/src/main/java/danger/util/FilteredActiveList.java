/*
 * Presents a live, filtered view of another ActiveList. A private delegate listens to the source
 * list. The view keeps an ascending array of the source indices whose items pass isVisible(), and
 * it reads each visible item through that array. Source adds and removes patch the array in place
 * and are reported again to this list's own delegates, using visible indices. Reorders and
 * visibilityChanged() rebuild the array from scratch. The private delegate object is also the one
 * lock for the source reference, the index array and the delegate list, and single-item
 * notifications are sent after that lock is released.
 */
package danger.util;

/**
 *  An ActiveList that shows only those items of another list
 *  for which isVisible() returns true.
 */

public class
FilteredActiveList implements ActiveList
{
    /**
     *  This is the list whose items we are filtering
     */

    private ActiveList mList;
    /**
     * Created lazily on first registration, so null here means no delegate has ever been added.
     */
    private ActiveList.WeakDelegateList mDelegates;

    /**
     * Ascending source indices of the visible items; only the first mVisibleCount slots are valid,
     * and the array may be longer.
     */
    private int[] mVisibles;
    private int mVisibleCount;

    /**
     *  Call this if the result of isVisible() for any object in
     *  your list has changed.  When this entry point returns, all
     *  delegates will have received onItemsReordered();
     *  @see #isVisible
     */

    public void
    visibilityChanged()
    {
        // The rebuild runs under the lock, but delegates are told only after it is released.
        synchronized (mInternalDelegate) {
            this.updateVisibles();
        }
        if (mDelegates != null) mDelegates.onItemsReordered(this);
    }
    

    /**
     *  Subclasses should return false from this method if the Object
     *  should not be shown in this list.  Return true otherwise.
     */

    protected boolean
    isVisible(Object item)
    {
        /**
         *  Default is item always visible
         */

        return true;
    }

    /**
     * Switches the source: detaches the private delegate from the old list, attaches it to the new
     * one and rebuilds the index array, and null empties the view. Setting the same list again
     * does nothing, and this list's delegates are not notified of the switch.
     */
    public void
    setList(ActiveList list)
    {
        synchronized (mInternalDelegate) {
            if (list == mList) return;
            if (mList != null) mList.removeDelegate(mInternalDelegate);
            mList = list;
            if (list != null) list.addDelegate(mInternalDelegate);
            this.updateVisibles();
        }
    }
    

    public final void
    addDelegate(ActiveList.Delegate delegate)
    {
        if (delegate == null) throw new NullPointerException("delegate == null");
        synchronized (mInternalDelegate) {
            if (mDelegates == null) mDelegates = new WeakDelegateList();
            mDelegates.add(delegate);
        }
    }

    public final void
    removeDelegate(ActiveList.Delegate delegate)
    {
        synchronized (mInternalDelegate) {
            // Removing before any delegate was ever added is an error rather than a no-op.
            if (mDelegates == null) throw new IllegalArgumentException("not a delegate: " + delegate);
            mDelegates.remove(delegate);
        }
    }

    /**
     * Single-delegate convenience over add and remove: null requires exactly one registered
     * delegate and removes it, and a non-null value requires none. The nested calls take the same
     * monitor again, which Java allows because monitors are reentrant.
     */
    public final void
    setDelegate(ActiveList.Delegate delegate)
    {
        synchronized (mInternalDelegate) {
            if (mDelegates == null) mDelegates = new WeakDelegateList();
            int sz = mDelegates.size();
            if (delegate == null) {
                if (sz != 1) throw new IllegalArgumentException("bad state for setDelegate(null)");
                this.removeDelegate(mDelegates.getDelegate(0));
            } else {
                if (sz != 0) throw new IllegalArgumentException("bad state for setDelegate(nonNull)");
                this.addDelegate(delegate);
            }
        }
    }

    public final ActiveList.Delegate
    getDelegate()
    {
        synchronized (mInternalDelegate) {
            // Returns null for both zero and several delegates, so callers cannot tell those cases
            // apart.
            if (mDelegates == null || mDelegates.size() != 1) return (null);
            return mDelegates.getDelegate(0);
        }
    }

    public final int
    size()
    {
        // The count is read without taking the lock.
        return mVisibleCount;
    }

    public Object
    getItem(int which)
    {
        synchronized (mInternalDelegate) {
            if (which < 0 || which >= mVisibleCount) throw new IllegalArgumentException("which out of range");
            // The visible position maps through mVisibles to a source index; with mVisibles
            // {1,4,7}, getItem(2) returns source item 7.
            return mList.getItem(mVisibles[which]);
        }
    }

    public void
    getItems(int srcStart, int srcEnd, Object[] dest, int destStart)
    {
        int amt = srcEnd - srcStart;
        int destLen = dest.length;

        synchronized (mInternalDelegate) {
            int sz = mVisibleCount;

            // OR-ing the three values gives a negative result if any one is negative, so one test
            // rejects a negative start, a negative destination or srcEnd before srcStart.
            if ((srcStart | destStart | amt) < 0 || srcEnd > sz || destStart + amt > destLen) {
                throw new IndexOutOfBoundsException();
            }

            for (int i = 0; i < amt; i++) {
                int item = mVisibles[srcStart + i];
                dest[destStart + i] = mList.getItem(item);
            }
        }
    }

    public void
    forEach(ForEach callback)
    {
        synchronized (mInternalDelegate) {
            int sz = mVisibleCount;
            for (int i = 0; i < sz; i++) {
                callback.receive(mList.getItem(mVisibles[i]));
            }
        }
    }

    /**
     * Compares by identity, not equals(), and returns the visible position, or -1 when the item is
     * hidden or absent.
     */
    public int
    eqIndexOf(Object item)
    {
        synchronized (mInternalDelegate) {
            int sz = mVisibleCount;
            for (int i = 0; i < sz; i++) {
                Object one = mList.getItem(mVisibles[i]);
                if (one == item) return i;
            }
        }
        return -1;
    }

    protected DelegateList
    makeDelegateList(Delegate car, Delegate cdr)
    {
        return (new DelegateList(car, cdr));
    }

    /**
     * Rebuilds mVisibles by scanning the whole source and recording, in ascending order, each
     * index whose item passes isVisible(); callers must hold mInternalDelegate.
     */
    private final void
    updateVisibles()
    {
        /**
         *  Assumes lock already held
         */

        if (mList == null) {
            mVisibleCount = 0;
            return;
        }

        int sz = mList.size();
    
        int visLen = mVisibles.length;

        // Afterwards the array has at least sz slots, since every item might be visible. A short
        // array grows to 1.5 times sz plus 10. Otherwise, once capacity is above 30 and above a
        // quarter of sz, the array is reallocated to sz + 10; for example, sz 40 with 60 slots
        // becomes 50.
        if (visLen < sz) {
            mVisibles = new int[(sz * 3 / 2) + 10];
        } else if (visLen > (sz >> 2) && visLen > 30) {
            
            /**
             *  Otherwise refit the array to the list size
             *  once it holds more than 30 slots
             */

            mVisibles = new int[sz + 10];
        }

        int at = 0;

        for (int i = 0; i < sz; i++) {
            Object item = mList.getItem(i);
            if (this.isVisible(item )) {
                mVisibles[at] = i;
                at++;
            }
        }

        mVisibleCount = at;
    }

    /**
     *  Return the index of a raw object which will
     *  be the index of that object were it to exist in
     *  our visible list.
     */

    private final int
    rawToVisibleCeil(int raw)
    {
        // Binary search over the ascending entries. It returns the position of raw if raw is
        // present, and otherwise the position of the first larger entry, or mVisibleCount if there
        // is none. Example: {1,4,7} with raw 5 probes 4, then 7, and returns 2; raw 4 returns 1.
        int min = 0;
        int max = mVisibleCount;
        int guess = (min + max) >> 1;

        /**
         *  A ceiling version of a binary search
         */

        while (max > min) {
            int guessVal = mVisibles[guess];
            if (guessVal == raw) return (guess);
            if (guessVal < raw) {
                min = guess + 1;
            } else {
                max = guess;
            }
            guess = (min + max) >> 1;
        }

        return (guess);
    }

    private final int
    insertVisible(int raw)
    {
        // raw is the source index where the new item was inserted. Entries from the insertion
        // point onward move up one slot and are each incremented, because the source items they
        // name moved up by one. Example: {1,4,7} with raw 4 gives {1,4,5,8}, so the old item 4 is
        // now at 5.
        int index = this.rawToVisibleCeil(raw);

        // Grows a full array so the shift below has a free slot.
        if (mVisibleCount == mVisibles.length) {
            int[] newVis = new int[(mVisibleCount * 3 / 2) + 10];
            System.arraycopy(mVisibles, 0, newVis, 0, mVisibleCount);
            mVisibles = newVis;
        }

        for (int i = mVisibleCount; i > index; i--) {
            mVisibles[i] = mVisibles[i - 1] + 1;
        }

        mVisibles[index] = raw;

        mVisibleCount++;

        // This position is what delegates receive as the visible index.
        return (index);
    }

    private final void
    insertInvisible(int raw)
    {
        // A hidden insertion adds no entry, but every visible index at or past raw still moves up
        // by one in the source.
        int index = this.rawToVisibleCeil(raw);
        
        if (mVisibleCount == mVisibles.length) {
            int[] newVis = new int[(mVisibleCount * 3 / 2) + 10];
            System.arraycopy(mVisibles, 0, newVis, 0, mVisibleCount);
            mVisibles = newVis;
        }
        
        for (int i = mVisibleCount - 1; i >= index; i--) {
            mVisibles[i]++;
        }
    }

    private final int
    removeVisible(int raw)
    {
        // The removed item is visible, so raw is found exactly; later entries slide down over it
        // and each drops by one to follow the source.
        int index = this.rawToVisibleCeil(raw);
        for (int i = index + 1; i < mVisibleCount; i++) {
            mVisibles[i - 1] = mVisibles[i] - 1;
        }
        mVisibleCount--;

        return (index);
    }

    private final void
    removeInvisible(int raw)
    {
        // Nothing leaves the array, because raw is absent; only the entries after it are
        // decremented.
        int index = this.rawToVisibleCeil(raw);

        for (int i = index; i < mVisibleCount; i++) {
            mVisibles[i]--;
        }
    }

    private final void
    removeRange(int rawStart, int rawEnd)
    {
        // Compacts in one pass: entries below rawStart stay, entries inside [rawStart, rawEnd) are
        // dropped, and later ones shift down by the range length. Example: {1,4,7,9} with [3,8)
        // leaves {1,4}, where the old 9 is now 4.
        int rawLen = rawEnd - rawStart;
        int at = 0;
        for (int i = 0; i < mVisibleCount; i++) {
            int idx = mVisibles[i];
            if (idx < rawStart) {
                at++;
            } else if (idx >= rawEnd) {
                mVisibles[at] = mVisibles[i] - rawLen;
                at++;
            }
        }
        mVisibleCount = at;
    }

    public
    FilteredActiveList()
    {
        this(null);
    }

    public
    FilteredActiveList(ActiveList list)
    {
        mList = list;
        mVisibleCount = 0;
        mDelegates = null;
        // The initial array is sized to the source, and the first scan runs before this list
        // starts listening to it.
        if (list != null) {
            mVisibles = new int[list.size()];
            this.updateVisibles();
            list.addDelegate(mInternalDelegate);
        } else {
            mVisibles = new int[10];
        }
    }

    /**
     *  Receives changes from the underlying list and doubles as our lock
     */

    private final InternalDelegate mInternalDelegate = new InternalDelegate();
    
    /**
     * Translates source events into visible indices, updating mVisibles before anything is
     * forwarded.
     */
    private
    class InternalDelegate implements Delegate
    {
        public void
        onItemUpdated(ActiveList list, 
                      Object    item,
                      int       index)
        {
            synchronized (mInternalDelegate) {
                // Events from any list other than the current source are dropped, such as one
                // replaced through setList.
                if (list != mList) return;
                if (mDelegates == null) return;
                // Hidden items are not reported and mVisibles is left unchanged; a change of
                // visibility needs visibilityChanged().
                if (!FilteredActiveList.this.isVisible(item)) return;
                index = FilteredActiveList.this.rawToVisibleCeil(index);
            }

            mDelegates.onItemUpdated(FilteredActiveList.this,
                                     item,
                                     index);
        }

        public void
        onItemAdded(ActiveList list,
                    Object     item,
                    int        index)
        {
            int visIndex;

            synchronized (mInternalDelegate) {
                if (list != mList) return;
                // The new item's visibility decides whether it gets an entry or only shifts the
                // later entries.
                if (!FilteredActiveList.this.isVisible(item)) {
                    FilteredActiveList.this.insertInvisible(index);
                    return;
                }
                visIndex = FilteredActiveList.this.insertVisible(index);
            }

            if (mDelegates != null) {
                mDelegates.onItemAdded(FilteredActiveList.this,
                                       item,
                                       visIndex);
            }
        }

        public void
        onRangeAdded(ActiveList list,
                     Object[]   items,
                     int        start)
        {
            synchronized (mInternalDelegate) {
                if (list != mList) return;
                int len = items.length;
                for (int i = 0; i < len; i++) {
                    // Replays the range as single additions at start + i in order, so each
                    // insertion sees indices already shifted by the earlier ones. Delegates get
                    // separate onItemAdded calls, sent while the lock is still held.
                    this.onItemAdded(list,
                                     items[i],
                                     start + i);
                }
            }
        }

        public void
        onItemRemoved(ActiveList list,
                      Object     item,
                      int        index)
        {
            int visIndex;

            synchronized (mInternalDelegate) {
                if (list != mList) return;
                // Visibility is judged again on the removed item, so isVisible() must give the
                // answer it gave when the item was indexed.
                if (!FilteredActiveList.this.isVisible(item)) {
                    FilteredActiveList.this.removeInvisible(index);
                    return;
                }
                visIndex = FilteredActiveList.this.removeVisible(index);
            }

            if (mDelegates != null) {
                mDelegates.onItemRemoved(FilteredActiveList.this,
                                         item,
                                         visIndex);
            }
        }

        public void
        onRangeRemoved(ActiveList list,
                       Object[]   items,
                       int        start)
        {
            Object[] visItems;
            int visStart;

            synchronized (mInternalDelegate) {
                if (list != mList) return;

                int len = items.length;
                int end = start + len;

                // The removed visible span runs from the ceiling of start to the ceiling of end.
                // Example: with mVisibles {1,4,7,9}, start 3 and 5 items (end 8) give the span
                // [1,3), which collects items[1] and items[4] for source indices 4 and 7.
                visStart = FilteredActiveList.this.rawToVisibleCeil(start);
                int visEnd = FilteredActiveList.this.rawToVisibleCeil(end);

                int visLen = visEnd - visStart;

                if (visLen != 0) {
                    visItems = new Object[visLen];
                    for (int i = 0; i < visLen; i++) {
                        int idx = mVisibles[visStart + i];
                        visItems[i] = items[idx - start];
                    }
                } else {
                    visItems = null;
                }

                // The range is removed only after collecting, because collecting reads the old
                // source indices.
                FilteredActiveList.this.removeRange(start, end);
            }

            // Delegates hear of the range only if at least one visible item was removed.
            if (visItems != null && mDelegates != null) {
                mDelegates.onRangeRemoved(FilteredActiveList.this,
                                          visItems,
                                          visStart);
            }
        }

        public void
        onItemsReordered(ActiveList list)
        {
            synchronized (mInternalDelegate) {
                if (list != mList) return;
                // A reorder can move any item, so the array is rebuilt rather than patched.
                FilteredActiveList.this.updateVisibles();
            }
            if (mDelegates != null) mDelegates.onItemsReordered(FilteredActiveList.this);
        }
    }
}
