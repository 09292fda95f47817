/*
 * Checked location failure, with or without a message.
 */
package com.ixvano.device.location;

public class LocationException extends Exception {
    public LocationException() {
    }
    public LocationException(String s) {
        super(s);
    }
}
