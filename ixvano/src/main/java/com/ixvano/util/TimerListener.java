/*
 * One callback, told which Timer expired.
 */
package com.ixvano.util;

/**
 * Listener told when a {@link Timer} expires.
 */
public interface TimerListener {

    void timerExpired(Timer timer);
}
