/*
 * Checked exception for mail failures, with or without a message.
 */
package com.ixvano.system;

public class MailException extends Exception {

    public MailException() {

    };

    public MailException(String s) {
        super(s);
    };
}
