package javax.microedition.lcdui;

/**
 * Holds a reference to an ImageItem.
 */
final class ImageItemHolder {
    final ImageItem imageItem;

    /**
     * The held item is fixed at construction and can't be replaced.
     */
    ImageItemHolder(ImageItem item) {
        imageItem = item;
    }
}
