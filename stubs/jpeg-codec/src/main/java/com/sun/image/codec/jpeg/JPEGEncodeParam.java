/*
 * Stand-in for the JDK's removed com.sun.image.codec.jpeg.JPEGEncodeParam: the JPEG quality setting.
 */
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam {

    private float quality = 0.75f;

    /**
     * forceBaseline is ignored here, whereas in the JDK's codec true clamped the quantization
     * tables to 1..255.
     */
    public void setQuality(float quality, boolean forceBaseline) {
        this.quality = quality;
    }

    public float getQuality() {
        return quality;
    }
}
