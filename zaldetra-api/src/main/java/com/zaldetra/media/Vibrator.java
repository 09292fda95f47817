/*
 * Static vibration call that returns at once, ignoring its duration argument.
 */
package com.zaldetra.media;

public class Vibrator {

	public static void vibrate(int duration_ms) {
	}

}
