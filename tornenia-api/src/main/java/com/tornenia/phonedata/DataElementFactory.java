package com.tornenia.phonedata;

/**
 * The factory that provides objects representing the types
 * (mail, address book) implemented in the entity mobile device.
 * Main purposes are as follows:
 * <ul>
 * <li> create a new Empty Object</li>
 * <li> call an existing process </li>
 * </ul>
 * The factory does not provide search function of the
 * existing data (not of the mobile device).
 * The search must be done by
 * {@link DataEnumeration},
 * which can be retrieved from the instances returned by
 * {@link PhoneData}.
 * This class only has private constructors (singleton). It provides
 * two important methods: createMailData and createAddressData.
 *
 * @see DataEnumeration
 * @see DataElement
 */
public class DataElementFactory {

    /**
     * Default constructor. It is private.
     */
    private DataElementFactory() {
    }

    /**
     * Gets instance of MailData.
     */
    public static MailData createMailData() {
        // Neither factory method returns an object; both throw RuntimeException. The private
        // constructor leaves no other way to get a MailData or AddressData from this class.
        throw new RuntimeException();
    }

    /**
     * Gets an instance of AddressData.
     */
    public static AddressData createAddressData() {
        throw new RuntimeException();
    }

}
