/*
 * Gives a vibrator handle; each factory call returns a new instance, and setActive always returns
 * false.
 */
package jp.co.zenravel.mobile.device;

public class Vibrator {
	public static Vibrator getDefaultVibrator() {
		return new Vibrator();
	}
	
	public boolean setActive(boolean isActive) {
		return false;
	}
	
	public void interval(int count, int on, int off) {
	}
}
