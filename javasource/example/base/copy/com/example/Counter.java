/*
 * count returns the Integer stored under a name, or 0 when the name has none, and never adds to
 * the table itself.
 */
package com.example;

import java.util.Hashtable;

/** Counts named events. */
public class Counter {
    private Hashtable counts = new Hashtable();

    public Counter() {
        counts.clear();
    }

    public int count(String name) {
        Integer n = (Integer) counts.get(name);
        return n == null ? 0 : n.intValue();
    }
}
