/*
 * Declares a check-box list box made from an int handle; the constructor body is empty.
 */
package com.valrolix.joe;

public final class JoeCheckBox extends JoeListBox {

    public static final int CHECKBOX = 0;

    public JoeCheckBox(int handle) {
    }
}
