package com.valrolix.media.core;

import java.util.Hashtable;

/**
 * Media Control class.
 */
public abstract class MediaControl {
	/** state of no data. */
	public static final int NO_DATA = 0;
	/** state of data set. */
	public static final int DATA_SET = 0;
	/** state of ready. */
	public static final int READY = 0;
	/** state of started. */
	public static final int STARTED = 0;
	/** state of paused. */
	public static final int PAUSED = 0;
	/** state of error. */
	public static final int ERROR = 0;

	/** contents includes video. */
	public static final int CONTENTS_VIDEO = 0;
	/** contents includes audio. */
	public static final int CONTENTS_AUDIO = 0;

	/**
	 * <code>MediaControl</code> constructor.
	 */
	MediaControl() {
	}

	/**
	 * <code>MediaControl</code> constructor.
	 *
	 * @param _type the media type.
	 */
	public MediaControl(int _type) {
	}

	/**
	 * <code>MediaControl</code> constructor.
	 *
	 * @param _deviceType the device type.
	 */
	public MediaControl(String _deviceType) {
	}

	/**
	 * <code>MediaControl</code> constructor.
	 *
	 * @param _type the media type.
	 */
	public MediaControl(MediaType _type) {
	}

	/**
	 * Create <code>MediaControl</code>.
	 *
	 * @param _mediaType the media type.
	 */
	public void create(MediaType _mediaType) {
	}

	/**
	 * Checks whether streaming is supported.
	 *
	 * @return true if the <code>MediaControl</code> supports media streaming;
	 * false otherwise.
	 */
	public boolean canStream() {
		// Always false, whatever media type or buffer has been set.
		return false;
	}

	/**
	 * Return MIME type.
	 *
	 * @return MIME type represented as a String.
	 */
	public String getMimeType() {
		// Null rather than a MIME string, so check it before comparing.
		return null;
	}

	/**
	 * Sets the media buffer to use.
	 *
	 * @param buf the media buffer to set.
	 */
	public void set(MediaBuffer buf) {
	}

	/**
	 * Load media buffer.
	 */
	public void load() {
	}

	/**
	 * Start media playback.
	 */
	public void start() {
	}

	/**
	 * Stop media playback.
	 */
	public void stop() {
	}

	/**
	 * Pause media playback.
	 */
	public void pause() {
	}

	/**
	 * Restart media playback.
	 */
	public void restart() {
	}

	/**
	 * Unload media buffer.
	 */
	public void unload() {
	}

	/**
	 * Unset the media buffer.
	 */
	public void unset() {
	}

	/**
	 * Change the playing count.
	 *
	 * @param _count the loop count.
	 */
	public void setLoop(int _count) {
	}

	/**
	 * Return the state that <code>MediaControl</code> instance.
	 *
	 * @return the state of this instance.
	 */
	public int getState() {
		// Returns 0 whether or not start, pause or stop was called, since no state is kept.
		return 0;
	}

	/**
	 * Return the type of contents that includes.
	 *
	 * @return the type of contents that includes.
	 */
	public int getIncludedContents() {
		// Returns 0 whatever buffer was set.
		return 0;
	}

	/**
	 * Get the duration of media playback.
	 *
	 * @return the duration in microseconds.
	 */
	public long getDuration() {
		// Duration in microseconds. It is 0 for any media, so callers that divide by it must guard
		// against zero.
		return 0;
	}

	/**
	 * Forward/backward to the given position.
	 *
	 * @param _time time to continue to playback.
	 */
	public void setTime(long _time) {
	}

	/**
	 * Return the current playback position.
	 *
	 * @return current position.
	 */
	public long getTime() {
		// Returns 0 regardless of setTime, so a seek is not reflected here.
		return 0;
	}

	/**
	 * Get the media controller.
	 *
	 * @param _type the controller type.
	 * @return the media controller for the given type.
	 * @see MediaEventController#TYPE
	 * @see MediaTempoController#TYPE
	 * @see MediaVideoController#TYPE
	 * @see MediaSnapshotController#TYPE
	 * @see MediaMetaDataController#TYPE
	 * @see MediaSyncController#TYPE
	 * @see MediaSpeedController#TYPE
	 * @see MediaMultiController#TYPE
	 */
	public MediaController getController(int _type) {
		// Null for every type named in the see tags, so callers must check before casting to a
		// controller subclass.
		return null;
	}

	/**
	 * Get the names of user controller.
	 *
	 * @return the name lists.
	 */
	public Hashtable getUserControllerNames() {
		// Null rather than an empty table, so check before enumerating.
		return null;
	}

	/**
	 * Add listener.
	 *
	 * @param _listener the listener to add.
	 * @param _isUser true if user listener.
	 */
	public void addListener(MediaControlListener _listener, boolean _isUser) {
	}

	/**
	 * Remove listener.
	 *
	 * @param _listener the listener to remove.
	 * @param _isUser true if user listener.
	 */
	public void removeListener(MediaControlListener _listener, boolean _isUser) {
	}

	/**
	 * Initialize.
	 */
	public static void init() {
	}
}
