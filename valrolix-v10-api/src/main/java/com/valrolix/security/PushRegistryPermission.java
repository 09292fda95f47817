package com.valrolix.security;

/**
 * Permission for the push registry.
 */
public class PushRegistryPermission extends Permission {
	/**
	 * Name of this permission.
	 */
	public static final String NAME = null;

	/**
	 * Creates a <code>PushRegistryPermission</code> class.
	 */
	PushRegistryPermission() {
		// Auto-invocation group, session duration, no exception message, not public.
		super(NAME, GROUP_AUTO_INVOCATION, SESSION, null, false);
	}
}
