/*
 * A Graphics base that also implements FastGraphics, giving callers the pen with the current clip
 * and the bitmap behind an Image.
 */
package javax.microedition.lcdui;

import danger.midlet.FastGraphics;
import danger.ui.Bitmap;
import danger.ui.Pen;

abstract class FastGraphicsImpl extends Graphics implements FastGraphics {

    ////////////////////////////////////////////////////////////////////////
    // danger.midlet.FastGraphics methods
    //

    public Pen getClippedPen() {
        // Fetched while holding GRAPHICS_LOCK, so it is not read while another thread holds that
        // lock.
        synchronized(GRAPHICS_LOCK) {
            return super.getClippedPen();
        }
    }

    public Bitmap getDangerBitmap(Image image) {
        // Not checked for null; a null image throws NullPointerException here.
        return image.getDangerBitmap();
    }

    ////////////////////////////////////////////////////////////////////////
    // danger class methods
    //

    FastGraphicsImpl() { }

    FastGraphicsImpl(Pen dangerPen) {
        super(dangerPen);
    }
}
