/*
 * Adds to MediaResource the loaded image as an Image, plus its width and height as ints.
 */
package com.ixvano.ui;

/**
 * Image data loaded through {@link MediaManager}, shown by a {@link VisualPresenter} or drawn as an {@link Image}.
 */
public interface MediaImage extends MediaResource {

    Image getImage();

    int getWidth();

    int getHeight();
}
