/*
 * Unchecked UI failure, with or without a message.
 */
package com.ixvano.ui;

public class UIException extends RuntimeException {
    public UIException() {
    }
    public UIException(String s) {
        super(s);
    }
}
