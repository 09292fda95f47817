/*
 * Package-private subclass of Image, so it is created only within this package.
 */
package com.ixvano.ui;

/**
 * The image a {@link MediaImageImpl} decodes its data to.
 */
class ImageImpl extends Image {

    public void dispose() {
    }
}
