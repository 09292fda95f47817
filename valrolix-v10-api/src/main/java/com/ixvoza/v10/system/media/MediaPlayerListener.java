package com.ixvoza.v10.system.media;

/**
 * Receives notifications about state changes of a media player.
 */
public interface MediaPlayerListener {
	/**
	 * The replay completion constant.
	 * The system notifies the application that the replay of media resources has finished.
	 */
	public static final int PLAYED = 0;
	/**
	 * The stop completion constant.
	 * The system notifies the application that the stopping of the action 
	 * of media resources has finished.
	 */
	public static final int STOPPED = 0;
	/**
	 * The pause completion constant.
	 * The system notifies the application that the action of media 
	 * resources have paused successfully.
	 */
	public static final int PAUSED = 0;

	/**
	 * Called when the state of the media player changes.
	 * @param reason Notified status.
	 * @see com.ixvoza.v10.system.media.MediaPlayer
	 */
	public void mediaStateChanged(int reason);
}
