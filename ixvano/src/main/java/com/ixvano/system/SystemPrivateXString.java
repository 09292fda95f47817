/*
 * Static helpers for XString values, image and graphics checks, forced termination and security
 * logging, each wrapper paired with a private native. The image and graphics natives return int
 * codes, and IS_CAPSULED, set to 1, is the value to compare them against. As written, the wrappers
 * return null or false, and the void ones do nothing.
 */
package com.ixvano.system;

import com.ixvano.lang.XString;
import com.ixvano.ui.Graphics;
import com.ixvano.ui.Image;

/**
 * Final and package-private, so only com.ixvano.system can reach these helpers.
 */
final class SystemPrivateXString {

    static XString createXString() {
        return null;
    }

    static boolean isCapsuledImage(Image image) {
        return false;
    }

    static boolean isCapsuledGraphics(Graphics graphics) {
        return false;
    }

    static void terminateByForce(String errMsg) {
    };

    static void saveXStringValue(XString xstr, String data) {

    };

    static String loadXStringValue(XString xstr) {
        return null;
    }

    static void writeSecurityLog(String xPath) {
    };

    private native static String loadXStringValue0(XString xstr);

    private native static void saveXStringValue0(XString xstr, String data);

    private native static int isCapsuledGraphics0(Graphics graphics);

    private native static int isCapsuledImage0(Image image);

    private native static XString instantiate();

    private native static void terminateByForce0();

    /**
     * The native takes the path as bytes, while writeSecurityLog takes it as a String.
     */
    private native static void writeSecurityLog0(byte[] xPath);

    private static final int IS_CAPSULED = 1;
}
