/*
 * Abstract base for text input components, with constants for input constraints such as email,
 * numeric, phone, URL and decimal, capitalisation modes, and a text-changed event; only this
 * package can subclass it.
 */
package com.valrolix.joe;

public abstract class JoeTextInput extends JoeComponent {

    public static final int ANY = 0;
    public static final int EMAILADDR = 0;
    public static final int NUMERIC = 0;
    public static final int PHONENUMBER = 0;
    public static final int URL = 0;
    public static final int DECIMAL = 0;

    public static final int CAPS_UNDEFINE = 0;
    public static final int CAPS_WORD = 0;
    public static final int CAPS_SENTENCE = 0;

    public static final int TEXT_CHANGED = 0;

    JoeTextInput() {
    }
}
