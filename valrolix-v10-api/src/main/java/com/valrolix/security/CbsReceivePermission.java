package com.valrolix.security;

/**
 * <p>This class indicates whether the MIDlet receives Cell Broadcast Service (CBS) messages.</p>
 */
public class CbsReceivePermission extends Permission {

    /**
     * <p>Name of this permission.</p>
     */
    public static final String NAME = null;

    /**
     * <p>Creates a CbsReceivePermission class.</p>
     */
    CbsReceivePermission() {
        // Same arguments as CbsPermission: messaging group, session duration, no message, not
        // public.
        super(NAME, GROUP_MESSAGING, SESSION, null, false);
    }
}
