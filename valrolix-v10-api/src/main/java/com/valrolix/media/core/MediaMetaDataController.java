package com.valrolix.media.core;

/**
 * Media Controller class for metadata.
 */
public class MediaMetaDataController extends MediaController {
	/** type of media controller. */
	public static final int TYPE = 0;

	/**
	 * <code>MediaMetaDataController</code> constructor.
	 */
	MediaMetaDataController() {
	}

	/**
	 * Create controller.
	 *
	 * @param _mc the {@link MediaControl}.
	 */
	protected void doCreate(MediaControl _mc) {
	}

	/**
	 * Create controller.
	 *
	 * @param _controlType the control type.
	 * @param _mediaType the media type.
	 */
	protected void doCreate(int _controlType, int _mediaType) {
	}

	/**
	 * Get all key names.
	 *
	 * @return all key names.
	 */
	public String[] getKeys() {
		// Null rather than an empty array, so check before iterating.
		return null;
	}

	/**
	 * Get the value of metadata with the specified key name.
	 *
	 * @param _keyName the key name.
	 * @return the value of metadata.
	 */
	public Object getKeyValue(String _keyName) {
		// Null for every key name, so a missing key and a present one look the same.
		return null;
	}
}
