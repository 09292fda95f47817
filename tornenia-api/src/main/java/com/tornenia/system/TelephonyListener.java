package com.tornenia.system;

/**
 * Receives the notification of incoming calls via the {@link TelephonyListener}.
 */
public interface TelephonyListener {

    /**
     * Notification of receiving a call. An application may request to use the mobile handset UI in this method.
     * The application can either answer or turn down the ringtone in the mobile handset UI.
     *
     * @param pnum Telephone number of the caller.
     * @param pname Name of the caller.
     */
    void ring(String pnum, String pname);

    /**
     * Notification of an unanswered call. This is called in response to the cancel of a call that stopped.
     */
    void ignored();

}
