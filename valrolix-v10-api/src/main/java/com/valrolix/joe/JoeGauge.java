/*
 * Declares a gauge component made from an int handle, with normal and indefinite modes and a
 * value-changed event.
 */
package com.valrolix.joe;

public final class JoeGauge extends JoeComponent {

    public static final int GAUGE = 0;
    public static final int NORMAL = 0;
    public static final int INDEFINITE = 0;

    public static final int VALUE_CHANGED = 0;

    public JoeGauge(int handle) {
    }
}
