package danger.util;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** A map that uses weak references to allow the keys to be dropped
 *  while still in the map, and that uses reference (not value) identity for
 *  comparing keys.  Do not use if you need value identity instead of
 *  reference identity.
 */
 
public class WeakIdentityHashMap extends AbstractMap {

    public void clear() {
        // Once the maps are empty, queued references find no hash, so draining only discards them.
        mIdentityKeyHashToVal.clear();
        mWeakRefToIdentityKeyHash.clear();
        mIdentityKeyHashToWeakRef.clear();
        clearQueue();
    }

    public boolean containsKey(Object key) {
        // NULL_KEY is held by a static field, so an entry stored under a null key is never
        // collected.
        if(key == null)
            key = NULL_KEY;
        clearQueue();
        return mIdentityKeyHashToVal.containsKey(hash(key));
    }

    public boolean containsValue(Object value) {
        clearQueue();
        return mIdentityKeyHashToVal.containsValue(value);
    }

    public Set entrySet() {
        return new AbstractSet() {
            public final void clear() {
                WeakIdentityHashMap.this.clear();
            }

            public final boolean contains(Object o) {
                // An argument that is not a Map.Entry throws ClassCastException here rather than
                // returning false.
                final Map.Entry entry = (Map.Entry) o;
                final Object key = entry.getKey();
                final Object val = entry.getValue();

                if(!WeakIdentityHashMap.this.containsKey(key))
                    return false;
                final Object fetched = WeakIdentityHashMap.this.get(key);
                // The key is matched by identity but the value by equals.
                return (val == null) ? (fetched == null) : (val.equals(fetched));
            }

            public final Iterator iterator() {
                return new WeakIdentityHashMapIterator(ITERATE_ENTRIES);
            }

            public final boolean remove(Object o) {
                if(contains(o)) {
                    WeakIdentityHashMap.this.remove(((Map.Entry) o).getKey());
                    return true;
                }
                return false;
            }

            public final int size() {
                return WeakIdentityHashMap.this.size();
            }
        };
    }

    public Object get(Object key) {
        if(key == null)
            key = NULL_KEY;
        clearQueue();
        return mIdentityKeyHashToVal.get(hash(key));
    }

    public Set keySet() {
        return new AbstractSet() {
            public final void clear() {
                WeakIdentityHashMap.this.clear();
            }

            public final boolean contains(Object o) {
                return WeakIdentityHashMap.this.containsKey(o);
            }

            public final Iterator iterator() {
                return new WeakIdentityHashMapIterator(ITERATE_KEYS);
            }

            public final boolean remove(Object o) {
                // Checking containsKey first lets the result report an existing mapping even when
                // its value is null.
                if(WeakIdentityHashMap.this.containsKey(o)) {
                    WeakIdentityHashMap.this.remove(o);
                    return true;
                }
                return false;
            }

            public final int size() {
                return WeakIdentityHashMap.this.size();
            }
        };
    }

    public Object put(Object key, Object value) {
        // Unlinking any existing entry first drops its old WeakReference from both reference maps,
        // so a re-put key is never iterated twice.
        final Object previous = remove(key);         // remove if present

        if(key == null)
            key = NULL_KEY;
        final Object hash = hash(key);
        mIdentityKeyHashToVal.put(hash, value);
        // Registering with mRefQueue is what lets clearQueue find this entry once the key is
        // collected.
        final WeakReference weakRef = new WeakReference(key, mRefQueue);
        mWeakRefToIdentityKeyHash.put(weakRef, hash);
        mIdentityKeyHashToWeakRef.put(hash, weakRef);
        return previous;
    }

    public Object remove(Object key) {
        if(key == null)
            key = NULL_KEY;
        clearQueue();
        final Object hash = hash(key);
        final Object retval = mIdentityKeyHashToVal.remove(hash);
        final WeakReference weakRef = (WeakReference) 
                             mIdentityKeyHashToWeakRef.remove(hash);
        if(weakRef != null) {
            mWeakRefToIdentityKeyHash.remove(weakRef);
        }
        return retval;
    }

    public int size() {
        // Draining first keeps collected keys out of the count. The size can still shrink between
        // calls as the collector runs.
        clearQueue();
        return mIdentityKeyHashToVal.size();
    }

    public Collection values() {
        return new AbstractCollection() {
            public final void clear() {
                WeakIdentityHashMap.this.clear();
            }

            public final Iterator iterator() {
                return new WeakIdentityHashMapIterator(ITERATE_VALUES);
            }

            public final int size() {
                return WeakIdentityHashMap.this.size();
            }
        };
    }

    //////////////////////////////////////////////////////////////////////

    /** Remove all GCed references from all internal data structures. */
    final void clearQueue() {
        Reference ref;
        // Each polled reference belongs to a collected key, so its hash can only be found through
        // the reference itself. Removing that hash from all three maps keeps them in step.
        while((ref = mRefQueue.poll()) != null) {
            final Object hash = mWeakRefToIdentityKeyHash.remove(ref);
            // A null hash means remove or clear already unlinked this reference before the
            // collector queued it.
            if(hash != null) {
                mIdentityKeyHashToVal.remove(hash);
                mIdentityKeyHashToWeakRef.remove(hash);
            }
        }
    }

    /** return the identity key of `key' */
    static Object hash(Object key) {
        // identityHashCode ignores equals and hashCode overrides, so equal but distinct keys get
        // separate entries; distinct keys with the same identity hash do too.
        return new IdentityKey(key);
    }

    /** Weakly holds a key; hashes by its identity hash and equals a key of the same live object. */
    static final class IdentityKey extends WeakReference {
        private final int mHash;

        IdentityKey(Object key) {
            super(key);
            mHash = System.identityHashCode(key);
        }

