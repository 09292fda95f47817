package com.tornenia.system;

/**
 * A mail transmission/reception listener.
 * To send/receive mail using the {@link MailAgent} API, or to perform other transmission requests,
 * it is necessary to implement this interface.
 * Callback is not guaranteed to be executed immediately after an application has started (procMIDlet.start()).
 * <p><b>Caution:</b></p>
 * While mail can be received in a MIDlet environment,
 * the {@link #messageReceived} method cannot be received in the same content.
 *
 * @see MailAgent
 * @see MailAgent#checkMailSize(com.tornenia.phonedata.MailData)
 * @see MailAgent#send(com.tornenia.phonedata.MailData)
 * @see MailAgent#receiveRemainder(com.tornenia.phonedata.MailData)
 */
public interface MailTransportListener {

    /**
     * Send operation was successful.
     */
    public static final int MAIL_SUCCEEDED = 0x0;

    /**
     * Send operation was not possible for some reason.
     */
    public static final int MAIL_FAILED = -0x1;

    /**
     * The user has stopped transmission on the mobile entity,
     * or a system event has occurred.
     */
    public static final int MAIL_STOP = -0x2;

    /**
     * The transmission of some of the documents related to a mail
     * message or mail to be transmitted has been stopped.
     */
    public static final int MAIL_PART_FAILED = -0x3;

    /**
     * Other transmission errors occurred.
     */
    public static final int MAIL_UNKNOWN = -0x4;

    /**
     * Send completed.
     *
     * @param result Send result status.
     *               This matches
     *               the result of
     *               {@link MailAgent#send(com.tornenia.phonedata.MailData)}.
     */
    void mailSent(int result);

    /**
     * Delivery of all mail messages completed.
     *
     * @param result Result status from the time of reception
     */
    void messageReceived(int result);

}
