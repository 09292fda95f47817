package com.valrolix.security;

/**
 * An <code>HttpsPermission</code> indicates whether the MIDlet uses
 * the Secure Hypertext Transfer Protocol (SSL, TLS)
 */
public class HttpsPermission extends Permission {

	/**
	 * Name of this permission.
	 */
	public static final String NAME = null;

	/**
	 * Creates an <code>HttpsPermission</code> class.
	 */
	HttpsPermission() {
		// Network access group with blanket duration, unlike the session-scoped messaging
		// permissions; not public.
		super(NAME, GROUP_NET_ACCESS, BLANKET, null, false);
	}
}
