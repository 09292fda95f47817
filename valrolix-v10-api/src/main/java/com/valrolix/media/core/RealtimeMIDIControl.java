package com.valrolix.media.core;

/**
 * <code>MediaControl</code> class for Realtime MIDI.
 */
public final class RealtimeMIDIControl extends MediaControl {

	/**
	 * Create.
	 *
	 * @param _mt the {@link MediaType} to create.
	 */
	public void create(MediaType _mt) {
	}

	/**
	 * Set.
	 *
	 * @param _mb the {@link MediaBuffer} to set.
	 */
	public void set(MediaBuffer _mb) {
	}

	/**
	 * Load.
	 */
	public void load() {
	}

	/**
	 * Start.
	 */
	public void start() {
	}

	/**
	 * Stop.
	 */
	public void stop() {
	}

	/**
	 * Pause.
	 */
	public void pause() {
	}

	/**
	 * Restart.
	 */
	public void restart() {
	}

	/**
	 * Unload.
	 */
	public void unload() {
	}

	/**
	 * Get time.
	 */
	public long getTime() {
		// Returns 0 regardless of setTime, which stores nothing.
		return 0;
	}

	/**
	 * Set time.
	 */
	public void setTime(long _time) {
	}

	/**
	 * Unset.
	 */
	public void unset() {
	}

	/**
	 * Get controller.
	 */
	public MediaController getController(int _type) {
		// Null for every type, so check before casting.
		return null;
	}
}
