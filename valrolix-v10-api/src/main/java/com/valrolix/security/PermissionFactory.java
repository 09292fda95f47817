package com.valrolix.security;

/**
 * Factory for getting instances of the Permission classes based on the
 * runtime environment.
 */
public class PermissionFactory {

	/**
	 * Gets the <code>PermissionFactory</code> instance.
	 * @return the factory instance
	 */
    public static final PermissionFactory getFactory() {
        // Returns null, so callers must check before calling getPermission on it.
        return null;
    }

	/**
	 * Gets a <code>Permission</code> object for the given name.
	 * @param name the permission name
	 * @return an instance of <code>Permission</code>
	 */
    public final Permission getPermission(String name) {
        // Returns null for any name, including null.
        return null;
    }
}
