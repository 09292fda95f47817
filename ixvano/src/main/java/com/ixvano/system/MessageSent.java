/*
 * A sent mail as a Message subclass, adding recipient access in XString and String form.
 * Recipients live in a TokenizedVector given 50. The recipientsString field records their form
 * with NORMAL_STRING 0, XSTRING 1 or XSTRING_ARRAY 2, and defaults to XSTRING_ARRAY.
 */
package com.ixvano.system;

import com.ixvano.lang.XString;

public final class MessageSent extends Message {

    /**
     * Returns the recipient address as XString array.
     */
    public XString[] getXRecipients(int id) {
        return null;
    }

     /**
     * 宛先アドレスを１件取得します。
     */
    public XString getXRecipient(int type) {
        return null;
    }

    /**
     * Returns the recipient addresses as String.
     */
    public String[] getRecipients() {
        return null;
    }

    MessageSent(String subject,
            String to, String sentDate, byte[] data,
            String body, int type, String date,
            int id, int recipientsState) {

    }

    private TokenizedVector toHeaders = new TokenizedVector(50);

    private int recipientsString = XSTRING_ARRAY;

    static final int XSTRING = 1;

    static final int XSTRING_ARRAY = 2;

    static final int NORMAL_STRING = 0;

    String getToHeader() {
        return null;
    }

    int getRecipientState() {
        return 0;

    }
}
