package com.valrolix.rms;

/**
 * Describing abstract access way to PDA record.
 * 
 * 
 */
public interface Record {

	/**
	 * setData reports its outcome as an int and declares no checked exception.
	 */
	int setData(byte[] data);

	byte[] getData();

	int getSize();

	int getRecordId();
}
