package mmpp.media;

/**
 * This class allows applications to control the phone's vibration.
 */
public final class Vibration {

	/**
	 * Starts vibration of the device with specified strength and duration.
	 * 
	 * @param strength
	 * @param duration
	 */
	public static void start(int strength, int duration) {
	}

	/**
	 * Stops the vibration of handset if it's vibrating.
	 */
	public static void stop() {
	}

	/**
	 * Returns the level number of vibration settings
	 * 
	 * @return the number of vibration level
	 */
	public static int getLevelNum() {
		// Always one level, so a caller that maps strength onto levels has only a single level to
		// choose from.
		return 1;
	}
}
