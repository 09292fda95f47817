/*
 * Declares a title component made from an int handle; the constructor body is empty.
 */
package com.valrolix.joe;

public final class JoeTitle extends JoeComponent {

    public static final int TITLE = 0;

    public JoeTitle(int handle) {
    }
}
