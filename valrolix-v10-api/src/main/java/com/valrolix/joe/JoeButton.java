/*
 * Declares a button component made from an int handle, with BUTTON and PUSHED constants.
 */
package com.valrolix.joe;

public final class JoeButton extends JoeComponent {

    public static final int BUTTON = 0;
    public static final int PUSHED = 0;

    public JoeButton(int handle) {
    }
}
