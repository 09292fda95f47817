/*
 * Exposes a WeakIdentityHashMap through both the legacy Dictionary API and the Map API, with every
 * public method synchronized on this table and forwarded to one private map. Single-entry lookups,
 * puts and removals throw NullPointerException on a null key, and put also on a null value. Keys
 * stay weakly held and compared by identity, so entries can disappear between calls once their
 * keys are collected.
 */
package danger.util;

import java.util.Collection;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Map;
import java.util.Set;

/**
 * A synchronized Hashtable analog wrapped around WeakIdentityHashMap.
 * Keys are compared by reference identity and held weakly; the
 * single-entry methods reject null keys and values.
 */

public class WeakIdentityHashtable extends Dictionary implements Map {

    public synchronized void clear() {
        mImpl.clear();
    }

    /**
     * The Dictionary-style name for containsValue: values are matched with equals, not by
     * identity.
     */
    public synchronized boolean contains(final Object value) {
        if(value == null)
            throw new NullPointerException();
        return mImpl.containsValue(value);
    }

    public synchronized boolean containsKey(final Object key) {
        if(key == null)
            throw new NullPointerException();
        return mImpl.containsKey(key);
    }

    public synchronized boolean containsValue(final Object value) {
        if(value == null)
            throw new NullPointerException();
        return mImpl.containsValue(value);
    }

    /**
     * Collections.enumeration takes an iterator over the values view at this call, while the lock
     * is held.
     */
    public synchronized Enumeration elements() {
        return Collections.enumeration(mImpl.values());
    }

    public synchronized Set entrySet() {
        return mImpl.entrySet();
    }

    /**
     * equals and hashCode use the map's inherited AbstractMap logic, which walks its entries.
     */
    public synchronized boolean equals(Object o) {
        return mImpl.equals(o);
    }

    public synchronized Object get(Object key) {
        if(key == null)
            throw new NullPointerException();

        return mImpl.get(key);
    }

    public synchronized int hashCode() {
        return mImpl.hashCode();
    }

    public synchronized boolean isEmpty() {
        return mImpl.isEmpty();
    }

    public synchronized Enumeration keys() {
        return Collections.enumeration(mImpl.keySet());
    }

    public synchronized Set keySet() {
        return mImpl.keySet();
    }

    /**
     * The map first removes any entry for the same object, then stores a new weak reference, so
     * the old value is returned.
     */
    public synchronized Object put(Object key, Object value) {
        if(key==null || value==null)
            throw new NullPointerException();

        return mImpl.put(key, value);
    }

    /**
     * There are no null checks here, so null keys or values in t reach the map's own put
     * unchecked.
     */
    public synchronized void putAll(Map t) {
        mImpl.putAll(t);
    }

    public synchronized Object remove(Object key) {
        if(key == null)
            throw new NullPointerException();

        return mImpl.remove(key);
    }

    public synchronized int size() {
        return mImpl.size();
    }

    public synchronized String toString() {
        return mImpl.toString();
    }

    public synchronized Collection values() {
        return mImpl.values();
    }

    /**
     * The table's only state; every method takes this table's lock before touching it.
     */
    private final WeakIdentityHashMap mImpl;

    ///////////////////////////////////////////////////////////////////////
    public WeakIdentityHashtable() {
        mImpl=new WeakIdentityHashMap();
    }

    public WeakIdentityHashtable(int expectedMaxSize) {
        mImpl=new WeakIdentityHashMap(expectedMaxSize);
    }

    /** A table holding the entries of another map
     *  @param m The map to make a copy of  */
    public WeakIdentityHashtable(Map m) {
        mImpl=new WeakIdentityHashMap(m);
    }
}
