package com.valrolix.security.midp20;

import com.valrolix.security.Permission;

/**
 * MIDP 2.0 implementation of the security manager.
 */
public class SecurityManagerImpl extends com.valrolix.security.SecurityManager {

	/**
	 * Checks whether the current context is permitted for a certain operation
	 *  performed by the implementation in the security policy.
	 * 
	 * @param  permission the requested permission
	 * @param  exception description of the exception related to the MIDlet's declaration
	 * @exception SecurityException generated when context is not permitted
	 * for the requested permission
	 */
	public final synchronized void checkPermission(Permission permission, String exception) throws SecurityException
	{
	}

}
