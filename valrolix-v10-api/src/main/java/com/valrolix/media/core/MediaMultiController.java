package com.valrolix.media.core;

/**
 * Media Controller class for synthesizing multiple players.
 */
public class MediaMultiController extends MediaController implements
		MediaControlListener {
	/** type of media controller. */
	public static final int TYPE = 0;

	/**
	 * <code>MediaMultiController</code> constructor.
	 */
	MediaMultiController() {
	}

	/**
	 * Create controller.
	 *
	 * @param _mc the {@link MediaControl}.
	 */
	protected void doCreate(MediaControl _mc) {
	}

	/**
	 * Set slave controller of the controller.
	 *
	 * @param _master master controller of this slave controller.
	 */
	public void setSlaveOf(MediaMultiController _master) {
	}

	/**
	 * Get the master controller.
	 *
	 * @return master controller.
	 */
	public MediaMultiController getMaster() {
		// Null whatever setSlaveOf was given, since the master is not stored.
		return null;
	}

	/**
	 * Get the tracks included in the player.
	 *
	 * @return the number of tracks included in the player.
	 */
	public int getTrackCount() {
		// Returns 0 tracks for every player.
		return 0;
	}

	/**
	 * Set panpot.
	 *
	 * @param _pan panpot to set.
	 */
	public void setPanpot(int _pan) {
	}

	/**
	 * Get panpot.
	 *
	 * @return panpot.
	 */
	public int getPanpot() {
		// Returns 0, which on the 0 to 100 pan scale of MultiControl means extreme left, whatever
		// setPanpot was given.
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.valrolix.media.core.MediaControlListener#stateChanged(com.valrolix.media.core.MediaControl, int, long)
	 */
	public void stateChanged(MediaControl _mc, int _state, long _time) {
	}

	/* (non-Javadoc)
	 * @see com.valrolix.media.core.MediaControlListener#repeated(com.valrolix.media.core.MediaControl)
	 */
	public void repeated(MediaControl _mc) {
	}

	/* (non-Javadoc)
	 * @see com.valrolix.media.core.MediaControlListener#errorOccurred(com.valrolix.media.core.MediaControl, int)
	 */
	public void errorOccurred(MediaControl _mc, int _errorCode) {
	}

	/* (non-Javadoc)
	 * @see com.valrolix.media.core.MediaControlListener#userEvent(com.valrolix.media.core.MediaControl, int)
	 */
	public void userEvent(MediaControl _mc, int _eventCode) {
	}

	/* (non-Javadoc)
	 * @see com.valrolix.media.core.MediaControlListener#seeked(com.valrolix.media.core.MediaControl, long)
	 */
	public void seeked(MediaControl _mc, long _time) {
	}
}
