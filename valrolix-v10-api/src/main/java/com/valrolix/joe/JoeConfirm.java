/*
 * Declares a confirmation component made from an int handle, with constants for its kind, an HTTP
 * type, a response, and one-shot, session and blanket scopes.
 */
package com.valrolix.joe;

public final class JoeConfirm extends JoeComponent {

    public static final int CONFIRM = 0;
    public static final int TYPE_HTTP = 0;
    public static final int RESPONSE = 0;

    public static final int ONESHOT = 0;
    public static final int SESSION = 0;
    public static final int BLANKET = 0;

    public JoeConfirm(int handle) {
    }
}
