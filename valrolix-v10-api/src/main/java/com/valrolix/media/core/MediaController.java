package com.valrolix.media.core;

/**
 * Media Controller class.
 */
public abstract class MediaController {

	/**
	 * <code>MediaController</code> constructor.
	 */
	MediaController() {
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
	 * Return the type of <code>MediaController</code>.
	 *
	 * @return the type.
	 */
	public final int getType() {
		// Returns 0 for every subclass. Use instanceof to tell controllers apart.
		return 0;
	}
}
