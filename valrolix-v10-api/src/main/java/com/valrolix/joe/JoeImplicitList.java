/*
 * Declares an implicit list box made from an int handle; the constructor body is empty.
 */
package com.valrolix.joe;

public final class JoeImplicitList extends JoeListBox {

    public static final int IMPLICITLIST = 0;

    public JoeImplicitList(int handle) {
    }
}
