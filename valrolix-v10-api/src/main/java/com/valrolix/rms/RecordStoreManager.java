package com.valrolix.rms;

import java.io.IOException;

import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Interface for managing record stores; each record store is
 * accessed through a {@link RecordManager}.
 */
public interface RecordStoreManager {

	/**
	 * This is a compile-time constant false, so javac may drop code guarded by it.
	 */
	public static final boolean DEBUG_IO = false;
	public static final byte PERMISSION_NONE = 0;
	public static final byte PERMISSION_READ = 0;
	public static final byte PERMISSION_WRITE = 0;
	public static final byte PERMISSION_ADMIN = 0;
	/**
	 * Declared as a byte, so any name-length limit kept here must fit in -128 to 127.
	 */
	public static final byte MAX_RECORDSTORE_NAME_LENGTH = 0;

	/**
	 * Close all the RecordStores and clean up 
	 * RecordStoreManager itself.
	 */
	void release() throws IOException, RecordStoreManagerException;

	/**
	 * Add new RecordStore having passed storeName.
	 */
	int add(String name, byte permission) throws RecordStoreManagerException, IOException, StrageFullException;

	/**
	 * Delete exist RecordStore.
	 */
	void delete(String name) throws RecordStoreNotFoundException, RecordStoreManagerException, IOException;

	/**
	 * Open, Create specified RecordStore.
	 * 
	 * @return RecordStore instance conforming to platform.
	 */
	RecordManager getRecordManager(String name, String vendorName, String suiteName) throws RecordStoreManagerException, RecordStoreNotFoundException, IOException;

	/**
	 * @return the total size of garbage space of RMS in a machine.
	 */
	int getGarbageSize();

	/**
	 * Searchs all record store, and returns the list including 
	 * resopect to saved record store.
	 * List component is string.
	 * 
	 * @return if null, it means that no record store exists.
	 */
	String[] listRecordStores();

	/**
	 * Returns a boolean with no checked exceptions, unlike add, delete and getRecordManager.
	 */
	boolean isExistRecordStore(String name);
}
