package com.tornenia.phonedata;

import java.io.IOException;

/**
 * Specifies an address book managed in a mobile device.
 * The virtual application writes the data managed in each platform as Address Book,
 * and reads the data (including virtual applications) by using this interface.
 * The data to be registered must not exceed the maximum capacity managed
 * by the address book.
 * An exception is thrown when the data exceeding the maximum capacity exists or
 * the maximum capacity is exceeded by registering the data.
 * For more information, see the descriptions of each method.
 *
 * @see AddressData
 */
public interface AddressBook extends PhoneData {

    /**
     * Optional filter and sort order constant that searches for specified group number.
     */
    public static final int GROUP_SEARCH = 1;

    /**
     * Optional filter and sort order constant that searches for first name in Hiragana.
     * If more than one {@link AddressData} object having the same first initial exists,
     * the contacts are grouped and sorted by Japanese alphabet, and an object that
     * matches with the specified Japanese alphabet is returned.
     */
    public static final int KANA_SEARCH = 2;

    /**
     * Optional filter and sort order constant that searches for all
     * {@link AddressData} objects having the same phone number.
     */
    public static final int NUMBER_SEARCH = 3;

    /**
     * Optional filter and sort order constant that searches for all
     * {@link AddressData} objects having the same e-mail address.
     */
    public static final int MAIL_ADDRESS_SEARCH = 4;

    /**
     * Gets the group number list in the address book.
     *
     * @throws IOException the execution failed
     */
    int[] getGroupNoList() throws IOException;

    /**
     * Gets a group name of the specified group number.
     *
     * @param groupNo the group number returned by {@link AddressBook#getGroupNoList}
     * @throws IOException the execution failed
     */
    String getGroupName(int groupNo) throws IOException;

    /**
     * Gets the maximum number of phone numbers that can be registered to one AddressInfo.
     *
     * @throws IOException the execution failed
     */
    int getPhoneNumberMaxCount() throws IOException;

    /**
     * Gets the maximum number of mail addresses that can be registered to one AddressInfo.
     *
     * @throws IOException the execution failed
     */
    public int getMailAddressMaxCount() throws IOException;

    /**
     * Gets all the filtered and sort-ordered data objects in the address book.
     * Even if none of the data object match with the specified
     * filter conditions, this method must return this object with no problem,
     * and the hasMoreElements method returns false.
     *
     * @param searchType the filter type. The constants XXX_SEARCH can be specified.
     * @param keyword    the value searched for, in the format of the filter type.
     * @param sortKey    sort order.
     *                   If sort order type is a name-based sort order,
     *                   the sort based on Japanese alphabetical order will be done.
     * @param sortSord   priority. The character constants SORT_XXX can be specified.
     * @throws IOException              the execution failed
     * @throws IllegalArgumentException an unsupported argument is
     *                                  specified.
     */
    DataEnumeration elements(int searchType, String keyword, int sortKey, int sortSord) throws IOException;

}
