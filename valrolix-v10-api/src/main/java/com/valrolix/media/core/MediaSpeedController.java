package com.valrolix.media.core;

/**
 * Media Controller class for speed.
 */
public class MediaSpeedController extends MediaController {
	/** type of media controller. */
	public static final int TYPE = 0;

	/**
	 * <code>MediaSpeedController</code> constructor.
	 */
	MediaSpeedController() {
	}

	/**
	 * Create controller.
	 *
	 * @param _mc the {@link MediaControl}.
	 */
	protected void doCreate(MediaControl _mc) {
	}

	/**
	 * Get speed.
	 *
	 * @return speed.
	 */
	public int getSpeed() {
		// Returns 0 at all times.
		return 0;
	}

	/**
	 * Set speed.
	 *
	 * @param _speed the speed to set.
	 * @return updated speed.
	 */
	public int setSpeed(int _speed) {
		// Returns 0 whatever speed is asked for, since nothing is stored.
		return 0;
	}

	/**
	 * Get maximum speed.
	 *
	 * @return maximum speed.
	 */
	public int getMaxSpeed() {
		// Maximum speed is 0.
		return 0;
	}

	/**
	 * Get minimum speed.
	 *
	 * @return minimum speed.
	 */
	public int getMinSpeed() {
		// Minimum speed is 0 too, so the reported range is 0 to 0.
		return 0;
	}
}
