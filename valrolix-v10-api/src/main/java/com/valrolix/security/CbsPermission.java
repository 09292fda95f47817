package com.valrolix.security;

/**
 * <p>This class indicates whether the MIDlet uses the Cell Broadcast Service (CBS).
 */
public class CbsPermission extends Permission {

    /**
     * <p>Name of this permission.
     */
    public static final String NAME = null;

    /**
     * <p>Creates a CbsPermission class.</p>
     */
    CbsPermission() {
        // Messaging group, session duration, no exception message, user not informed.
        super(NAME, GROUP_MESSAGING, SESSION, null, false);
    }
}
