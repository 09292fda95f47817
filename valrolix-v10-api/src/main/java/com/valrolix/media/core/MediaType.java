package com.valrolix.media.core;

import java.util.Vector;

/**
 * Media type class.
 */
public class MediaType {

	/** the base number of device type. */
	public static final int DEVICE_BASE = 0;

	/**
	 * <code>MediaType</code> constructor.
	 *
	 * @param _mimeType the MIME type.
	 * @param _mediaType the media type.
	 * @param _deviceType the device type.
	 */
	MediaType(String _mimeType, int _mediaType, int _deviceType) {
	}

	/**
	 * Get media type instance from media type.
	 *
	 * @param _type the media type.
	 * @return the {@link MediaType}.
	 */
	public static MediaType getFromMediaType(int _type) {
		// Null for any type number.
		return null;
	}

	/**
	 * Get media type instance from device type.
	 *
	 * @param _dtype the device type.
	 * @return the {@link MediaType}.
	 */
	public static MediaType getFromDeviceType(String _dtype) {
		// Null for any device name.
		return null;
	}

	/**
	 * Get media type instance from MIME type.
	 *
	 * @param _mimeType the MIME type.
	 * @return the {@link MediaType}.
	 */
	public static MediaType getFromMimeType(String _mimeType) {
		// Null for any MIME string, so known and unknown types look alike.
		return null;
	}

	/**
	 * Get media type instance from data.
	 *
	 * @param _data the data.
	 * @return the {@link MediaType}.
	 */
	public static MediaType getFromData(byte[] _data) {
		// Null for any data. The array is not inspected, so an empty or null array raises no
		// exception.
		return null;
	}

	/**
	 * Get all supported types.
	 *
	 * @return supported types as vector.
	 */
	final static public Vector getAllSupportedTypes() {
		// Null, not an empty Vector.
		return null;
	}

	/**
	 * Check support of streaming.
	 *
	 * @return true if this MediaType supports streaming.
	 */
	public boolean canStream() {
		// Always false.
		return false;
	}

	/**
	 * Get MIME type.
	 *
	 * @return MIME type.
	 */
	public String getMIMEType() {
		// Null, so check it before comparing.
		return null;
	}

	/**
	 * Get media type.
	 *
	 * @return media type.
	 */
	public int getMediaType() {
		// Returns 0 for every instance.
		return 0;
	}
}
