/*
 * Wraps encoded image bytes and exposes their size, a stream and a MediaImage. The private
 * constructor keeps creation inside the class, and both fields start null.
 */
package com.ixvano.ui;

import java.io.InputStream;

public class EncodedImage {
    private EncodedImage() {
    }
    public int size() {
        return 0;
    }
    public InputStream getInputStream() {
        return null;
    }
    public MediaImage getImage() {
        return null;
    }
    private byte[] getJpegData() {
        return null;
    }

    private native byte[] getImageData();

    private MediaImage jpegImage = null;
    private byte[] jpegData = null;
}
