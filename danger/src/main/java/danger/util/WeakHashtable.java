/*
 * Wraps a WeakHashMap so that every method is synchronized on this object, usable both as a
 * Dictionary and as a Map. Like Hashtable, it rejects null in single-entry lookups, put and
 * remove. Entries can vanish between calls once their keys are only weakly reachable, so size and
 * contents may change without any call here.
 */
package danger.util;

import java.util.Collection;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

// synchronized version of WeakHashMap

public class WeakHashtable extends Dictionary implements Map {

    /**
     * Holds all state; set once in a constructor and only touched inside this class's synchronized
     * methods.
     */
    private final WeakHashMap mImpl;

    public synchronized void clear() {
	mImpl.clear();
    }
    
    /**
     * Legacy Hashtable name that checks values, not keys, exactly as containsValue does.
     */
    public synchronized boolean contains(Object value) {
        if (value == null)
            throw new NullPointerException();
	return mImpl.containsValue(value);
    }

    public synchronized boolean containsKey(Object key) {
        if (key == null)
            throw new NullPointerException();
	return mImpl.containsKey(key);
    }

    public synchronized boolean containsValue(Object value) {
        if (value == null)
            throw new NullPointerException();
	return mImpl.containsValue(value);
    }

    /**
     * This enumeration and the keys, keySet, entrySet and values results are backed by mImpl, so
     * using them after the call returns happens outside this object's lock.
     */
    public synchronized Enumeration elements() {
	return java.util.Collections.enumeration(mImpl.values());
    }
    
    public synchronized Set entrySet() {
	return mImpl.entrySet();
    }

    public synchronized boolean equals(Object o) {
	return mImpl.equals(o);
    }

    public synchronized Object get(Object key) {
        if (key == null)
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
	return java.util.Collections.enumeration(mImpl.keySet());
    }

    public synchronized Set keySet() {
	return mImpl.keySet();
    }

    public synchronized Object put(Object key, Object value) {
        if (key == null || value == null)
            throw new NullPointerException();
	return mImpl.put(key,value);
    }

    /**
     * Unlike put, the entries of t are not checked for null here.
     */
    public synchronized void putAll(Map t) {
	mImpl.putAll(t);
    }

    public synchronized Object remove(Object key) {
        if (key == null)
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

    public WeakHashtable() {
	mImpl = new WeakHashMap();
    }
    
    public WeakHashtable(int initialCapacity) {
	mImpl = new WeakHashMap(initialCapacity);
    }

    public WeakHashtable(int initialCapacity, float loadFactor) {
	mImpl = new WeakHashMap(initialCapacity, loadFactor);
    }

    public WeakHashtable(Map m) {
	mImpl = new WeakHashMap(m);
    }
}
