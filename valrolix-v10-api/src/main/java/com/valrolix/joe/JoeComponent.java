/*
 * Base for the component types in this package, holding shared int constants for enabled, focused
 * and active states, focus policies, an invalid handle, true and false values, global colour
 * preferences and horizontal alignment.
 */
package com.valrolix.joe;

public abstract class JoeComponent {

    public static final int DISABLED = 0;
    public static final int ENABLED = 0;
    public static final int FOCUSED = 0;
    public static final int ACTIVE = 0;

    public static final int FOCUS_POLICY_OCCUPY = 0;
    public static final int FOCUS_POLICY_SMOOTH = 0;

    public static final int INVALID_HANDLE = 0;

    public static final int TRUE = 0;
    public static final int FALSE = 0;

    public static final int PREF_GLOBAL_COLOR_BACKGROUND = 0;
    public static final int PREF_GLOBAL_COLOR_FOREGROUND = 0;
    public static final int PREF_GLOBAL_COLOR_FOCUSED_BACKGROUND = 0;
    public static final int PREF_GLOBAL_COLOR_FOCUSED_FOREGROUND = 0;
    public static final int PREF_GLOBAL_COLOR_BORDER = 0;
    public static final int PREF_GLOBAL_COLOR_FOCUSED_BORDER = 0;

    public static final int ALIGN_X_CENTER = 0;
    public static final int ALIGN_X_LEFT = 0;
    public static final int ALIGN_X_RIGHT = 0;

    /**
     * Package-private, so only classes in com.valrolix.joe can subclass it.
     */
    JoeComponent() {
    }

    /**
     * Static with an empty body, so calling it changes no component.
     */
    public static final void init() {
    }

    /**
     * Final, so no subclass can change it; it returns 0 for every component, the same value as
     * INVALID_HANDLE.
     */
    public final int getHandle() {
        return 0;
    }
}
