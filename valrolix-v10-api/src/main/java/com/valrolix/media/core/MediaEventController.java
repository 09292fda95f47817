package com.valrolix.media.core;

/**
 * Media Controller class for event.
 */
public class MediaEventController extends MediaController {
	/** type of media controller. */
	public static final int TYPE = 0;

	/**
	 * Get a specified error cause.
	 *
	 * @param _index index to get.
	 * @return description of error cause.
	 */
	public String getErrorCause(int _index) {
		// Null for every index, including negative ones, and no bounds check is made.
		return null;
	}

	/**
	 * Get a type of the specified user event.
	 *
	 * @param _index index to get.
	 * @return the type as string.
	 */
	public String getUserType(int _index) {
		// Null for any index.
		return null;
	}

	/**
	 * Get a parameter value of the specified user event.
	 *
	 * @param _index index to get.
	 * @return parameter value of the user event.
	 */
	public Object getUserParam(int _index) {
		// Null for any index, so callers must check before casting the parameter.
		return null;
	}
}
