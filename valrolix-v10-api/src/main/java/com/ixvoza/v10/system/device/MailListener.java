/*
 * Declares a listener whose received method is passed one of the four int message kinds declared
 * here.
 */
package com.ixvoza.v10.system.device;

public interface MailListener {
    public static final int SMS = 0;
    public static final int MMS = 0;
    public static final int CBS = 0;
    public static final int WEB = 0;

    public void received(int type);
}
