/*
 * Int codes for address forms and mailbox kinds. Both groups reuse 0 to 2, so which parameter
 * takes a value decides its meaning.
 */
package com.ixvano.system;

public interface MailConstants {

    int ADDRESS_FULL = 0x00000000;
    int ADDRESS_USER = 0x00000001;
    int ADDRESS_DOMAIN = 0x00000002;
    int RECEIVED = 0x00000000;
    int SENT = 0x00000001;
    int UNSENT = 0x00000002;

}
