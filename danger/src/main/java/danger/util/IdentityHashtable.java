/*
 * Gives the Hashtable-style Dictionary and Map API over an IdentityHashMap, so keys match by
 * reference (==) rather than by equals. Each method is synchronized on the table and forwards to
 * the inner map, while get, put, remove and the contains methods reject null keys or values with
 * NullPointerException, as Hashtable does.
 */
package danger.util;

import java.io.Serializable;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.IdentityHashMap;

public class IdentityHashtable extends Dictionary implements java.util.Map, Cloneable, Serializable
{
    /**
     * All mappings live here; the wrapper keeps no other state.
     */
    final private java.util.IdentityHashMap mImpl;
  
    public synchronized void clear() { mImpl.clear(); }
    /**
     * Builds a new table from this one's mappings; keys and values are shared, not copied.
     */
    public synchronized Object clone() { return new IdentityHashtable(this); }
    /**
     * Same result as containsValue; this is the Dictionary-era name.
     */
    public synchronized boolean contains(Object value) {
        if (value == null) throw new NullPointerException();
        return mImpl.containsValue(value);
    }
    public synchronized boolean containsKey(Object key) {
        if (key == null) throw new NullPointerException();
        return mImpl.containsKey(key);
    }
    public synchronized boolean containsValue(Object value) {
        if (value == null) throw new NullPointerException();
        return mImpl.containsValue(value);
    }
    public synchronized Enumeration elements() {
        return java.util.Collections.enumeration(mImpl.values());
    }
    /**
     * The returned sets and collections are live views of the inner map, so later changes show
     * through them and iterating them happens outside this lock.
     */
    public synchronized java.util.Set entrySet() { return mImpl.entrySet(); }
    public synchronized boolean equals(Object o) { return mImpl.equals(o); }
    public synchronized Object get(Object key) {
        if (key == null) throw new NullPointerException();
        return mImpl.get(key);
    }
    public synchronized int hashCode() { return mImpl.hashCode(); }
    public synchronized boolean isEmpty() { return mImpl.isEmpty(); }
    public synchronized Enumeration keys() {
        return java.util.Collections.enumeration(mImpl.keySet());
    }
    public synchronized java.util.Set keySet() { return mImpl.keySet(); }
    public synchronized Object put(Object key, Object value) {
        if (key == null || value == null) throw new NullPointerException();
        return mImpl.put(key, value);
    }
    public synchronized void putAll(java.util.Map t) {
        mImpl.putAll(t);
    }
    public synchronized Object remove(Object key) {
        if (key == null) throw new NullPointerException();
        return mImpl.remove(key);
    }
    public synchronized int size() { return mImpl.size(); }
    public synchronized String toString() { return mImpl.toString(); }
    public synchronized java.util.Collection values() {
        return mImpl.values();
    }
    public IdentityHashtable() { mImpl = new IdentityHashMap(); }
    /**
     * expectedMaxSize is passed to IdentityHashMap as a sizing hint, not a limit.
     */
    public IdentityHashtable(int expectedMaxSize) { mImpl = new IdentityHashMap(expectedMaxSize); }
    public IdentityHashtable(java.util.Map m) { mImpl = new IdentityHashMap(m); }
}
