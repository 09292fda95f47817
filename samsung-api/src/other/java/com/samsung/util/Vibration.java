/*
 * Vibration control that does nothing: isSupported returns false, and start and stop return
 * immediately.
 */
package com.samsung.util;

// Empty implementation

public final class Vibration {
	/**
	 * @return always false
	 */
    public static boolean isSupported() {
        return false;
    }

    /**
     * Duration and strength are ignored, so any values, including zero or negative, are accepted.
     */
    public static void start(int duration, int strength)
    {
    }

    public static void stop() {}

    private static void start0(int duration, int strength) {}

    private static void stop0() {}

    private static boolean isSupported0() {
        return false;
    }

}
