package com.valrolix.media.control;

import com.valrolix.media.AbstractControl;
import com.valrolix.media.core.MediaControl;

import javax.microedition.media.control.MetaDataControl;

/**
 * {@link AbstractControl} class for metadata.
 */
public final class MetaDataControlImpl extends AbstractControl implements MetaDataControl {

	/**
	 * <code>MetaDataControlImpl</code> constructor.
	 */
	public MetaDataControlImpl() {
	}

	/**
	 * Get a list of all metadata keys supported.
	 *
	 * @return all metadata keys as encoded by the MetaDataControl implementation.
	 */
	public String[] getKeys() {
		// Null rather than an empty array, so loops over the keys must check for null first.
		return null;
	}

	/**
	 * Get the value of a metadata key field as a string.
	 *
	 * @param key the metadata key field.
	 * @return value the metadata value for the key field.
	 */
	public String getKeyValue(String key) {
		// Null for every key, including a key taken from getKeys().
		return null;
	}

	/**
	 * Create.
	 *
	 * @param mc the {@link MediaControl} to create.
	 */
	protected final void doCreate(MediaControl mc) {
	}
}
