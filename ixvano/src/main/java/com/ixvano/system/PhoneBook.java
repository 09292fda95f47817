/*
 * Represents one phone book entry: a name and kana, each with family and given parts, phone
 * numbers, mail addresses and a group. Static calls fetch an entry by id, let the user pick one,
 * or add one. Natives exchange entries as raw bytes or int arrays. The package-level lookups by
 * number or address return int[][], and the constants set 3 for phone numbers and for mail
 * addresses. As written, the public methods return null or 0.
 */
package com.ixvano.system;

import com.ixvano.lang.XString;

public final class PhoneBook implements PhoneBookConstants, MailConstants {

    public XString getName() {
        return null;
    }

    public XString getName(int position) {
        return null;
    }

    public XString getKana() {
        return null;
    }

    public XString getKana(int position) {
        return null;
    }

    public XString[] getPhoneNumbers() {
        return null;
    }

    public XString getPhoneNumber(int position) {
        return null;
    }

    public XString[] getMailAddresses(int type) {
        return null;
    }

    public XString getMailAddress(int type, int position) {
        return null;
    }

    public XString getGroupName() {
        return null;
    }

    public int getId() {
        return 0;
    }

    public static PhoneBook getEntry(int id) throws StoreException {
        return null;
    }

    public static PhoneBook selectEntry() throws InterruptedOperationException {
        return null;
    }

    /**
     * The id goes to the native as a String and the entry comes back as bytes.
     */
    private static native byte[] getEntry0(String id);

    private static native byte[] selectEntry0();

    private static native void suspend0();

    private static native void resume0();

    public int getGroupId() {
        return 0;
    }

    /**
     * Three addEntry overloads return int arrays; only the group-name form leaves StoreException
     * out of its throws clause.
     */
    public static int[] addEntry(
            PhoneBookParam phoneBookParam) throws InterruptedOperationException, StoreException {
        return null;
    }

    public static int[] addEntry(
            String name,
            String kana,
            String[] phoneNumbers,
            String[] mailAddresses,
            int groupID) throws InterruptedOperationException, StoreException {
        return null;
    }

    public static int[] addEntry(
            String name,
            String kana,
            String[] phoneNumbers,
            String[] mailAddresses,
            String group) throws InterruptedOperationException {
        return null;
    }

    private native static byte[] getPhoneBookGroup0(String groupName);

    private native static void addEntry0();

    private native static int[] addEntry1(PhoneBookParam phoneBookParam);

    private static native int[] getIdFromNumber0(byte[] phoneNumber);

    private static native int[] getIdFromAddress0(byte[] xMailAddress);

    /**
     * Return int[][], the same shape as CallRecord.getPhoneBookID and Mail.getPhoneBookID.
     */
    static int[][] getIdFromAddress(String xMailAddress) {
        return null;
    }

    static int[][] getIdFromNumber(String phonenumber) {
        return null;
    }

    /**
     * データ取得用定数。
     *
     */
    private static final int PHONEBOOK_ELEMENTS = 12;

    /**
     * 電話番号の最大数。
     *
     */
    private static final int MAX_PHONE_NUMBERS = 3;

    private static final int MAX_MAIL_ADDRESSES = 3;

    /**
     * Codes 1 and 2 match the same-named constants in PhoneBookGroup, and CallRecord's
     * GET_CALL_RECORD is also 1.
     */
    private static final int GET_PHONE_BOOK_ENTRY = 1;

    private static final int ADD_PHONE_BOOK_ENTRY = 2;

    /**
     * 電話帳のＩＤ
     */
    private int phoneBookId;

    /**
     * 氏名。
     */
    private XString xName = null;

    /**
     * 姓。
     */
    private XString xFamilyName = null;

    /**
     * The given-name and kana parts sit beside the full-name and family-name fields.
     */
    private XString xGivenName = null;

    private XString xKana = null;

    private XString xFamilyKana = null;

    private XString xGivenKana = null;

    private XString[] xPhoneNumbers = null;

    private XString[] xMailAddresses = null;

    private int groupId;

    private XString xGroupName = null;

    /**
     * 該当する電話帳エントリが無いことを示す。
     */
    private static final int NO_ENTRY = -1;

    /**
     * 不明なグループを示す。
     */
    private static final int UNKNOWN_GROUP = 0;

    /**
     * Private, so entries can be built only inside this class.
     */
    private PhoneBook() {

    }

}
