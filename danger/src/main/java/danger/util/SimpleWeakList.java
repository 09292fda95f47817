package danger.util;

import java.lang.ref.WeakReference;

/**
SimpleWeakList represents, well uh, a list of weak references.  
The ones which have been cleared are removed during the next call to add,
remove or forEachAccept.

@see #forEachAccept
*/

public class SimpleWeakList {
    /**
    Adds an object to this list under a weak reference.
    The list does not keep the object from being garbage collected
    once no other objects hold a strong reference to it.
    @param obj the object to add.
    */

    public final void add (Object obj) {
        // Cleared slots are reclaimed first, so the array grows only when live entries fill it.
        reap();
	int sz = mSize;
        if (sz == mRefs.length) {
            // Growth goes 4 -> 11 -> 21. The +5 lets a zero capacity grow to 5.
            WeakReference[] larger = new WeakReference[sz*3/2 + 5];
            System.arraycopy(mRefs, 0, larger, 0, sz);
            mRefs = larger;
        }
        // Duplicates are not checked, so the same object can be added more than once.
        mRefs[sz] = new WeakReference(obj);
        mSize = sz+1;
    }

    /**
    Removes an object from this list.
    @param obj the object to remove.
    @throws IllegalArgumentException if the object is not in the list
    */
    public final void remove(Object obj) {
	boolean removed = false;
        WeakReference[] arr = mRefs;
        int sz = mSize;
	int i = 0;
	int j = 0;
	// Removes every matching entry, not just the first, and drops cleared references along the
	// way. An empty list, or an object already collected, throws below.
	if (sz >= 1) {
	    for (; i < sz; i++) {
		WeakReference ref = arr[i];
		Object val = ref.get();
		if (val == null) 
		    continue;
		if (matchesTarget(val, obj))
                    removed = true;
		else {
		    arr[j] = ref;
		    j++;
		}
	    }
            // Trailing slots are nulled so the array keeps no stale references.
            for (i = j; i < sz; i++) 
                arr[i] = null;
            mSize = j;
        }
        if (!removed)
                throw new IllegalArgumentException("not in list: " + obj);
    }

    /**
    Returns whether or not an object is present.
    @return whether or not the object is already present
    */
    public final boolean contains(Object obj) {
	WeakReference[] arr = mRefs;
	int sz = mSize;
	int i = 0;
	// Does not reap. Cleared entries are skipped.
	for (i = 0; i < sz; i++) {
	    WeakReference ref = arr[i];
	    Object val = ref.get();
	    if (val != null && matchesTarget(val, obj))
		return true;
	}
	return false;
    }

    /**
    Returns the current size of the list.
    */
    public final int size() {
	// May still count references cleared since the last reap.
	return mSize;
    }

    public final Object get(int i) {
	// i must be below size(). Returns null if the object has been collected.
	WeakReference ref = mRefs[i];
	return ref.get();
    }

    /**
    Causes accept(obj) to be called on each undead object in the list.
    */
    public final void forEachAccept() {
	forEachAccept(null);
    }

    /**
    Causes accept(obj, arg) to be called on each undead object in the list.
    */
    public final void forEachAccept(Object arg) {
        reap();
	WeakReference[] arr = mRefs.clone();
	int sz = mSize;
	// sz is read once, so entries added from accept during the loop are not visited.
	for (int i = 0; i < sz; i++) {
	    WeakReference ref = arr[i];
	    Object val = ref.get();
	    if (val == null) 
		continue;
	    accept(val, arg);
	}
    }
    
    /**
    Callback method for each member in the list.  By default, this is a no-op.
    @param obj the object in the list
    */
    protected void accept(Object obj) { }

    /**
    Callback method for each member in the list, with an additional argument.
    By default, this simply calls accept(obj).
    @param obj the object in the list
    */
    protected void accept(Object obj, Object arg) {
	accept(obj);
    }
    
    /**
    Callback method for testing if a given object matches a target object.
    By default, this tests reference equality.
    @param compare the object in the list
    @param target the object being searched for
    @return whether or not compare matches target
    */
    protected boolean matchesTarget (Object compare, Object target) {
	return compare == target;
    }
    
    /**
    Removes all references that have been cleared (meaning their objects are
    no longer referenced elsewhere).
    */
    private final void reap () {
        WeakReference[] arr = mRefs;
        int sz = mSize;
	int i = 0;
	int j = 0;
        // Compaction keeps the surviving entries in their original order.
        for (; i < sz; i++) {
            WeakReference ref = arr[i];
            Object val = ref.get();
            if (val != null) {
                arr[j] = ref;
                j++;
            } 
        }
        for (i = j; i < sz; i++) 
            arr[i] = null;        
        mSize = j;
    }
    
    public SimpleWeakList (int capacity) {
	// A negative capacity throws NegativeArraySizeException. Zero is allowed.
	mRefs = new WeakReference[capacity];
	mSize = 0;
    }
    
    public SimpleWeakList() {
        this(4);
    }
    
    private WeakReference[] mRefs;
    private int mSize;
}
