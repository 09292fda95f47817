package com.sun.kvem.midp.lcdui;

/**
 * Stand-in for the Wireless Toolkit emulator's special key table: the key that starts the
 * external text editor is the one named by the system property kvem.editkey (none when unset).
 */
public class SpecialKeys {

    public static boolean isStartEdit(int keyCode) {
        return Integer.toString(keyCode).equals(System.getProperty("kvem.editkey"));
    }
}
