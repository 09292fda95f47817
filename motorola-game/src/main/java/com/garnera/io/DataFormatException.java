package com.garnera.io;

import java.io.IOException;

    /**
     * Extends IOException, so code that already catches IOException also catches this.
     */
    public class DataFormatException extends IOException {
    public DataFormatException() {
    }
    
/**
 * Create an exception with a reason message.
 * @param message message
 */
    public DataFormatException(String message) {
        super(message);
    }
}
