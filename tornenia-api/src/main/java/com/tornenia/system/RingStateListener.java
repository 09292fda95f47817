package com.tornenia.system;

/**
 * Receives the notification of incoming calls and other ringtones via the {@link RingStateListener}.
 */
public interface RingStateListener {

    /**
     * Notification of starting ringtones. The ringing times are overlapped
     * (vibration calls {@link #ringStarted()}
     * calls every time even if there are overlaps).
     */
    void ringStarted();

    /**
     * Notification of stopping ringtones. This is called at the timing when all the overlapped
     * vibrations are completed.
     */
    void ringStopped();

}
