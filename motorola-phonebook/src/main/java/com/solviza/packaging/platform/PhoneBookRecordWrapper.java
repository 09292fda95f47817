package com.solviza.packaging.platform;

import com.motorola.phonebook.PhoneBookException;

import java.io.InputStream;
import java.io.OutputStream;

/**
* This class represents a PhoneBook record.
*/
public class PhoneBookRecordWrapper {

    /**
     * Default constructor.
     */
    public PhoneBookRecordWrapper() {
    }

    /**
     * Constructs a PhoneBook record with essential paramenters.
     * 
     * @param name
     *            The name of a PhoneBook's record.
     * @param telNo
     *            The telephone number of a PhoneBook's record.
     * @param type
     *            The type of a PhoneBook's record.
     */
    public PhoneBookRecordWrapper(String name, String telNo, int type) {
    }

    /**
     * Adds a PhoneBookRecord into the phone memory.
     * 
     * @return The indexNo or speed number of the PhoneBookRecord.
     * @exception PhoneBookException
     *                PhoneBook is full, the length of the name, telephone
     *                number, or speed number is greater than the maximum.
     */
    public int add() throws PhoneBookException {
        // No record is stored, and 0 comes back whatever the name or number lengths are.
        return 0;
    }

    /**
     * Delete the specified record from the phone memory.
     * 
     * @param[in] indexNo The index number or speed number of the record to be
     *            deleted.
     * @throws PhoneBookException Speed number exceeds the limit specified.
     * @throws PhoneBookException Speed number does not correspond to a valid
     *             allocated speed number of a record.
     */
    public static void delete(int indexNo) throws PhoneBookException {
    }

    /**
     * Deletes all records from the phone and SIM PhoneBooks.
     * 
     * @throws PhoneBookException when the record cannot be deleted.
     */
    public static void deleteAll() throws PhoneBookException {
    }

    /**
     * Finds the First record with the specified name.
     * 
     * @param[in] name The name of the specified record.
     * 
     * @return The Speed number lies between 0 to the maximum speed number of
     *         the PhoneBook specified. If the record cannot be found, return 0.
     * 
     * @throws PhoneBookException when there are no PhoneBook entries found.
     */
    public static int findRecordByName(char name) throws PhoneBookException {
        // Zero is the documented not-found value, and this body returns it for every name, so
        // every lookup reads as a miss.
        return 0;
    }

    /**
     * Finds the First record with the specified telephone number.
     * 
     * @param[in] tel_no
     *                Telephone number of the specified record to be found.
     * 
     * @return The Speed number lies between 0 to the maximum speed number of
     *         the PhoneBook specified. If the record cannot be found, return 0.
     * @throws PhoneBookException
     *                 when there are no PhoneBook entries found.
     * @throws PhoneBookException
     *                 when the given telephone number exceeds the limit in
     *                 length.
     */
    public int findRecordByTelNo(String tel_no) throws PhoneBookException {
        // Gives the not-found result of 0 for every number, and no length is checked against
        // getMaxTelNoLength.
        return 0;
    }

    /**
     * Email counterpart of findRecordByTelNo; it gives 0, the not-found value, for any input
     * including null.
     */
    public int findRecordByEmail(String email) throws PhoneBookException {
        return 0;
    }

    /**
     * Get the available speed no of PhoneBook memory
     * 
     * @param[in] memoryType The type of the memory to be queried.
     * 
     * @return available speed number.
     * 
     * @throws PhoneBookException when there are no PhoneBook entries found.
     */
    public static int getAvailableRecords(int memoryType)
            throws PhoneBookException {
        return 0;
    }

    /**
     * Gets the index no of first record attached to specified speed number.
     * 
     * @param[in] speedNo
     *                The Speed number of PhoneBook entry.
     * 
     * @return The index no lies between 0 to the maximum speed number of the
     *         PhoneBook specified. If the speed number is not found, return 0.
     * 
     * @throws PhoneBookException
     *                 when there are no PhoneBook entries found.
     */
    public static int getIndexBySpeedNo(int speedNo) throws PhoneBookException {
        // Every speed number maps to index 0, which the Javadoc also uses for an unknown speed
        // number.
        return 0;
    }

    /**
     * Gets the maximum length of a name.
     * 
     * @param[in] memoryType The type of the memory.
     * 
     * @return the maximum length of a name.
     * 
     * @throws PhoneBookException when there are no PhoneBook entries found.
     */
    public static int getMaxNameLength(int memoryType)
            throws PhoneBookException {
        // A limit of 0 for every memory type means any name of one or more characters exceeds it.
        return 0;
    }

    /**
     * Gets the maximum length of a telephone number.
     * 
     * @param[in] memoryType The type of the memory.
     * 
     * @return the maximum length of a telephone number.
     * 
     * @throws PhoneBookException when there are no PhoneBook entries found.
     */
    public static int getMaxTelNoLength(int memoryType)
            throws PhoneBookException {

        // Same zero limit for telephone numbers, whatever memoryType is passed, including values
        // outside PHONE_MEMORY to ALL_MEMORY.
        return 0;
    }

    /**
     * Gets the maximum length of an email.
     * 
     * @return the maximum length of an email.
     * 
     * @throws PhoneBookException when there are no PhoneBook entries found.
     */
    public static int getMaxEmailLength() throws PhoneBookException {
        // A zero email limit, so no email of one or more characters fits within it.
        return 0;
    }

    /**
     * Gets the next available speed no for the given speed number.
     * 
     * @param[in] seedSpeedNo The speed number used to find the next available
     *            speed no
     * @param[in] memory The memory type of the phonebook.
     * @exception PhoneBookException When the index is negative.
     */
    public static int getNewSpeedNo(int seedSpeedNo, int memory)
            throws PhoneBookException {
        // Ignores seedSpeedNo and memory, so even a negative seed gets 0 instead of the documented
        // exception.
        return 0;
    }

