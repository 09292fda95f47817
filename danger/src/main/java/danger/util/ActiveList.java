package danger.util;

/**
 * An ActiveList describes a content model (a list of items) that
 * can change over time. An instance implementing the ActiveList
 * interface can have zero or more entities registered with it as
 * {@link Delegate}s, which are notified of changes to the list.
 */
public interface ActiveList {
	/**
	 * Register a delegate to be notified of changes to the list.
	 */
	public void addDelegate(Delegate dg);

	/**
	 * Remove a delegate from the list of delegates
	 * that watch for changes.
	 */
	public void removeDelegate(Delegate dg);
	
	/** 
     * Gets the size of the list.
	 */
    public int size();

    /**
     * Get the item at the given index.
     */
    public Object getItem(int index);

    /**
     * Copy <code>count</code> items starting at <code>start</code>
     * into <code>dest</code> at <code>destOffset</code>.
     */
    public void getItems(int start, int count, Object[] dest, int destOffset);
    
    /**
     * Invoke the action for each item in the list.
     */
    public void forEach(ForEach action);
    
    /**
     * Return the index of the given item in the list.
     */
    public int eqIndexOf(Object key);
    
    /**
     * The delegate interface provides the basic actions that can
     * happen to an Active list.
     */
    public interface Delegate {
        public void onItemUpdated(ActiveList it, Object newItem, int index);
        public void onItemAdded(ActiveList it, Object newItem, int index);
        public void onRangeAdded(ActiveList it, Object[] items, int startIndex);
        public void onItemRemoved(ActiveList it, Object oldItem, int index);
        public void onRangeRemoved(ActiveList it, Object[] items, int startIndex);
        public void onItemsReordered(ActiveList it);
    }
    
    /**
     * The ForEach interface has {@link #receive} called on every item
     * in some kind of container.
     */
    public interface ForEach {
        public void receive(Object receivedItem);
    }
    
    /**
     * A chain of delegates built as car/cdr pairs. For n delegates there are n-1 nodes, and the
     * last cdr is a plain delegate. Events reach the delegates in chain order, car before cdr.
     */
    public static class DelegateList implements Delegate {
        protected final Delegate mCar;
        protected Delegate mCdr;
        
        public DelegateList(Delegate car, Delegate cdr) {
            // Every walk calls both links with no null check, so a null link is rejected here at
            // build time instead of failing during a notification.
            if (car == null) {
                throw new NullPointerException("car == null");
            }
            if (cdr == null) {
                throw new NullPointerException("cdr == null");
            }
            mCar = car;
            mCdr = cdr;
        }
        
        public void onItemUpdated(ActiveList list, Object item, int index) {
            // This is a simple way to ensure that
            // recursion does not blow our stack...
            DelegateList it = this;
            do {
                it.mCar.onItemUpdated(list, item, index);
                // The final cdr is never a DelegateList, so the else branch ends every walk.
                if (it.mCdr instanceof DelegateList) {
                    it = (DelegateList)it.mCdr;
                } else {
                    it.mCdr.onItemUpdated(list, item, index);
                    return;
                }
            } while (true);
        }
        
        public void onItemAdded(ActiveList list, Object item, int index) {
            DelegateList it = this;
            do {
                it.mCar.onItemAdded(list, item, index);
                if (it.mCdr instanceof DelegateList) {
                    it = (DelegateList)it.mCdr;
                } else {
                    it.mCdr.onItemAdded(list, item, index);
                    return;
                }
            } while (true);
        }

        public void onRangeAdded(ActiveList list, Object[] items, int index) {
            DelegateList it = this;
            do {
                it.mCar.onRangeAdded(list, items, index);
                if (it.mCdr instanceof DelegateList) {
                    it = (DelegateList)it.mCdr;
                } else {
                    it.mCdr.onRangeAdded(list, items, index);
                    return;
                }
            } while (true);
        }

        public void onItemRemoved(ActiveList list, Object item, int index) {
            DelegateList it = this;
            do {
                it.mCar.onItemRemoved(list, item, index);
                if (it.mCdr instanceof DelegateList) {
                    it = (DelegateList)it.mCdr;
                } else {
                    it.mCdr.onItemRemoved(list, item, index);
                    return;
                }
            } while (true);
        }

        public void onRangeRemoved(ActiveList list, Object[] items, int index) {
            DelegateList it = this;
            do {
                it.mCar.onRangeRemoved(list, items, index);
                if (it.mCdr instanceof DelegateList) {
                    it = (DelegateList)it.mCdr;
                } else {
                    it.mCdr.onRangeRemoved(list, items, index);
                    return;
                }
            } while (true);
        }

        public void onItemsReordered(ActiveList list) {
            DelegateList it = this;
            do {
                it.mCar.onItemsReordered(list);
                if (it.mCdr instanceof DelegateList) {
                    it = (DelegateList)it.mCdr;
                } else {
                    it.mCdr.onItemsReordered(list);
                    return;
                }
            } while (true);
        }
        
