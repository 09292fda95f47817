package com.skt.m;

/**
 * Listener for short messages, set with {@link SMS#setSMSListener(SMSListener)}.
 */
public interface SMSListener {
}
