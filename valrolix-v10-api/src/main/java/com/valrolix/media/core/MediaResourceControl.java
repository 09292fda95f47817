package com.valrolix.media.core;

/**
 * <code>MediaControl</code> class for resource.
 */
public final class MediaResourceControl extends MediaControl {

	/**
	 * <code>MediaResourceControl</code> constructor.
	 *
	 * @param _type the resource type.
	 */
	public MediaResourceControl(int _type) {
	}

	/**
	 * <code>MediaResourceControl</code> constructor.
	 *
	 * @param _resName the name of resouce.
	 */
	public MediaResourceControl(String _resName) {
	}

	/**
	 * <code>MediaResourceControl</code> constructor.
	 *
	 * @param _type the media type.
	 */
	public MediaResourceControl(MediaType _type) {
	}
}