    /**
     * Gets the number of existing entries in the given PhoneBook.
     * 
     * @param[in] memory The memory type of the PhoneBook.
     * 
     * @return The Total number of records found. if PhoneBook is empty , number
     *         of records found 0
     * 
     * @throws PhoneBookException
     */
    public static int getNumberRecords(int memory) throws PhoneBookException {
        // Reports an empty phonebook for any memory type, matching the 0 from getUsedRecords.
        return 0;
    }

    /**
     * Finds the number of records with the specified name.
     * 
     * @param[in] name The name of the specified record.
     * 
     * @return number of records found.
     * 
     * @throws PhoneBookException when there are no PhoneBook entries found.
     */
    public static int getNumberRecordsByName(String name)
            throws PhoneBookException {
        return 0;
    }

    /**
     * Gets the record at the current index or speed number.
     * 
     * @param[in] indexNo The index no or speed number of the record.
     * 
     * @return speedNo
     * 
     * @exception PhoneBookException
     *                   When a speed number exceeds the limit specified.
     * @exception PhoneBookException
     *                   When a speed number does not correspond to a valid
     *                   allocated speed number of a record.
     */
    public int getRecord(int indexNo) throws PhoneBookException {
        // The instance fields are not filled in, so the getters keep their fixed values after this
        // call.
        return 0;
    }

    /**
     * Gets the number of used records from the list.
     * 
     * @param[in] memoryType The type of the memory to be queried.
     * 
     * @return The numbersUsed.
     * 
     * @throws PhoneBookException
     */
    public static int getUsedRecords(int memoryType) throws PhoneBookException {
        return 0;
    }

    /**
     * Sets the order to show the record sorted by name, speed number or primary
     * contact.
     * 
     * @param[in] sortingOrder The Sorting Order.
     * 
     * @throws PhoneBookException when there are no PhoneBook entries found.
     */
    public static void setSortingOrder(int sortingOrder)
            throws PhoneBookException {
    }

    /**
     * Updates a PhoneBookRecord.
     * 
     * @param[in] indexNo The index no or speed number of the record that is to
     *            be updated.
     * 
     * @return The index no or speed number of the record.
     * 
     * @exception PhoneBookException When the index exceeds the maximum.
     * 
     * @throws PhoneBookException
     */
    public int update(int indexNo) throws PhoneBookException {
        // indexNo is not checked against any maximum, and 0 comes back for every value.
        return 0;
    }

    /**
     * Gets the device used to supply the vCard properties.
     * 
     * @param[in] speedNo of vCard
     * 
     * @return The device number(eg. phone and sim).
     * 
     * @throws PhoneBookException when there are no PhoneBook entries found.
     */
    public static int getDeviceType(int speedNo) throws PhoneBookException {
        // Device 0 equals PHONE_MEMORY in PhoneBookRecord, and it is given for every speed number.
        return 0;
    }

    /**
     * Sets the supplied vCard as primary.
     * 
     * @param[in] speedNo of vCard
     * 
     * @exception PhoneBookException when there are no PhoneBook entries found.
     */
    public static void setPrimary(int speedNo) throws PhoneBookException {
    }

    /**
     * Resets the primary
     * 
     * @param[in] nameSpeedNo speedNo of vCard
     * 
     * @throws PhoneBookException
     */
    public static void resetPrimary(int nameSpeedNo) throws PhoneBookException {
    }

    /**
     * Find out whether the supplied vCard is primary
     * 
     * @param[in] speedNo of vCard
     * 
     * @return true if it is primary otherwise false.
     * 
     * @exception PhoneBookException when there are no PhoneBook entries found.
     */
    public static boolean isPrimary(int speedNo) throws PhoneBookException {
        // Answers true for every speed number, even unused or negative ones, so a primary record
        // cannot be told apart from a missing one.
        return true;
    }

    /**
     * Converts between vFormat and phoneBook format or viceversa.
     * 
     * @param[in] vfstrm A vCard input stream.
     * @param[in] vcardVer The version of the vCard.
     * 
     * @return The index or speed number of the record.
     * @exception PhoneBookException when the length of the name,
     *                telephone number, or speed number is greater than the
     *                maximum.
     */
    public static int fromVFormat(InputStream vfstrm, int vcardVer)
            throws PhoneBookException {
        // The stream is neither read nor closed, so the caller stays responsible for closing
        // vfstrm.
        return 0;
    }

    /**
     * Converts to Phonebook vFormat.
     * 
     * @param vfstrm A vCard output stream.
     * @param memoryType The type of memory to be converted.
     * @param vcardVer The version of the vCard.
     * 
     * @throws PhoneBookException
     */
    public static void toVFormat(OutputStream vfstrm, int memoryType,
            int vcardVer) throws PhoneBookException {
    }

    public String getName() {
        // Empty string, not null, whatever setName received, since no name is kept.
        return "";
    }

    /**
     * val is discarded, so a later getName still gives the empty string.
     */
    public void setName(String val) {
    }

    public int getSpeedNo() {
        // Stays 0 after setSpeedNo, so it cannot identify a record.
        return 0;
    }

    public void setSpeedNo(int val) {
    }

    public String getTelNo() {
        return "";
    }

    /**
     * val is discarded, so getTelNo still gives the empty string.
     */
    public void setTelNo(String val) {
    }

    public int getType() {
        // 0 equals the WORK type in PhoneBookRecord, and setType does not change it.
        return 0;
    }

    public void setType(int val) {
    }
}
