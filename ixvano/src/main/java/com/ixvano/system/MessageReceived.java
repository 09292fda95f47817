package com.ixvano.system;

import com.ixvano.lang.XString;

/**
 * Final, with a package-private constructor, so received messages are built only inside this
 * package.
 */
public final class MessageReceived extends Message {

    /**
     * Returns the phonebook IDs of the addresses of this mail.
     *
     */
    public int[][] getPhoneBookID() {
        return null;
    }

    /**
     * Returns the recipient addresses in the specified address form.
     *
     */
    public XString[] getRecipients(int type) {
        return null;
    }

    /**
     * Returns the sender address in the specified address form, such as ADDRESS_USER or
     * ADDRESS_DOMAIN.
     *
     * @param type address form
     */
    public XString getFrom(int type) {
        return null;
    }

    /**
     * Returns true/false, depending upon whether the message has been read or not.
     *
     */
    public boolean isSeen() {
        return false;
    }

    /**
     * Nine positional arguments, mostly Strings, so swapping two of them still compiles. Keep the
     * order exact.
     */
    MessageReceived(String date,
            String from, int[][] phoneBookID,
            String to, String fileName, byte[] data,
            String PhoneNumber, int type, String subject) {

    }

    private String fromHeader = null;

    private int[][] phoneBookID = null;

    /**
     * Defaults to false.
     */
    private boolean isShortMail = false;
}
