package com.valrolix.media.core;

/**
 * <code>MediaControl</code> class for storage.
 */
public final class MediaStorageControl extends MediaControl {

	/**
	 * <code>MediaStorageControl</code> constructor.
	 *
	 * @param _data
	 *      -MP4 data<br>
	 *      -PNG image
	 */
	public MediaStorageControl(byte[] _data) {
	}

	/**
	 * <code>MediaStorageControl</code> constructor.
	 *
	 * @param _type the media type.
	 */
	public MediaStorageControl(int _type) {
	}

	/**
	 * <code>MediaStorageControl</code> constructor.
	 *
	 * @param _mime the MIME type.
	 */
	public MediaStorageControl(String _mime) {
	}

	/**
	 * <code>MediaStorageControl</code> constructor.
	 *
	 * @param _type the media type.
	 */
	public MediaStorageControl(MediaType _type) {
	}
}
