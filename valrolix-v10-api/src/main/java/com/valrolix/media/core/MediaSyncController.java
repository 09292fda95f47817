package com.valrolix.media.core;

/**
 * Media Controller class for synchronizing.
 */
public final class MediaSyncController extends MediaController {
	/** type of media controller. */
	public static final int TYPE = 0;

	/**
	 * <code>MediaSyncController</code> constructor.
	 */
	MediaSyncController() {
	}

	/**
	 * Use this instance as a master clock controller.
	 *
	 * @param _master the master to use.
	 */
	public void useClockOf(MediaSyncController _master) {
	}

	/**
	 * Get clock.
	 *
	 * @return clock.
	 */
	public long getClock() {
		// Returns 0 whether or not useClockOf set a master.
		return 0;
	}
}
