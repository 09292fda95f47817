package com.ixvano.system;

import com.ixvano.ui.MediaImage;

import java.io.InputStream;

/**
 * Final, with only private constructors. Instances come from getEntry or selectEntry, while
 * addEntry hands back just the int ID of the new entry.
 */
public final class ImageStore {

    /**
     * Returns an image entry in the image storage.
     *
     * @param id ID of the entry in the image storage
     * @throws StoreException -
     */
    public static ImageStore getEntry(int id) throws StoreException {
        return null;
    };

    /**
     * Returns an ImageStore object after the user selects an entry.
     *
     * @throws InterruptedOperationException -
     */
    public static ImageStore selectEntry() throws InterruptedOperationException {
        return null;
    };

    /**
     * Returns an ID for the added image.
     *
     * @param image a MediaImage object to be added to image storage
     * @throws InterruptedOperationException -
     */
    public static int addEntry(MediaImage image) throws InterruptedOperationException {
        return 0;
    };

    /**
     * Returns the MediaImage object corresponding to the entry in the image storage.
     */
    public MediaImage getImage() {
        return null;
    };

    /**
     * Returns an InputStream object to read the data of MediaImage objects stored in the image
     * storage.
     */
    public InputStream getInputStream() {
        return null;
    };

    /**
     * Returns an ID which can reference the image storage.
     */
    public int getId() {
        return 0;
    };

    private native static boolean init();

    private native static int getMAppState();

    private native static boolean isUse(MediaImage image);

    private native static boolean isAccessUserInfo();

    private native static int addEntry0();

    private native static int selectEntry0();

    /**
     * Image bytes cross into native code as a raw byte array keyed by the entry ID, which is the
     * same int that getId and addEntry use.
     */
    private native static byte[] getImageData(int id);

    private ImageStore() {

    };

    /**
     * Pairs an ID with its MediaImage, matching the two instance fields below.
     */
    private ImageStore(int id, MediaImage image) {

    };
    private MediaImage mi;
    private int id;
}
