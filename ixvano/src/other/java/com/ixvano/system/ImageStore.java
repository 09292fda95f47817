/*
 * Stores and retrieves images. addEntry takes a MediaImage and returns an int, getEntry looks up
 * an entry by its id, and selectEntry returns a chosen entry. Each instance pairs an entry id with
 * its MediaImage, which getImage and getInputStream expose. selectEntry and addEntry declare
 * InterruptedOperationException, and getEntry declares StoreException.
 */
package com.ixvano.system;

import com.ixvano.ui.MediaImage;

import java.io.InputStream;

public final class ImageStore {
    private ImageStore(int entryId, MediaImage mi) {
    }
    public static ImageStore selectEntry() throws InterruptedOperationException {
        return null;
    }
    public static ImageStore getEntry(int entryId) throws StoreException {
        return null;
    }
    public static int addEntry(MediaImage mi) throws InterruptedOperationException {
        return 0;
    }

    public int getId() {
        return 0;
    }
    public MediaImage getImage() {
        return null;
    }
    public InputStream getInputStream() {
        return null;
    }

    private static native boolean init();
    private static native int getMAppState();
    private static native boolean isUse(MediaImage mi);
    private static native boolean isAccessUserInfo();
    private static native int addEntry0(MediaImage mi);
    private static native int selectEntry0();
    private static native byte[] getImageData(int entryId);

    private int id;
    private MediaImage mi;
}
