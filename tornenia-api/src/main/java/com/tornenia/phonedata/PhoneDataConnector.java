package com.tornenia.phonedata;

import java.io.IOException;

/**
 * Provides a static method that accesses the phone data.
 */
public class PhoneDataConnector {

    /**
     * Default constructor.
     */
    public PhoneDataConnector() {
        // Throws, so this class cannot be instantiated. The static methods below need no instance.
        throw new RuntimeException();
    }

    /**
     * Gets the specified type of phone data directory, and returns an
     * instance of {@link PhoneData} that handles it.
     *
     * @param listType        list type. Typically the name of the database.
     * @param writePermission the write permission setting.
     * @throws IOException invalid listType, secrecy error due to the low-level device, etc.
     * @see PhoneData
     */
    public static PhoneData openPhoneData(String listType, int writePermission) throws IOException {
        // Throws RuntimeException for any listType and writePermission, not the declared
        // IOException, so no PhoneData handle is returned.
        throw new RuntimeException();
    }

    /**
     * Gets a number of the specified type of phone data directory.
     * It is possible to confirm the number of elements using this information,
     * and access the elements subjected for specific items
     * by specifying the end filtering method,
     * having a smaller scale than the elements being displayed.
     *
     * @param listType             list type
     * @param notificationPriority determines whether nobody will be notified
     * @return 0 or larger value when a service is provided, -1 otherwise
     */
    public static int getElementCount(String listType, int notificationPriority) {
        // Returns nothing; neither a count of 0 or more nor -1 is produced, since the call throws
        // RuntimeException.
        throw new RuntimeException();
    }

    /**
     * Gets remaining data availability number in a directory.
     * Because the J-Sky directory may have specified the upper limit
     * of the data capacity depending on the entity model,
     * therefore, the number of available writable areas
     * for each application is provided.
     *
     * @param listType list type
     * @return the number of data that can be written remaining in this listType,
     *         greater than or equal to 0, and -1 if a database by this listType name does not exist
     * @throws IOException Other exception.
     */
    public static int getRestCount(String listType, int mode) throws IOException {
        // The mode argument goes unused. The call throws RuntimeException instead of the declared
        // IOException.
        throw new RuntimeException();
    }
}
