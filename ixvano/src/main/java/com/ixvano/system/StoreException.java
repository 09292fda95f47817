/*
 * Checked store failure, with or without a message.
 */
package com.ixvano.system;

public class StoreException extends Exception {
    public StoreException() {
    }
    public StoreException(String s) {
        super(s);
    }
}
