package com.ixvano.system;

import com.ixvano.lang.XString;

import java.util.Calendar;

/**
 * Implementing MailConstants lets ADDRESS_FULL, ADDRESS_USER and ADDRESS_DOMAIN be used
 * unqualified as the addressType arguments.
 */
public final class Mail implements MailConstants {

    /**
     * Returns the recipient addresses in the specified address form.
     *
     * @param addressType the address form specified by MailConstants
     */
    public XString[] getRecipients(int addressType) {
        return null;
    }

    /**
     * Returns the internal phone book IDs of recipient addresses in a two-dimensional array.
     */
    public int[][] getPhoneBookID() {
        return null;
    }

    /**
     * Returns the developer-specified format of the system date in reception of e-mail.
     *
     * @param printFormat format specifier
     */
    public XString getDateString(String printFormat) {
        return null;
    }

    /**
     * Returns the XString type of the subject of the e-mail.
     *
     */
    public XString getSubject() {
        return null;
    }

    /**
     * Returns the XString type of the sender e-mail address as specified by MailConstants.
     *
     * @param addressType the address form specified by MailConstants
     */
    public XString getFrom(int addressType) {
        return null;
    }

    /**
     * Package-private, so only code in com.ixvano.system can build a Mail. Applications get one
     * from MailAgent.getLastIncoming.
     */
    Mail(String dateString, String subject, String from, String to, int[][] phoneBookId) {

    };

    private String dateString = null;
    /**
     * Calendar.getInstance captures the current time and default zone when this object is created,
     * not when the mail arrived.
     */
    private Calendar calendar = Calendar.getInstance();
    private String subjectHeader = null;
    private String fromHeader = null;
    private int[][] phoneBookId = null;
}
