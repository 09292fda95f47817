/*
 * Logs "created" when built and logs each key passed to count, then answers count through
 * tiraRenamed_count.
 */
package com.example;

import java.util.Vector;

public class Counter {
    private Vector log = new Vector();

    public Counter() {
        log.addElement("created");
    }

    public int count(String key) {
        log.addElement(key);
        return tiraRenamed_count(key);
    }
}
