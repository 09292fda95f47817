package com.valrolix.media.control;

import com.valrolix.media.AbstractControl;
import com.valrolix.media.core.MediaControl;

import javax.microedition.media.control.RateControl;

/**
 * {@link AbstractControl} class for rate.
 */
public class RateControlImpl extends AbstractControl implements RateControl {

	/**
	 * <code>RateControlImpl</code> constructor.
	 */
	public RateControlImpl() {
	}

	/**
	 * Set the rate of playback.
	 *
	 * @param millirate the playback rate to set.
	 * @return the actual playback rate set.
	 */
	public int setRate(int millirate) {
		// Returns 0 whatever millirate is asked for. Nothing is stored, so getRate() does not
		// change.
		return 0;
	}

	/**
	 * Get the current playback rate.
	 *
	 * @return an int value of current playback rate.
	 */
	public int getRate() {
		// Returns 0 whether or not setRate was called.
		return 0;
	}

	/**
	 * Get the maximum supported playback rate.
	 *
	 * @return the maximum supported playback rate; -1 if no limitation applies.
	 */
	public int getMaxRate() {
		// Returns 0 here, not -1.
		return 0;
	}

	/**
	 * Get the minimum supported playback rate.
	 *
	 * @return the minimum supported playback rate; -1 if no limitation applies.
	 */
	public int getMinRate() {
		// Returns 0, so together with getMaxRate() the reported range is 0 to 0.
		return 0;
	}

	/**
	 * Create.
	 *
	 * @param mc the {@link MediaControl} to create.
	 */
	protected void doCreate(MediaControl mc) {
	}
}
