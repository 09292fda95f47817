/*
 * Keeps an ordered, Vector-backed list of arbitrary items and reports every change to registered
 * list delegates. Each mutator changes mItems and calls the matching protected hook while holding
 * the mItems lock, then calls the delegate list after releasing the lock, so the hooks see a
 * change before the delegates do. Items that are ActiveObjects get this list added as one of their
 * delegates, so their updates arrive at onUpdate and are reported again as item updates with the
 * item's current index. Removing an item detaches the list from it again. mItems also serves as
 * the lock for delegate registration.
 */
package danger.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class StdActiveList implements ActiveList, ActiveObject.Delegate {
    /**
     * Equal only to an instance of exactly the same runtime class whose item vector is equal by
     * Vector.equals, so a subclass instance never equals a base instance.
     */
    public boolean equals(Object other)
    {
        boolean same = false;
        if (other != null && other.getClass() == this.getClass()) {
            if (((StdActiveList) other).mItems.equals(mItems)) {
                same = true;
            }
        }
        return same;
    }

    public final void addDelegate(Delegate delegate)
    {
        if (delegate == null) {
            throw new NullPointerException("delegate == null");
        }
        synchronized (mItems) {
            // The delegate list is created on first registration, so for a list nobody has
            // observed it stays null and every mutator skips notification.
            if (mDelegates == null) {
                mDelegates = new ActiveList.WeakDelegateList();
            }
            mDelegates.add(delegate);
        }
    }

    public final void removeDelegate(Delegate delegate)
    {
        synchronized (mItems) {
            // Throws only when no delegate was ever added; once the list exists, removing an
            // unknown delegate is left to the delegate list's remove method.
            if (mDelegates == null) {
                throw new IllegalArgumentException("not a delegate: "
                        + delegate);
            }
            mDelegates.remove(delegate);
        }
    }

    public final Delegate getDelegate()
    {
        synchronized (mItems) {
            // Returns the delegate only when exactly one is registered; with none or several it
            // returns null.
            if (mDelegates != null && mDelegates.size() == 1) {
                return mDelegates.getDelegate(0);
            }
            return null;
        }
    }

    public final int size()
    {
        return mItems.size();
    }

    public final Object getItem(int which)
    {
        return mItems.elementAt(which);
    }

    public final void getItems(int srcStart, int srcEnd, Object[] dest, int destStart)
    {
        int amt = srcEnd - srcStart;
        int destLen = dest.length;

        synchronized (mItems) {
            int sz = mItems.size();
            // OR-ing the three values gives a negative result if any one of them is negative, so
            // one test rejects a negative source start, a negative destination start or a reversed
            // range. Example: srcStart 2 and srcEnd 5 on a 4-item list fail the srcEnd > sz test.
            if ((srcStart | destStart | amt) < 0 || srcEnd > sz || destStart+amt > destLen) {
                throw new IndexOutOfBoundsException();
            }

            for (int i=0; i<amt; i++) {
                dest[destStart+i] = mItems.elementAt(srcStart+i);
            }
        }
    }

    public final void forEach(ForEach callback)
    {
        // The callback runs while the mItems lock is held, so this class's mutators on other
        // threads wait until the whole walk finishes.
        synchronized (mItems) {
            int sz = mItems.size();
            for (int i=0; i<sz; i++) {
                callback.receive(mItems.elementAt(i));
            }
        }
    }

    public final int eqIndexOf(Object item)
    {
        synchronized (mItems) {
            return VectorUtils.eqIndexOf(mItems, item);
        }
    }

    public final void addItem(Object item)
    {
        int index;

        synchronized (mItems) {
            // The size is read before appending, so it is the slot the new element lands in, and
            // that index is what the hook and delegates receive.
            index = mItems.size();
            mItems.addElement(item);

            // Registering as the item's delegate routes its update calls to onUpdate below;
            // mActiveItemCount counts these registrations.
            if (item instanceof ActiveObject) {
                mActiveItemCount++;
                ((ActiveObject) item).addDelegate(this);
            }

            onItemAdded(item, index);
        }

        // Delegates are notified after the lock is released, using the index captured inside it.
        if (mDelegates != null) {
            mDelegates.onItemAdded(this, item, index);
        }
    }

    public final void insertItemAt(Object item, int index)
    {
        synchronized (mItems) {
            mItems.insertElementAt(item, index);

            if (item instanceof ActiveObject) {
                mActiveItemCount++;
                ((ActiveObject) item).addDelegate(this);
            }

            onItemAdded(item, index);
        }

        if (mDelegates != null) {
            mDelegates.onItemAdded(this, item, index);
        }
    }

    public final void insertRangeAt(Object[] items, int srcStart, int srcEnd, int destStart)
    {
        synchronized (mItems) {
            int amt = srcEnd - srcStart;
            int sz = mItems.size();
            if ((srcStart | destStart | amt) < 0 || srcEnd > items.length || destStart > sz) {
                throw new IndexOutOfBoundsException();
            }

            // Only the srcStart to srcEnd slice is copied into a fresh array, so the hook and
            // delegates receive exactly the inserted items starting at element 0. For example, a
            // 10-element array with srcStart 3 and srcEnd 6 yields a 3-element array placed from
            // destStart onward.
            Object[] newItems = new Object[amt];
            System.arraycopy(items, srcStart, newItems, 0, amt);
            items = newItems;

            for (int i=0; i<amt; i++) {
                Object item = items[i];
                mItems.insertElementAt(item, destStart+i);

                if (item instanceof ActiveObject) {
                    mActiveItemCount++;
                    ((ActiveObject) item).addDelegate(this);
                }
            }

            onRangeAdded(items, destStart);
        }

        if (mDelegates != null) {
            mDelegates.onRangeAdded(this, items, destStart);
        }
    }

    public final void insertItemSorted(Comparator comparator, Object item)
    {
        int index;

        synchronized (mItems) {
            // VectorUtils.insertSorted places the item by the comparator and returns the position
            // it used, and that position is reported as the added index.
            index = VectorUtils.insertSorted(mItems, item, comparator);

            if (item instanceof ActiveObject) {
                mActiveItemCount++;
                ((ActiveObject) item).addDelegate(this);
            }

            onItemAdded(item, index);
        }

        if (mDelegates != null) {
            mDelegates.onItemAdded(this, item, index);
        }
    }

    public final void removeItem(Object item)
    {
        int index;

        synchronized (mItems) {
            index = VectorUtils.eqRemoveElement(mItems, item);
            // An item that is not in the list produces no hook call and no notification.
            if (index == -1) {
                return;
            }

            onItemRemoved(item, index);

            // The count guard keeps mActiveItemCount from going below zero. The hook has already
            // run at this point, before the item is detached from this list.
            if (mActiveItemCount > 0 && item instanceof ActiveObject) {
                mActiveItemCount--;
                ((ActiveObject) item).removeDelegate(this);
            }
        }

        if (mDelegates != null) {
            mDelegates.onItemRemoved(this, item, index);
        }
    }

    public final void removeItemAt(int index)
    {
        Object item;

        synchronized (mItems) {
            // For an out-of-range index, elementAt throws before anything is removed, so the list
            // stays unchanged.
            item = mItems.elementAt(index);
            mItems.removeElementAt(index);

            onItemRemoved(item, index);

            if (mActiveItemCount > 0 && item instanceof ActiveObject) {
                mActiveItemCount--;
                ((ActiveObject) item).removeDelegate(this);
            }
        }

        if (mDelegates != null) {
            mDelegates.onItemRemoved(this, item, index);
        }
    }

    public final void removeRange(int start, int end)
    {
        Object[] items;

        synchronized (mItems) {
            int sz = mItems.size();
            // Unlike getItems, a bad range here throws IllegalArgumentException. An empty range
            // returns without any hook or delegate call.
            if (start < 0 || end > sz || start > end) {
                throw new IllegalArgumentException("bad range");
            } else if (start == end) {
                return;
            }

            items = removeRange0(start, end, sz);
        }

        if (mDelegates != null) {
            mDelegates.onRangeRemoved(this, items, start);
        }
    }

    public final void removeAllItems()
    {
        Object[] items;

        synchronized (mItems) {
            int sz = mItems.size();
            // Clearing an already empty list sends no notification.
            if (sz == 0) {
                return;
            }

            items = removeRange0(0, sz, sz);
        }

        if (mDelegates != null) {
            mDelegates.onRangeRemoved(this, items, 0);
        }
    }

    public final void sort(Comparator comparator)
    {
        synchronized (mItems) {
            // Items are reordered in place, and the hooks and delegates get only a reordered
            // signal with no per-item indices.
            Collections.sort(mItems, comparator);
            onItemsReordered();
        }

        if (mDelegates != null) {
            mDelegates.onItemsReordered(this);
        }
    }

    // ActiveObject.Delegate

    public void onUpdate(ActiveObject obj)
    {
        int index;

        synchronized (mItems) {
            // The index is looked up when the update arrives, since the item may have moved. An
            // object no longer in the list is ignored.
            index = VectorUtils.eqIndexOf(mItems, obj);
            if (index == -1) {
                return;
            }

            onItemUpdated(obj, index);
        }

        if (mDelegates != null) {
            mDelegates.onItemUpdated(this, obj, index);
        }
    }

    // Subclass-specific Semantic Boundaries

    public void onItemUpdated(Object item, int index)
    {
    }

    protected void onItemAdded(Object item, int index)
    {
    }

    protected void onRangeAdded(Object items[], int start)
    {
    }

    protected void onItemRemoved(Object item, int index)
    {
    }

    protected void onRangeRemoved(Object[] items, int start)
    {
    }

    protected void onItemsReordered()
    {
    }

    protected DelegateList makeDelegateList(Delegate car, Delegate cdr)
    {
        return new DelegateList(car, cdr);
    }

    // INSTANCES

    private Vector mItems = new Vector();
    /**
     * Number of ActiveObject items this list has registered itself with as a delegate.
     */
    private int mActiveItemCount = 0;
    private WeakDelegateList mDelegates = null;

    // Internals

    private final Object[] removeRange0(int start, int end, int sz)
    {
        // Called with the mItems lock held. It copies the removed items out first and then takes
        // one of three removal paths: clear the whole list, truncate the tail with setSize, or
        // remove middle elements from back to front so each index still points at the intended
        // element. Example: start 1, end 3 and size 5 copy items 1 and 2, then remove index 2 and
        // then index 1.
        int len = end - start;
        Object[] items = new Object[len];

        if (len == sz) {
            mItems.copyInto(items);
            mItems.removeAllElements();

        } else {
            for (int i=0; i<len; i++) {
                items[i] = mItems.elementAt(i + start);
            }
            if (end == sz) {
                mItems.setSize(start);
            } else {
                for (int i=end-1; i>=start; i--) {
                    mItems.removeElementAt(i);
                }
            }
        }

        // The subclass hook sees the removed items before they are detached from this list.
        onRangeRemoved(items, start);

        for (int i=0; i<len; i++) {
            Object item = items[i];
            if (mActiveItemCount > 0 && item instanceof ActiveObject) {
                mActiveItemCount--;
                ((ActiveObject) item).removeDelegate(this);
            }
        }
        return items;
    }
}
