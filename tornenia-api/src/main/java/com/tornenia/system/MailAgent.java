package com.tornenia.system;

import com.tornenia.phonedata.MailData;

import java.io.IOException;

/**
 * Enables electronic mail transfer to be used on the handset.
 * This class is a singleton.
 * When sending and receiving mail,
 * an application will be suspended while operating the optional mail UI.
 * Send/receive result messages are delivered to
 * {@link MailTransportListener}.
 * <ul>
 * <li> send operations based on MailData.</li>
 * <li> receive operations based on our console. A virtual application cannot call it.</li>
 * <li> receive operations based on MailData (in the case where delivery is full).</li> </ul>
 * <p><b>Caution:</b></p>
 * Only when the user has executed "send settings" to do other than
 * sending/receiving a message can the {@link #send} and {@link #receiveRemainder}
 * methods be executed. An error value would then be returned immediately
 * from the {@link MailTransportListener} listener
 * {@link MailTransportListener#MAIL_FAILED}.
 *
 * @see MailTransportListener
 */
public class MailAgent {

    /**
     * Constructor. A singleton is used, and all constructors are private.
     */
    private MailAgent() {
    }

    /**
     * Gets an instance of
     * {@link MailAgent}.
     */
    public static MailAgent getInstance() {
        // A private constructor plus a throwing getInstance means no MailAgent instance is
        // available. send, receiveRemainder and checkMailSize cannot be reached by callers.
        throw new RuntimeException();
    }

    /**
     * Sets a listener for mail transmission/reception.
     *
     * @param l MailTransportListener to be set
     */
    public void setMailTransportListener(MailTransportListener l) {
        // Throws for any listener, so no MailTransportListener result such as MAIL_FAILED (-1) is
        // delivered.
        throw new RuntimeException();
    }

    /**
     * Sends mail based on the {@link com.tornenia.phonedata.MailData} object that conforms to the sendability conditions.
     *
     * @param mail {@link com.tornenia.phonedata.MailData} object to be sent.
     *             Return value option
     *             ({@link com.tornenia.phonedata.MailData#setCommittedSent}).
     *             Note that consent of the user is requested here.
     * @throws IOException Other issues occur during the send process.
     * @see MailData#send()
     */
    public void send(MailData mail) throws IOException {
        // Throws RuntimeException instead of the declared IOException, so an IOException handler
        // alone is not enough.
        throw new RuntimeException();
    }

    /**
     * Receives messages on the mail that have not yet been received.
     *
     * @throws IOException Other issues occur during the receive process.
     * @see MailData#getMessageLen()
     * @see MailData#receiveRemainder()
     */
    public void receiveRemainder(MailData mail) throws IOException {
        // The mail argument is not read before the throw.
        throw new RuntimeException();
    }

    /**
     * Verifies the number of RAW bytes of the mail data to be set.
     * For details regarding this method, see {@link MailData#setRawData}.
     *
     * @param form {@link com.tornenia.phonedata.MailData} object beforeimportElementRawData is used
     * @throws NullPointerException form is null
     * @throws IOException          Other issues occur during the check process.
     * @return Number of RAW bytes of the mail data to be set within the confines of a device
     */
    public int checkMailSize(MailData form) throws IOException {
        // A null form does not produce NullPointerException here because the plain
        // RuntimeException comes first. A catch for NullPointerException alone does not catch it.
        throw new RuntimeException();
    }

}