        public final int hashCode() {
            return mHash;
        }

        public final boolean equals(Object o) {
            // A collected key equals only itself, so clearQueue still finds its entry.
            final Object key = get();
            return o == this || (key != null && o instanceof IdentityKey && key == ((IdentityKey) o).get());
        }
    }

    /**
     * Special object to wrap null keys.  Using this object as sentinel for
     * null lets the public API accept null keys without special handling
     * at the levels below -- the iterator maps it back to null.
     */
    static final Object NULL_KEY = new Object();

    /** queue of Weak references whose referents have been GCed */
    ReferenceQueue mRefQueue;

    ///////////////////////////////////////////////////////////////////////
    /** Reference identity hash map */
    final HashMap mIdentityKeyHashToVal;

    /** Mapping from the WeakReference objects we're using to, guess
     *  what?, the identity keys of their referents! */
    final HashMap mWeakRefToIdentityKeyHash;

    /** Weak references we're storing keyed by __their__ key's
     *  identity keys. */
    final HashMap mIdentityKeyHashToWeakRef;

    //////////////////////////////////////////////////////////////////////

    private final void initRefQueue() {
        mRefQueue = new ReferenceQueue();
    }

    ///////////////////////////////////////////////////////////////////////
    public WeakIdentityHashMap() {
        this(21);
    }

    public WeakIdentityHashMap(int expectedMaxSize) {
        initRefQueue();
        // With a load factor of 1.0 a table rehashes only when it is full. For example, the
        // default 21 is rounded up to 32 buckets, and a rehash comes after the 32nd entry.
        mIdentityKeyHashToVal=new HashMap(    expectedMaxSize,1.0f);
        mWeakRefToIdentityKeyHash=new HashMap(expectedMaxSize,1.0f);
        mIdentityKeyHashToWeakRef=new HashMap(expectedMaxSize,1.0f);
    }

    /** A map holding the entries of another map
     *  @param m The map to make a copy of  */
    public WeakIdentityHashMap(Map m) {
        // Sizing to m avoids rehashing during putAll. Null keys in m are stored under NULL_KEY by
        // put.
        this(m.size());
        putAll(m);
    }

    final class SimpleEntry implements Map.Entry {
        Object key;

        public final Object getKey() {
            return key;
        }

        public final Object getValue() {
            return WeakIdentityHashMap.this.get(key);
        }

        public final Object setValue(Object value) {
            return WeakIdentityHashMap.this.put(key, value);
        }

        public final boolean equals(Object o) {
            if (o == this)
                return true;

            if (!(o instanceof Map.Entry))
                return false;
            Map.Entry rhs = (Map.Entry)o;

            return (getKey() == null ?
                     rhs.getKey() == null : getKey().equals(rhs.getKey())) && 
                   (getValue() == null ?
                     rhs.getValue() == null : getValue().equals(rhs.getValue()));
        }

        public final int hashCode() {
            return ((getKey() == null) ?   0 : getKey().hashCode()) ^
                   ((getValue() == null) ? 0 : getValue().hashCode());
        }

        SimpleEntry( Object key) {
            this.key = key;
        }
    }

    // Throws ConcurrentModificationException if anyone tries to
    // mess around with us afterwards, of course.  Assumes all clients
    // are cooperative!
    final class WeakIdentityHashMapIterator implements Iterator {
        public final boolean hasNext() {
            return mIdentityKeyIter.hasNext();
        }

        public final Object next() {
            Object identityKey;
            // get a non-null strong key reference
            do {
                // A hash whose key was collected but not yet drained yields null from ref.get()
                // and is skipped. mLastStrongKey keeps the returned key reachable until the next
                // call.
                identityKey = mIdentityKeyIter.next();
                final WeakReference ref = (WeakReference)  
                    mIdentityKeyHashToWeakRef.get(identityKey);
                if(ref != null) 
                    mLastStrongKey = ref.get();
            } while(mLastStrongKey == null);
            switch(mType) {
                // The sentinel is mapped back to null so callers never see NULL_KEY.
                case ITERATE_KEYS   : return (mLastStrongKey != NULL_KEY) ? mLastStrongKey : null;
                case ITERATE_VALUES : 
                        return mIdentityKeyHashToVal.get(identityKey);
                case ITERATE_ENTRIES: 
                        // The entry holds only the key. getValue and setValue go back through the
                        // map, so they reflect later puts.
                        return new SimpleEntry(mLastStrongKey != NULL_KEY ? mLastStrongKey :  null);
                default             : throw new Error(); // impossible
            }
        }

        public final void remove() {
            // Only valid after next has set a key. A second remove without another next throws.
            if(mLastStrongKey == null)
                throw new IllegalStateException();

            final Object identityKey = hash(mLastStrongKey);
            mIdentityKeyHashToVal.remove(identityKey);
            mIdentityKeyHashToWeakRef.remove(identityKey);
            // Removing through this iterator takes the hash out of mWeakRefToIdentityKeyHash, the
            // map being walked, without a ConcurrentModificationException.
            mIdentityKeyIter.remove();
            // lose reference in case someone calls next() on the master iter
            mLastStrongKey = null; 
        }

        // State
        /** Iterator over the identity keys held in
         *  mWeakRefToIdentityKeyHash */
        private Iterator mIdentityKeyIter;
        private final int mType;
        private Object mLastStrongKey;

        private final void initIterator() {
            // Iterates the hash values, so each live entry is visited once per WeakReference.
            mIdentityKeyIter = mWeakRefToIdentityKeyHash.values().iterator();
        }

        WeakIdentityHashMapIterator(int type) {
            initIterator();
            mType=type;
        }
    }
    static final int ITERATE_KEYS    = 1,
                     ITERATE_VALUES  = 2,
                     ITERATE_ENTRIES = 3;
}
