/*
 * Static key-input and mode entry points, plus key-event and mode codes. Every method body is
 * empty, and each one that returns a value returns 0.
 */
package com.braberex.lcdui;

public class OEMAutomata {
	public static int nativeHandleInput(int mode, int keyCode,  byte[] buf1, byte[] buf2) { return 0; }
	public static int nativeGetSupportModeCount() { return 0; }
	public static void nativeGetSupportedModes(byte[] modes) {}
	public static void nativeSetCurrentMode(int mode) {}
	public static int nativeGetCurrentMode() { return 0; }

    public static final int KEY_FLUSH = -99;

    public static final int KEY_PRESSEVENT = 2;
    public static final int KEY_RELEASEEVENT = 3;
    public static final int KEY_REPEATEVENT = 4;

    /**
     * These mode codes run from 0 to 4. They differ from the IM_ codes in OEMInputMethodHandler:
     * Hangul is 3 here but 5 there.
     */
    public static final int MODE_ENG_LARGE = 0;
    public static final int MODE_ENG_SMALL = 1;
    public static final int MODE_NUMBER = 2;
    public static final int MODE_HANGUL = 3;
    public static final int MODE_SYMBOL = 4;
}
