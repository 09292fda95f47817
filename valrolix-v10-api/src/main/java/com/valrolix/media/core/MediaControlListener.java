package com.valrolix.media.core;

/**
 * Media Control Listener interface.
 */
public interface MediaControlListener {

	/** state of changed. */
	public static final int STATE_CHANGED = 0;
	/** state of stopped at time. */
	public static final int STOPPED_AT_TIME = 0;
	/** state of end of media. */
	public static final int END_OF_MEDIA = 0;
	/** state of duration updated. */
	public static final int DURATION_UPDATED = 0;
	/** state of device unavailable. */
	public static final int DEVICE_UNAVAILABLE = 0;
	/** state of device available. */
	public static final int DEVICE_AVAILABLE = 0;
	/** state of record started. */
	public static final int RECORD_STARTED = 0;
	/** state of record stopped. */
	public static final int RECORD_STOPPED = 0;
	/** state of repeated. */
	public static final int REPEATED = 0;
	/** state of error. */
	public static final int ERROR = 0;
	/** state of record error. */
	public static final int RECORD_ERROR = 0;

	/**
	 * Notify that the player state has changed.
	 *
	 * @param _mc the {@link MediaControl}.
	 * @param _event the event to notify.
	 * @param _time time to notify.
	 * @see #STATE_CHANGED
	 * @see #STOPPED_AT_TIME
	 * @see #END_OF_MEDIA
	 * @see #DURATION_UPDATED
	 * @see #DEVICE_UNAVAILABLE
	 * @see #DEVICE_AVAILABLE
	 * @see #RECORD_STARTED
	 * @see #RECORD_STOPPED
	 */
	public void stateChanged(MediaControl _mc, int _event, long _time);

	/**
	 * Notify that the repetation of player has been repeated.
	 *
	 * @param _mc the {@link MediaControl}.
	 * @see #REPEATED
	 */
	public void repeated(MediaControl _mc);

	/**
	 * Notify that an error in player occurred.
	 *
	 * @param _mc the {@link MediaControl}.
	 * @param _error the error to report.
	 * @see #ERROR
	 * @see #RECORD_ERROR
	 */
	public void errorOccurred(MediaControl _mc, int _error);

	/**
	 * Notify that the player received an user event.
	 *
	 * @param _mc the {@link MediaControl}.
	 * @param _type the event to notify.
	 */
	public void userEvent(MediaControl _mc, int _type);

	/**
	 * Notify that the set time method has been called in any Player implementing this interface,
	 * but only when that time changed Player-related state.
	 *
	 * @param _mc the {@link MediaControl}.
	 * @param _time time to notify.
	 */
	public void seeked(MediaControl _mc, long _time);

}
