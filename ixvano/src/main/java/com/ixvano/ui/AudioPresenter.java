package com.ixvano.ui;

import java.util.Hashtable;

public class AudioPresenter implements MediaPresenter {

	/**
	 * Attribute ids. PRIORITY, SYNC_MODE, TRANSPOSE_KEY, SET_VOLUME and CHANGE_TEMPO use 1 to 5.
	 * Vendor attributes take 64 to 127 and option attributes 128 to 255.
	 */
	public static final int PRIORITY = 1;
	/**
	 * MIN_, NORM_ and MAX_PRIORITY span 1 to 10. Sharing the number 1 with PRIORITY does not
	 * collide, because ids and values are separate arguments of setAttribute(int id, int value).
	 */
	public static final int MIN_PRIORITY = 1;
	public static final int NORM_PRIORITY = 5;
	public static final int MAX_PRIORITY = 10;
	public static final int SYNC_MODE = 2;
	/**
	 * ATTR_SYNC_OFF and ATTR_SYNC_ON are 0 and 1, read as values rather than ids.
	 */
	public static final int ATTR_SYNC_OFF = 0;
	public static final int ATTR_SYNC_ON = 1;
	public static final int TRANSPOSE_KEY = 3;
	public static final int SET_VOLUME = 4;
	public static final int CHANGE_TEMPO = 5;
	protected static final int MIN_VENDOR_ATTR = 64;
	protected static final int MAX_VENDOR_ATTR = 127;
	/**
	 * Event codes run from 1 to 6, with vendor events at 64 to 127. These numbers overlap the
	 * attribute ids but form a separate space.
	 */
	public static final int AUDIO_PLAYING = 1;
	public static final int AUDIO_STOPPED = 2;
	public static final int AUDIO_COMPLETE = 3;
	public static final int AUDIO_SYNC = 4;
	public static final int AUDIO_PAUSED = 5;
	public static final int AUDIO_RESTARTED = 6;
	protected static final int MIN_VENDOR_AUDIO_EVENT = 64;
	protected static final int MAX_VENDOR_AUDIO_EVENT = 127;
	public static final int MIN_OPTION_ATTR = 128;
	public static final int MAX_OPTION_ATTR = 255;

	private MediaSound mediaSound = null;
	private MediaListener listener = null;

	// Internal fields
	boolean syncMode;
	/**
	 * Package-private, so any class in com.ixvano.ui can read or change these without going
	 * through setAttribute.
	 */
	int syncChannel;
	int syncKey;

	// Attributes
	int priority;
	int port;
	int keyShift;
	int tempo;
	int volume;
	int timePos;
	int loop;
	int panpot;
	int track_assignment;
	boolean port_player;

	/**
	 * One table is shared by every presenter in the class. Hashtable's own methods are
	 * synchronized.
	 */
	private static Hashtable presenters = new Hashtable();

	/**
	 * Protected, so outside this package only subclasses construct presenters this way; other
	 * callers use the static getAudioPresenter overloads.
	 */
	protected AudioPresenter() {
		// nothing
	}

	private AudioPresenter(int port) {
	}

	/**
	 * Obtains the AudioPresenter object.
	 */
	public static AudioPresenter getAudioPresenter() {
		return null;
	}

	/**
	 * Obtains the AudioPresenter object.
	 * 
	 * @param port Port number
	 */
	public static AudioPresenter getAudioPresenter(int port) {
		return null;
	}

	/**
	 * Gets the playing time of this sound.
	 */
	public int getCurrentTime() {
		return 0;
	}

	/**
	 * Get the media resource
	 * 
	 * @see com.ixvano.ui.MediaPresenter#getMediaResource()
	 */
	public MediaResource getMediaResource() {
		return null;
	}

	/**
	 * Starts playing sound data
	 * 
	 * @see com.ixvano.ui.MediaPresenter#play()
	 */
	public void play() {
	}

	/**
	 * Initializes or changes the AudioPresenter's settings
	 * 
	 * @param id Attribute's symbolic constant
	 * @param value Value for the designated attribute
	 * @see com.ixvano.ui.MediaPresenter#setAttribute(int, int)
	 */
	public void setAttribute(int id, int value) {
	}

	/**
	 * Allows the synchronization authoring of position data to be performed for the medium to be played back.
	 * 
	 * @param id Attribute's symbolic constant
	 * @param value Value for the designated attribute
	 */
	public void setSyncEvent(int id, int value) {
	}

	/**
	 * Sets the data to be played to the AudioPresenter object.
	 * 
	 * @param md MediaData
	 */
	public void setData(MediaData md) {
	}

	/**
	 * Registers an event listener of the AudioPresenter.
	 * 
	 * @param ml Target listener
	 * @see com.ixvano.ui.MediaPresenter#setMediaListener(com.ixvano.ui.MediaListener)
	 */
	public void setMediaListener(MediaListener ml) {
	}

	/**
	 * 再生するサウンドを設定する
	 * 
	 * @param ms 設定するサウンド
	 */
	public void setSound(MediaSound ms) {
		return;
	}

	/**
	 * Stops sound playing or pause.
	 * 
	 */
	public void stop() {
		return;
	}

	/**
	 * Starts playing sound data.
	 *
	 * @param loop Number of repeats
	 */
	public void play(int loop) {
		return;
	}

	/**
	 * Suspends the playback of sounds.
	 */
	public void pause() {
		return;
	}

	/**
	 * Restarts the playback of sounds.
	 */
	public void restart() {
		return;
	}

	static void fireMediaEvent(int event, int param) {
	}

}
