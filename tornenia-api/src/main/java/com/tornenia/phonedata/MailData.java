package com.tornenia.phonedata;

/**
 * A mail of the phone data; created with {@link DataElementFactory#createMailData()} and sent or
 * completed through {@link com.tornenia.system.MailAgent}.
 */
public interface MailData extends DataElement {
}
