package com.ixvano.opt.ui;

/**
 * A background map of images, drawn by {@link Graphics2#drawImageMap(ImageMap, int, int)}.
 */
public class ImageMap {
}
