package com.valrolix.security;

/**
 * Permission for sharing a RecordStore.
 */
public class ShareRecordStorePermission extends Permission {
	/**
	 * Name of this permission.
	 */
	public static final String NAME = null;

	/**
	 * Creates a <code>ShareRecordStorePermission</code> class.
	 */
	ShareRecordStorePermission() {
		// Shared RecordStore group, session duration, no exception message, user not informed.
		super(NAME, GROUP_SHARE_RECORDSTORE, SESSION, null, false);
	}
}
