package com.tornenia.phonedata;

/**
 * Interface that represents a mail in the send directory.
 * The sent mail data is automatically dismissed when the defined upper limit
 * of 30 data objects is exceeded. See {@link PhoneDataConnector#getElementCount}
 *
 * @see PhoneDataConnector
 */
public interface SentMailBox extends PhoneData {
}
