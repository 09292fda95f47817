/*
 * A checked exception whose String constructor discards its message.
 */
package com.valrolix.rms;

public class RecordStoreManagerException extends Exception {

	public RecordStoreManagerException() {}

	public RecordStoreManagerException(String msg) {} // ignore msg
}
