package com.valrolix.media.core;

/**
 * Media Storage class.
 */
public class MediaStorage extends MediaBuffer {

	/**
	 * <code>MediaStorage</code> constructor.
	 *
	 * @param _data the data of storage.
	 */
	public MediaStorage(byte[] _data) {
	}

	/**
	 * <code>MediaStorage</code> constructor.
	 *
	 * @param _mimeType the MIME type.
	 * @param _data the data of storage.
	 */
	public MediaStorage(String _mimeType, byte[] _data) {
	}

	/**
	 * <code>MediaStorage</code> constructor.
	 *
	 * @param _type the media type.
	 * @param _data the data of storage.
	 */
	public MediaStorage(int _type, byte[] _data) {
	}

	/**
	 * <code>MediaStorage</code> constructor.
	 *
	 * @param _type the media type.
	 * @param _data the data of storage.
	 */
	public MediaStorage(MediaType _type, byte[] _data) {
	}
}
