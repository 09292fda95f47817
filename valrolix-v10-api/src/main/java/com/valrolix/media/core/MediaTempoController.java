package com.valrolix.media.core;

/**
 * Media Controller class for tempo.
 */
public class MediaTempoController extends MediaController {
	/** type of media controller. */
	public static final int TYPE = 0;

	/**
	 * <code>MediaTempoController</code> constructor.
	 */
	MediaTempoController() {
	}

	/**
	 * Get tempo.
	 *
	 * @return tempo.
	 */
	public int getTempo() {
		// Returns 0 whatever tempo was set.
		return 0;
	}

	/**
	 * Set tempo.
	 *
	 * @param _tempo the tempo to set.
	 * @return tempo.
	 */
	public int setTempo(int _tempo) {
		// Returns 0 for any requested tempo, since nothing is stored.
		return 0;
	}
}
