package com.valrolix.rms;

import java.io.IOException;

import javax.microedition.rms.InvalidRecordIDException;

/**
 * A RecordManager represents the actual abstract manager for an OS
 * to access the physical record store for managing a record data
 * which is stored in the physical record store.
 */
public interface RecordManager {

	/**
	 * Generates an empty record object.
	 */
	Record getNew();

	/**
	 * Added next Record into the Record Store.
	 * 
	 * @param record
	 * 			Adding Record
	 */
	public abstract int add(Record record) throws IOException, RecordStoreManagerException, SecurityException, StrageFullException, IllegalArgumentException;

	/**
	 * Renturn a copy of recordid'd Record instance.
	 * 
	 * @param recordId
	 * 			generated from add method.
	 */
	Record get(int recordId) throws IOException, InvalidRecordIDException;

	/**
	 * Delete Specified Record from record store.
	 */
	 void delete(int recordId) throws IOException, InvalidRecordIDException;

	/**
	 * StrageFullException extends IOException, so catch it before IOException to tell a full store
	 * apart from other errors.
	 */
	void settle(int recordId, Record record) throws IOException, SecurityException, StrageFullException;

	/**
	 * By this method, a RecordManager closes all the records and releases it's resources.
	 */
	void release() throws IOException;

	void setPermissionOfOther(byte permission) throws IOException, SecurityException;

	String getName();

	int getVersion();

	int getCount();

	/**
	 * Unknown ids raise the checked InvalidRecordIDException here, while getSize and getCount
	 * declare no exceptions.
	 */
	int getRecordSize(int RecordId) throws InvalidRecordIDException;

	int getSize();

	long getLastModifiedTime();

	int getNewRecordId() throws RecordStoreManagerException;
	
	
	/**
	 * Of the enumeration calls, only initialize declares SecurityException and only getNextRecord
	 * declares IOException. getNextRecordId declares nothing.
	 */
	public abstract void initializeRecordEnumeration() throws SecurityException;
	public abstract void terminateRecordEnumeration();
	public abstract Record getNextRecord() throws IOException;
	public abstract int getNextRecordId();


}
