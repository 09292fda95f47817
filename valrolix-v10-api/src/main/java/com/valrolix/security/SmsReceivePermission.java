package com.valrolix.security;

/**
 * This class indicates whether the MIDlet receives SMS messages.
 */
public class SmsReceivePermission extends Permission {

	/**
	 * Name of this permission.
	 */
	public static final String NAME = null;

	/**
	 * Creates an <code>SmsReceivePermission</code> class.
	 */
	SmsReceivePermission() {
		// Identical arguments to SmsPermission; only the class separates sending from receiving.
		super(NAME, GROUP_MESSAGING, SESSION, null, false);
	}
}
