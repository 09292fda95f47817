package com.tornenia.system;

/**
 * Interface that receives the notification of a wakeup.
 */
public interface WakeupListener {

    /**
     * Notification of a wakeup.
     *
     * @param reason The cause of the wakeup.
     */
    void wakeup(int reason);

}
