package com.valrolix.media.core;

/**
 * Media Resource class.
 */
public class MediaResource extends MediaBuffer {

	/**
	 * <code>MediaResource</code> constructor.
	 *
	 * @param _resName the name of resouce.
	 */
	public MediaResource(String _resName) {
	}

	/**
	 * <code>MediaResource</code> constructor.
	 *
	 * @param _type the resource type.
	 * @param _id the identification actual resource.
	 */
	public MediaResource(int _type, int _id) {
	}
}
