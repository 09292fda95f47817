package com.tornenia.phonedata;

import java.util.Enumeration;

/**
 * Definition of the enumerator for PhoneData.
 * Data can be retrieved by
 * {@link PhoneData#elements}.
 * An acquisition operation of the next data element often consumes
 * more resources. Therefore, an implementation may process a part of the search and acquisition.
 * Up to what part of objects enumerated the search and sort processes were performed
 * must be obtained.
 *
 * @see Enumeration
 * @see DataElement
 */
public interface DataEnumeration
        extends Enumeration {

    /**
     * Gets the search and sort process, and returns the number of
     * target objects obtained.
     * By calling this method, instead of notifying the number of obtained elements,
     * the process up to the first data object for the specified sort conditions
     * must be definitely done at that time.
     *
     * @throws RuntimeException search and sort processes were not done to the first element.
     */
    int getCount();

}
