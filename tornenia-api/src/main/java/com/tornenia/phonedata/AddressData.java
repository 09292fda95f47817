package com.tornenia.phonedata;

import java.io.IOException;

/**
 * Represents one user information entry in the address book.
 * The method expects data (such as license) that is not tied to a model name.
 * It provides settings to access various data in the address book of the device.
 * The information stored in this data object is checked from the following five points in the J-Sky specification:
 * <ul>
 * <li>Name and Japanese alphabet</li>
 * <li> Phone number</li>
 * <li> E-mail address</li>
 * <li> Group number</li>
 * <li> Data secrecy</li>
 * </ul>
 * The data secrecy is determined in 1-byte data.
 * When 1-byte information is specified along with the program,
 * this secrecy information is involved to determine booting and initial setting.
 * The acquirable data range is divided into five different stages.
 * It follows the rules shown below.
 * When an illegal value or similar value is specified, it is disregarded.
 * When the allowable range is specified, the value must be larger than (or equal to) 0,
 * and smaller than (or equal to) the specified maximum spelling defined in every method.
 * <ul>
 * <li> Telephone number: Makes the IBM-compatible code a part of the character code (JIS X 0208-compatible code) -
 * but the application must conform to the standard specifications.</li>
 * <li> Company, address, etc.: Makes the Shift JIS code the mainstay -
 * but the under half-width characters are judged as a part of multi-byte characters,
 * thus, the application must conform to the standard specifications.</li>
 * <li> E-mail: One-byte character</li>
 * <li> Privacy: numeric value</li></ul>
 *
 * <p><b>Caution:</b></p>
 * The J-Sky1.0-compliant(document version 1) terminal does not support SetElement method.
 * If this method is called, it is returned as implemented method.
 * Getters of the company name, company Japanese alphabet, company address, company phone number,
 * company mail address, company phone fax number, home address, home phone number, and
 * group number throw {@link UnsupportedOperationException}
 *
 * @see AddressBook
 * @see DataElement
 */
public interface AddressData extends DataElement {

    /**
     * The information type setting for specifying a memory dial number.
     */
    int MEMORYDIAL_NO_INFO = 1;

    /**
     * The information type setting for specifying the name.
     */
    int NAME_INFO = 2;

    /**
     * The information type setting for specifying a Kana name.
     */
    int KANA_INFO = 3;

    /**
     * The information type setting for specifying the telephone number list.
     */
    int PHONE_NUMBER_INFO = 4;

    /**
     * The information type setting for specifying the e-mail address list.
     */
    int EMAIL_INFO = 5;

    /**
     * The information type setting for specifying a group number.
     */
    int GROUP_NO_INFO = 6;

    /**
     * The information type setting for specifying privacy.
     */
    int SECRET_INFO = 7;

    /**
     * The information type setting for specifying photo registration.
     */
    int PHOTO_INFO = 8;

    /**
     * Gets the number of elements which match with the specified type setting.
     * This method checks whether data exists.
     * In the case of information types such as 1, 6, or 7,
     * which only one could possibly exist, this method will return 1.
     * In the case of scalar type information such as name, furigana or group number,
     * if it is possible to return the number of valid characters,
     * the method returns the single character length.
     * When undefined information is specified,
     * the -1 value will be returned.
     *
     * @param infoType the information type setting
     * @throws IOException           The execution failed.
     * @throws IllegalStateException An illegal value is specified to infoType parameter.
     */
    int getElementCount(int infoType) throws IOException;

}
