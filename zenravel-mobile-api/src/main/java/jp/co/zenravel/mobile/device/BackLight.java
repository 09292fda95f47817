/*
 * Gives a backlight handle; each factory call builds a new instance, and isActive always returns
 * false.
 */
package jp.co.zenravel.mobile.device;

public class BackLight {
	public static BackLight getDefaultBackLight() {
		return new BackLight();
	}
	
	public void setActive(boolean isActive) {
	}
	
	public boolean isActive() {
		return false;
	}
}
