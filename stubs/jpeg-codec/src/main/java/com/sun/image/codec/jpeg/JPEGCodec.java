/*
 * Stand-in for the JDK's removed com.sun.image.codec.jpeg.JPEGCodec: makes encoders over javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec {

    private JPEGCodec() {
    }

    /**
     * Returns a concrete class here, whereas in the JDK's codec JPEGImageEncoder is an interface.
     */
    public static JPEGImageEncoder createJPEGEncoder(OutputStream dest) {
        return new JPEGImageEncoder(dest);
    }
}
