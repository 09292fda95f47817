package com.tornenia.phonedata;

/**
 * One element of the phone data (an address book entry, a mail), as created in, deleted from or
 * exported by a {@link PhoneData}.
 */
public interface DataElement {
}
