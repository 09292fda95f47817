package com.valrolix.security;

/**
 * This class is the superclass for classes demonstrating permission 
 * information to the MIDlet life cycle and the information required 
 * to install the MIDlet suite.
 */
public abstract class Permission {

	/**
	 * Access permission.
	 */
	public static final int DENIED = 0;

	/**
	 * Access permission.
	 */
	public static final int ALLOWED = 0;

	/**
	 * Access duration, within a single application lifetime.
	 */
	public static final int BLANKET = 0;

	/**
	 * Access duration, within a single MIDlet life cycle.
	 */
	public static final int SESSION = 0;

	/**
	 * Access duration, single access.
	 */
	public static final int ONESHOT = 0;

	/**
	 * Permission undetermined.
	 */
	public static final int NOT_DECLARED = 0;

	/**
	 * Group of APIs performing a phone call.
	 */
	public static final int GROUP_PHONE_CALL = 0;

	/**
	 * Group of APIs accessing the network.
	 */
	public static final int GROUP_NET_ACCESS = 0;

	/**
	 * Group of APIs supporting messaging.
	 */
	public static final int GROUP_MESSAGING = 0;

	/**
	 * Group of APIs supporting shared RecordStore.
	 */
	public static final int GROUP_SHARE_RECORDSTORE = 0;

	/**
	 * APIs supporting auto start.
	 */
	public static final int GROUP_AUTO_INVOCATION = 0;

	/**
	 * Group of APIs supporting local connection.
	 */
	public static final int GROUP_LOCAL_CONNECTIVITY = 0;

	/**
	 * Group of APIs supporting recording.
	 */
	public static final int GROUP_RECORDING = 0;

	/**
	 * Group of APIs with the permission to read user data.
	 */
	public static final int GROUP_READ_USER_DATA = 0;

	/**
	 * Group of APIs with the permission to write user data.
	 */
	public static final int GROUP_WRITE_USER_DATA = 0;

	/**
	 * Creates a permission from its name, group, state, exception message
	 * and public flag.
	 */
	protected Permission(String name, int access, int scope, String exception, boolean isPublic) {
	}

	/**
	 * Gets the permission name.
	 * @return permission name
	 */
	public final String getName() {
		// Returns null whatever name was passed to the constructor, so callers must accept a null
		// name.
		return null;
	}

	/**
	 * Gets the permission category.
	 * @return permission category
	 */
	public final int getCategory() {
		// Category is not among the constructor arguments; this returns 0.
		return 0;
	}

	/**
	 * Gets the permission group.
	 * @return group
	 */
	public final int getGroup() {
		// Returns 0, which equals every GROUP_ constant in this class, so the value does not
		// identify a group.
		return 0;
	}

	/**
	 * Gets the state of the user for this permission.
	 * @return state state of user
	 */
	public final int getState() {
		// Returns 0, the same value as DENIED, ALLOWED and NOT_DECLARED.
		return 0;
	}

	/**
	 * Gets the highest state of the user for this permission.
	 * @return state highest state of user
	 */
	public final int getHighestState() {
		// Returns 0 whatever scope was passed at construction.
		return 0;
	}

	/**
	 * Determines whether to inform the user or not.
	 * @return if true, the user should be informed, false means that 
	 * the user is not informed
	 */
	public final boolean isPublic() {
		// Returns false even when constructed with isPublic true.
		return false;
	}

	/**
	 * Gets the exception message.
	 * @return the exception message
	 */
	public final String getException() {
		// Returns null; every subclass shown passes a null exception message anyway.
		return null;
	}
}
