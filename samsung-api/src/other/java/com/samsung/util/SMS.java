package com.samsung.util;

// Empty implementation

public class SMS {
	/**
	 * @return always false
	 */
    public static boolean isSupported() {
        return false;
    }

    /**
     * Nothing is sent, which matches isSupported always returning false.
     */
    public static void send(SM message) {}
}
