package com.valrolix.joe;

public abstract class JoeList extends JoeComponent {

    public static final int WRAP_DEFAULT = 0;
    public static final int WRAP_ON = 0;
    public static final int WRAP_OFF = 0;

    public static final int SELECTION_CHANGED = 0;

    /**
     * Package-private, so list types can only be defined in com.valrolix.joe.
     */
    JoeList() {
    }
}
