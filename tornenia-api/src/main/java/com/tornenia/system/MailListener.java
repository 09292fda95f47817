/*
 * Delivers each incoming mail as a single received call with its sender, subject and an int kind.
 */
package com.tornenia.system;

/**
 * Incoming mail notification, registered with {@link DeviceControl#setMailListener(MailListener)}.
 */
public interface MailListener {

    void received(String from, String subject, int kind);
}
