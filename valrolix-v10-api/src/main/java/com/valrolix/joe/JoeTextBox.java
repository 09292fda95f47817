/*
 * Declares a text box input made from an int handle; the constructor body is empty.
 */
package com.valrolix.joe;

public final class JoeTextBox extends JoeTextInput {

    public static final int TEXTBOX = 0;

    public JoeTextBox(int handle) {
    }
}
