package com.ixvano.util;

/*
 * JarFormatException is the exception to notify that the format of JAR file is not conform to the specification.
 */
public class JarFormatException extends java.lang.Exception {
    public JarFormatException() {
        super();
    }

    /**
     * The message becomes the detail message of the underlying Exception.
     */
    public JarFormatException(String msg) {
        super(msg);
    }
}
