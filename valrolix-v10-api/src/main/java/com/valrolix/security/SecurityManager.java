package com.valrolix.security;

/**
 * Checks permissions for the current runtime environment.
 */
public abstract class SecurityManager {

	/**
	 * Creates a <code>SecurityManager</code>.
	 */
	protected SecurityManager() { /** empty */ }

	/**
	 * Checks whether the current context is permitted for a certain operation
	 * by the implementation in the security policy.
	 * @param  permission the requested permission
	 * @param  exception description of the exception related to the MIDlet's declaration
	 * @exception SecurityException generated when context is not permitted for the requested permission
	 */
	public abstract void checkPermission(Permission permission, String exception);

	/**
	 * Security Manager for the current runtime environment.
	 * @return the instance of SecurityManager that manages runtime security policy; 
	 * returns <code>null</code> if the security manager does not exist.
	 */
	public static final SecurityManager getManager() {
		// Returns null, the documented case of no security manager; callers must test for null
		// rather than call checkPermission on the result.
		return null;
	}
}
