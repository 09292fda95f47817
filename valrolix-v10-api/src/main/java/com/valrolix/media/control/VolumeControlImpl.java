package com.valrolix.media.control;

import com.valrolix.media.AbstractControl;
import com.valrolix.media.core.MediaControl;

import javax.microedition.media.control.VolumeControl;

/**
 * {@link AbstractControl} class for volume.
 */
public final class VolumeControlImpl extends AbstractControl implements VolumeControl {

	/**
	 * <code>VolumeControlImpl</code> constructor.
	 */
	public VolumeControlImpl() {
	}

	/**
	 * Get the current volume setting as a linear point-code level value.
	 *
	 * @return an int value setting
	 * between 0 and 100 inclusive representing
	 * the sound level for this VolumeControl;
	 * -1 if setLevel has never been called.
	 */
	public int getLevel() {
		// Returns 0 on every call. This lies in the 0 to 100 range, and -1 is never returned, even
		// before setLevel.
		return 0;
	}

	/**
	 * Set the sound level, as a linear point-code value.
	 *
	 * @param level the abstracted sound level, between 0 and 100 inclusive.
	 * @return the new abstracted sound level that has been set.
	 */
	public int setLevel(int level) {
		// Returns 0 whatever level is passed, so a caller checking the result sees 0 even after
		// asking for 100.
		return 0;
	}

	/**
	 * Mute the sound.
	 *
	 * @param flag false to unmute the sound, true to mute it.
	 */
	public void setMute(boolean flag) {
	}

	/**
	 * Returns true if the sound is muted.
	 *
	 * @return false if Java code has called setMute with false as the parameter; true if not.
	 */
	public boolean isMuted() {
		// Always false, because setMute(true) is not recorded.
		return false;
	}

	/**
	 * Create.
	 *
	 * @param mc the {@link MediaControl} to create.
	 */
	protected final void doCreate(MediaControl mc) {
	}
}
