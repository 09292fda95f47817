package com.ixvano.system;

import com.ixvano.lang.XString;

import java.util.Vector;

/**
 * Static-only facade over the mail boxes. The private constructor prevents instances.
 */
public final class MessageAgent implements MailConstants {

    /**
     * Returns the IDs of the mails of the specified type.
     *
     */
    public static int[] getIds(int type, boolean isSorted) {
        return null;
    }

    /**
     * Returns the mail message object of the specified type in the specified position.
     */
    public static Message getMessage(int type, int position) {
        return null;
    }

    /**
     * Returns the number of mails of the specified type.
     *
     */
    public static int size(int type, boolean isSorted) {
        return 0;
    }

    /**
     * Sends a previously sent mail again.
     *
     * @throws StoreException -
     */
    public static boolean send(MessageSent sent)
            throws MailException,
            InterruptedOperationException,
            StoreException {
        return false;
    }
    /**
     * Sends an e-mail message specified by recipients, title, and body. Byte array data is
     * sent as an attachment.
     * @throws InterruptedOperationException -
     */
    public static boolean send(String subject, String[] to,
            String body, byte[] data)
            throws MailException,
            InterruptedOperationException,
            StoreException {
        return false;
    };

    /**
     * Sends an e-mail message.
     * @throws InterruptedOperationException -
     */
    public static boolean send(MessageDraft draft)
            throws MailException,
            InterruptedOperationException,
            StoreException {
        return false;
    }

    /**
     * Sends an e-mail message to a single XString recipient. Byte array data is sent as an
     * attachment.
     */
    public static boolean send(String subject, XString to,
            String body, byte[] data)
            throws MailException,
            InterruptedOperationException,
            StoreException {
        return false;
    };

    /**
     * Sets whether the mail has been read.
     */
    public static void setSeen(int index, boolean flag) {

    }

    /**
     * It determines the status of the mail.
     *
     * @return Returns true(ON) if mail has been read and false(OFF) if it has not been read.
     * @param index index
     */
    public static boolean isSeen(int index) {
        return false;
    }

    /**
     * Deletes the mail of the specified type in the specified position.
     */
    public static void delete(int type, int position) {

    }

    /**
     * Sends a mail through the native layer.
     *
     */
    private static boolean sendMail(String subject, String to, String xTo,
            String recipients, byte[] body, int id, int type)
            throws MailException,
            InterruptedOperationException {
        return false;
    }

    private native static int isInitialized();

    /**
     * The read state crosses into native code as an int, not a boolean.
     */
    private native static void setSeen0(byte[] path, int readFlg);

    private native static void deleteMail(byte[] path);

    /**
     * Checks the size of all mails.
     */
    private static boolean checkAllMailSize() {
        return false;
    }

    private native static byte[] getDate(int type, int position);

    private native static byte[] getFrom(int type, int position);

    private native static byte[] getTo(int type, int position);

    private native static byte[] getSubject(int type, int position);

    private native static byte[] getBody(int type, int position);

    private native static boolean getState(byte[] path);

    private native static void checkPermission(byte[] xFrom);

    private native static byte[] getMailData(int type, int position);

    private native static void initializeMails();

    private native static void finalizeMails();

    /**
     * Maps an ID within a mail type to a native ID. Both arguments are plain ints with no range
     * checks shown here.
     */
    private native static int getMailId(int id, int type);

    private native static int getMailNum(int type);

    private native static int getRecipientState(int box, int id);

    private native static int getBox(byte[] path);

    private native static int getMaxSentMailNum();

    private static void initializeAllMails() {

    }

    private native static byte[] getPath(int type, int messageNum);

    /**
     * Subject, recipients, body, attachment and path all cross into native code as byte arrays.
     * Only the type stays an int.
     */
    private native static boolean sendMail0(byte[] subject, byte[] to, byte[] xTo,
            byte[] body, byte[] data, byte[] mailPath, int type);

    private MessageAgent() {

    }

    /**
     * Static, starting at 0, and shared across all callers.
     */
    private static int sentMailNumMax = 0;

    /**
     * Static flag that starts false and is shared by all callers of this class.
     */
    private static boolean initFlag = false;

    /**
     * Package-visible static lists, shared by every class in com.ixvano.system.
     */
    static Vector recievedMails = new Vector();

    static Vector sentMails = new Vector();

    static Vector unsentMails = new Vector();

    /**
     * Holds references to the same three Vector objects, so a change through either name shows
     * through both. The order lines up with RECEIVED 0, SENT 1 and UNSENT 2, so allMails[SENT] is
     * sentMails; reordering breaks that mapping.
     */
    static Vector[] allMails = {recievedMails, sentMails, unsentMails};

    /**
     * YET is 0 and ALREADY is 1. Keep the two values distinct.
     */
    private static final int YET = 0;

    private static final int ALREADY = 1;

}
