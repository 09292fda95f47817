package com.valrolix.security;

/**
 * This class indicates whether the MIDlet sends SMS messages.
 */
public class SmsPermission extends Permission {

	/**
	 * Name of this permission.
	 */
	public static final String NAME = null;

	/**
	 * Creates an <code>SmsPermission</code> class.
	 */
	SmsPermission() {
		// Messaging group with session duration, same as the CBS permissions.
		super(NAME, GROUP_MESSAGING, SESSION, null, false);
	}
}
