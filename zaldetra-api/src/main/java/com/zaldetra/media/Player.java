/*
 * Static playback calls for clips and tones with a repeat count; every method returns at once,
 * keeping no state or listeners.
 */
package com.zaldetra.media;

public class Player {

	public static void notifySoundEvent(int ev_notify, int type) {
	}

	public static void play(Clip clip, int repeat_count) {

	}

	public static void playBackground(Clip clip, int repeat_count) {
	}

	public static void play(DualTone tone, int repeat_count) {

	}

	public static void pause() {
	}

	public static void stop() {
	}

	public static void resume() {
	}

	public static void addPlayerListener(PlayerListener listener) {

	}
}
