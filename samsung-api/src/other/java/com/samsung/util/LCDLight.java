/*
 * Backlight control that does nothing: isSupported returns false, and on and off return without
 * effect.
 */
package com.samsung.util;

// Empty implementation

public final class LCDLight {
	/**
	 * @return always false
	 */
    public static boolean isSupported() {
        return false;
    }

    /**
     * The value argument is ignored and not range-checked.
     */
    public static void on(int value) {}

    public static void off() {}

    private static void on0(int value) {}

    private static void off0() {}

    private static boolean isSupported0() {
        return false;
    }

}
