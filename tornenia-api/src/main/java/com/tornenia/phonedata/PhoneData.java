package com.tornenia.phonedata;

import java.io.IOException;

/**
 * Base routines of the phonedata management functions.
 * It provides the methods that create, destroy, delete, find and sort data. When
 * the openPhoneData of
 * {@link PhoneDataConnector} class is called successfully,
 * an object of this interface is returned.
 * The sort and search characteristic depends on the implementation of
 * each directory. See each directory for details.
 *
 * @see PhoneDataConnector
 */
public interface PhoneData {

    /**
     * Optional sort order constant designating a sort order where
     * if data are accessed in order, the accessed object is smaller than
     * the data that will be accessed. For example, if the Date and Time order
     * is set to increase, then the next data acquired will always be newer.
     */
    public static final int SORT_ASCENDING = 0;

    /**
     * Optional sort order constant designating a sort order where
     * if data are accessed in order, the accessed object is larger than the
     * data that will be accessed. For example, if the Date/Time order is set to
     * decrease, then the next data acquired will always be older.
     */
    public static final int SORT_DESCENDING = 1;

    /**
     * Closes the object.
     * If this method is called, all handles will be destroyed. If the same instance
     * is used again, it must return an exception and be executed within an application.
     */
    void close();

    /**
     * Gets a kind of this list.
     * This class is an identification value that shows the types of all objects
     * that conform to this interface. Each interface can have an optional
     * value definition. Standard values can be acquired by each concrete interface type.
     */
    String getListType();

    /**
     * Gets an enumeration for traversing this database.
     * The returned elements (object of
     * {@link DataElement}) are taken
     * from the database one at a time by DataEnumeration.nextElement.
     *
     * @param sortKey  sort order. If the sort order type is a subclass interface
     * @param sortSord priority. The character constants SORT_XXX can be specified.
     * @param filter   filter and sort key specifying the elements being referenced. If the filtering type is a subclass interface, then specification must be defined.
     * @throws IllegalArgumentException the arguments are invalid.
     * @see DataElement
     * @see DataEnumeration
     */
    DataEnumeration elements(int sortKey, int sortSord, int filter) throws IOException;

    /**
     * Creates a new element for this list.
     *
     * @param elem the created element
     */
    void createElement(DataElement elem) throws IOException;

    /**
     * Removes the specified element from this list.
     *
     * @param elem the deleted element
     */
    void delete(DataElement elem) throws IOException;

    /**
     * Sets RAW data to the object element.
     *
     * @param rawData Raw data
     * @throws UnsupportedOperationException this method is not supported
     * @throws IOException                   import failed
     * @throws IllegalArgumentException      rawData is null
     * @see #exportElementRawData
     */
    void importElementRawData(byte[] rawData) throws IOException;

    /**
     * Gets RAW data from the object element. The RAW data format can be
     * viewed with the unique data format from each device model. The reading
     * format is the format where the RAW data read from this method on
     * a device model can only be written to a device with the same model structure.
     *
     * @param elem the retrieved element
     * @throws UnsupportedOperationException this method is not supported
     * @throws IOException                   export failed
     * @throws IllegalArgumentException      elem is null
     * @see #importElementRawData
     */
    byte[] exportElementRawData(DataElement elem) throws IOException;

    /**
     * Gets maximum number that can be registered to the list.
     *
     * @throws IOException execution failed
     */
    int getListMaxCount() throws IOException;

}
