/*
 * Declares a ticker component made from an int handle; the constructor body is empty.
 */
package com.valrolix.joe;

public final class JoeTicker extends JoeComponent {

    public static final int TICKER = 0;

    public JoeTicker(int handle) {
    }
}
