package com.tornenia.phonedata;

import java.io.IOException;

/**
 * Interface that represents a mail in the receiving directory.
 * In a directory, all newly incoming mails are put. The oldest received mail is
 * deleted automatically, if the number of received unread mails exceeds
 * 200 or the number of received read mails exceeds 50 (it must be 100 or less
 * in all cases). See {@link PhoneDataConnector#getElementCount} and
 * {@link PhoneDataConnector#getRestCount} when writing
 * to this directory.
 *
 * @see PhoneDataConnector
 */
public interface ReceivedMailBox extends PhoneData {

    /**
     * Gets the number of unread emails.
     *
     * @throws IOException Exception other than a secrecy error.
     */
    int getUnReadMailCount() throws IOException;

}
