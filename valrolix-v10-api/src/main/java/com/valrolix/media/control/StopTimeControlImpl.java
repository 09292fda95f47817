package com.valrolix.media.control;

import com.valrolix.media.AbstractControl;
import com.valrolix.media.core.MediaControl;

import javax.microedition.media.control.StopTimeControl;

/**
 * {@link AbstractControl} class for stop time.
 */
public final class StopTimeControlImpl extends AbstractControl implements StopTimeControl {

	/**
	 * <code>StopTimeControlImpl</code> constructor.
	 */
	public StopTimeControlImpl() {
	}

	/**
	 * Return the time at which Player is stopped automatically.
	 *
	 * @return the time in media time after which media will be stopped.
	 * The value returned will be in microseconds.
	 * The returned <tt>stopTime</tt> is <tt>StopTimeControl.RESET</tt>
	 * if no stopTime has been set.
	 */
	public long getStopTime() {
		// Returns 0, a media time of zero microseconds, which is not StopTimeControl.RESET.
		// setStopTime stores nothing, so the result is 0 after any call.
		return 0;
	}

	/**
	 * Set the time to stop the media.
	 *
	 * @param stopTime the time in media time after which media stops.
	 * The value provided is in micro-seconds.
	 */
	public void setStopTime(long stopTime) {
	}

	/**
	 * Create.
	 *
	 * @param mc the {@link MediaControl} to create.
	 */
	protected final void doCreate(MediaControl mc) {
	}
}
