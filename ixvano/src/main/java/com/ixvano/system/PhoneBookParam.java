/*
 * Holds one phone book entry: a full name and its reading, each also split into family and given
 * parts, plus phone numbers, mail addresses, and a group given by id or by name. The text is kept
 * in byte arrays, while the get and set methods take and return Strings. Implementing
 * PhoneBookConstants brings FAMILY_NAME and GIVEN_NAME into scope next to the indexed getName(int)
 * and getKana(int) accessors.
 */
package com.ixvano.system;

public final class PhoneBookParam implements PhoneBookConstants {
    public PhoneBookParam() {}
    /**
     * The two field constructors differ only in the group argument: a group name here, a numeric
     * group id in the next one.
     */
    public PhoneBookParam(String name, String kana, String telNum[], String mailAdds[],
                   String grpName) {
    }
    public PhoneBookParam(String name, String kana, String telNum[], String mailAdds[],
                   int grpId) {
    }
    public String getName() {
        return null;
    }
    public void setName(String name) {
    }
    public String getName(int n) {
        return null;
    }
    public void setName(int n, String name) {
    }
    public String getKana() {
        return null;
    }
    public void setKana(String kana) {
    }
    public String getKana(int n) {
        return null;
    }
    public void setKana(int n, String kana) {
    }
    public String[] getPhoneNumbers() {
        return null;
    }
    public String getPhoneNumber(int n) {
        return null;
    }
    public void setPhoneNumbers(String telNum[]) {
    }
    public void addPhoneNumber(String telNum) {
    }

    public String[] getMailAddresses() {
        return null;
    }
    public String getMailAddress(int n) {
        return null;
    }
    public void setMailAddresses(String mailAdds[]) {
    }
    public void addMailAddress(String mailAdd) {
    }
    public int getGroupId() {
        return 0;
    }
    public void setGroupId(int grpId) {
    }
    public String getGroupName() {
        return null;
    }
    public void setGroupName(String grpName) {
    }

    /**
     * Phone numbers have a count limit of 3 and a byte limit of 11; mail addresses have a count
     * limit of 3 and a byte limit of 50.
     */
    private static final int
        MAX_PHONE_NUMBERS = 3,
        MAX_MAIL_ADDRESSES = 3,
        PHONE_NUMBER_SUPPORTED_BYTE = 11,
        MAIL_ADDRESS_SUPPORTED_BYTE = 50;
    /**
     * Value -1, named as the no-entry marker.
     */
    private static final int
        NO_ENTRY = -1;
    private int phoneBookId;
    private byte name[] = null;
    private byte familyName[] = null;
    private byte givenName[] = null;
    private byte kana[] = null;
    private byte familyKana[] = null;
    private byte givenKana[] = null;
    /**
     * Two-dimensional arrays: each inner byte array holds one number or one address.
     */
    private byte[][] phoneNumbers = null;
    private byte[][] mailAddresses = null;
    private int groupId;
    private byte[] groupName = null;
}