        /**
         * Remove a single delegate from this list. 
         * 
         * @param dg
         * @return the pointer to the new list which includes this
         *          list, unless <code>this</code> is being removed,
         *          in which case it returns the logical equivalent
         *          of the remaining machinery
         */
        public Delegate removeDelegate(Delegate dg) {
            // Matches by identity and removes only the first match. The result replaces this node,
            // so the caller must store it. Removing the car returns the bare cdr.
            if (mCar == dg) {
                return mCdr;
            } else if (mCdr == dg) {
                // The node collapses to its car, which then becomes the tail of the chain.
                return mCar;
            } if (mCdr instanceof DelegateList) {
                DelegateList list = (DelegateList)mCdr;
                // Reassign, because the nested node may have collapsed. Example: with A then (B,
                // C), removing C makes the inner node return B, so this node becomes (A, B).
                mCdr = list.removeDelegate(dg);
                return this;
            } else {
                // Reached only at the tail when nothing matched. The exception propagates before
                // any assignment, so the chain is left unchanged.
                throw new IllegalArgumentException("not a delegate: " + dg);
            }
            
        }
    }
    
    /**
     * Keeps delegates in a weak list and forwards each notification
     * to all of them.
     */
    public static class WeakDelegateList extends SimpleWeakList implements Delegate {
        
        public final Delegate getDelegate(int index) {
            return (Delegate)get(index);
        }
        
        /**
         * These fields hold the arguments of the current broadcast for accept. The object fields
         * are nulled afterwards so the list and the items are not kept reachable; mIndex and
         * mOperation are left as they are.
         */
        protected ActiveList mList;
        protected int mOperation;
        protected Object mItem;
        protected Object[] mItems;
        protected int mIndex;
        
        /**
         * The list events are final, so a subclass can add operations only through new codes in
         * accept.
         */
        public final void onItemUpdated(ActiveList list, Object item, int index) {
            mOperation = ON_ITEM_UPDATED;
            mList = list;
            mItem = item;
            mIndex = index;
            forEachAccept();
            mList = null;
            mItem = null;
        }
        
        public final void onItemAdded(ActiveList list, Object item, int index) {
            mOperation = ON_ITEM_ADDED;
            mList = list;
            mItem = item;
            mIndex = index;
            forEachAccept();
            mList = null;
            mItem = null;
        }

        public final void onRangeAdded(ActiveList list, Object[] items, int index) {
            mOperation = ON_RANGE_ADDED;
            mList = list;
            mItems = items;
            mIndex = index;
            forEachAccept();
            mList = null;
            mItems = null;
        }

        public final void onItemRemoved(ActiveList list, Object item, int index) {
            mOperation = ON_ITEM_REMOVED;
            mList = list;
            mItem = item;
            mIndex = index;
            forEachAccept();
            mList = null;
            mItem = null;
        }

        public final void onRangeRemoved(ActiveList list, Object[] items, int index) {
            mOperation = ON_RANGE_REMOVED;
            mList = list;
            mItems = items;
            mIndex = index;
            forEachAccept();
            mList = null;
            mItems = null;
        }

        public final void onItemsReordered(ActiveList list) {
            mOperation = ON_ITEMS_REORDERED;
            mList = list;
            forEachAccept();
            mList = null;
        }

        /**
         * ActiveFolder.WeakDelegateList uses codes 6 to 8.
         */
        protected static final int ON_ITEM_UPDATED = 0;
        protected static final int ON_ITEM_ADDED = 1;
        protected static final int ON_ITEM_REMOVED = 2;
        protected static final int ON_RANGE_ADDED = 3;
        protected static final int ON_RANGE_REMOVED = 4;
        protected static final int ON_ITEMS_REORDERED = 5;
        
        /**
         * Every entry must be an ActiveList.Delegate, or the cast throws ClassCastException.
         * Unknown codes are ignored.
         */
        protected void accept(Object obj) {
            Delegate target = (Delegate)obj;
            switch (mOperation) {
            case ON_ITEM_UPDATED:
                target.onItemUpdated(mList, mItem, mIndex);
                break;
            case ON_ITEM_ADDED:
                target.onItemAdded(mList, mItem, mIndex);
                break;
            case ON_RANGE_ADDED:
                target.onRangeAdded(mList, mItems, mIndex);
                break;
            case ON_ITEM_REMOVED:
                target.onItemRemoved(mList, mItem, mIndex);
                break;
            case ON_RANGE_REMOVED:
                target.onRangeRemoved(mList, mItems, mIndex);
                break;
            case ON_ITEMS_REORDERED:
                target.onItemsReordered(mList);
                break;
            default:
                break;
            }
        }
        
        /**
         * The default initial size is 4.
         */
        public WeakDelegateList() {
            this(4);
        }

        public WeakDelegateList(int initialSize) {
            super(initialSize);
        }

    }
}
