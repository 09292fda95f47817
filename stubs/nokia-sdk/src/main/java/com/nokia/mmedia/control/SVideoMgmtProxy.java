package com.nokia.mmedia.control;

/**
 * Stand-in for the Nokia SDK's video management proxy, through which the SDK's lcdui video
 * classes reach the emulator's video output. The emulator here has no video output.
 */
public class SVideoMgmtProxy {

    public SVideoMgmtProxy() {
    }
}
