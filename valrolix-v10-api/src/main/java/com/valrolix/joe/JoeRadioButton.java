/*
 * Declares a radio-button list box made from an int handle; the constructor body is empty.
 */
package com.valrolix.joe;

public final class JoeRadioButton extends JoeListBox {

    public static final int RADIOBUTTON = 0;

    public JoeRadioButton(int handle) {
    }
}
