/*
 * Stand-in for the Danger device's bitmap surfaces: lets java.awt draw into and from
 * danger.ui.Bitmap pixel arrays.
 */
package danger.ui;

import java.awt.Point;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.SinglePixelPackedSampleModel;
import java.awt.image.WritableRaster;

/**
 * Views a Bitmap as a BufferedImage. For the direct colorspaces (RGB24, RGB32 ARGB, BGRx/BGRA
 * ints, RGB16 and RGB16 BGR) the image shares the bitmap's pixel array, so drawing on it changes
 * the bitmap; the view is kept in the bitmap's cache while the array stays the same. Other
 * colorspaces are read through Bitmap.getPoint into a copy.
 */
final class AwtBitmaps
{
    /** Danger colorspace of the bitmaps decoded here: RGB32, bytes alpha, red, green, blue. */
    static final int DECODED_COLORSPACE = 770;

    private static final class View
    {
        final Object pixels;
        final BufferedImage image;
        View(Object pixels, BufferedImage image) { this.pixels = pixels; this.image = image; }
    }

    private AwtBitmaps() { }

    /** A view sharing b's pixels, or null when its colorspace has none. */
    static BufferedImage wrap(Bitmap b)
    {
        Object cache = b.mCache;
        if (cache instanceof View && ((View) cache).pixels == b.mPixels)
            return ((View) cache).image;
        BufferedImage img = makeView(b);
        if (img != null)
            b.mCache = new View(b.mPixels, img);
        return img;
    }

    /** b as an image to draw from: the shared view, or an ARGB copy. */
    static BufferedImage source(Bitmap b)
    {
        boolean keyed = b.getTransparentColor() != -1 && b.getColorSpace() != 770 && b.getColorSpace() != 774;
        BufferedImage view = keyed ? null : wrap(b);
        if (view != null)
            return view;
        int w = b.getWidth(), h = b.getHeight();
        BufferedImage copy = new BufferedImage(Math.max(w, 1), Math.max(h, 1), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                copy.setRGB(x, y, b.getPoint(x, y));
        return copy;
    }

    /** A new bitmap (DECODED_COLORSPACE) holding img's pixels. */
    static Bitmap fromImage(BufferedImage img)
    {
        int w = img.getWidth(), h = img.getHeight();
        Bitmap b = new Bitmap(null, w, h, DECODED_COLORSPACE, -1, 0);
        byte[] px = (byte[]) b.mPixels;
        int[] row = new int[w];
        for (int y = 0; y < h; y++) {
            img.getRGB(0, y, w, 1, row, 0, w);
            int i = y * b.getStride();
            for (int x = 0; x < w; x++) {
                int c = row[x];
                px[i++] = (byte) (c >>> 24);
                px[i++] = (byte) (c >> 16);
                px[i++] = (byte) (c >> 8);
                px[i++] = (byte) c;
            }
        }
        return b;
    }

    private static BufferedImage makeView(Bitmap b)
    {
        int w = b.getWidth(), h = b.getHeight();
        if (w <= 0 || h <= 0)
            return null;
        int stride = b.getStride();
        Object pixels = b.mPixels;
        switch (b.getColorSpace()) {
        case 769: // R, G, B bytes
            return interleaved((byte[]) pixels, w, h, stride, 3, new int[] { 0, 1, 2 }, false);
        case 770: // A, R, G, B bytes
            return interleaved((byte[]) pixels, w, h, stride, 4, new int[] { 1, 2, 3, 0 }, true);
        case 773: // 0x??RRGGBB ints (BGRx in memory)
        case 774: { // 0xAARRGGBB ints (BGRA in memory)
            boolean alpha = b.getColorSpace() == 774;
            DirectColorModel cm = alpha
                ? new DirectColorModel(32, 0xff0000, 0xff00, 0xff, 0xff000000)
                : new DirectColorModel(24, 0xff0000, 0xff00, 0xff);
            int[] masks = alpha ? new int[] { 0xff0000, 0xff00, 0xff, 0xff000000 } : new int[] { 0xff0000, 0xff00, 0xff };
            SinglePixelPackedSampleModel sm = new SinglePixelPackedSampleModel(DataBuffer.TYPE_INT, w, h, stride / 4, masks);
            WritableRaster r = Raster.createWritableRaster(sm, new DataBufferInt((int[]) pixels, ((int[]) pixels).length), new Point());
            return new BufferedImage(cm, r, false, null);
        }
        case 9:   // 16 bits, low byte first: rrrrrggg gggbbbbb
            return packed16((byte[]) pixels, w, h, stride, 0xF800, 0x07E0, 0x001F);
        case 265: // 16 bits, low byte first: bbbbbggg gggrrrrr
            return packed16((byte[]) pixels, w, h, stride, 0x001F, 0x07E0, 0xF800);
        default:
            return null;
        }
    }

    private static BufferedImage interleaved(byte[] px, int w, int h, int stride, int pixelStride, int[] offsets, boolean alpha)
    {
        WritableRaster r = Raster.createInterleavedRaster(new DataBufferByte(px, px.length), w, h, stride, pixelStride, offsets, null);
        ComponentColorModel cm = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB), alpha, false,
            alpha ? Transparency.TRANSLUCENT : Transparency.OPAQUE, DataBuffer.TYPE_BYTE);
        return new BufferedImage(cm, r, false, null);
    }

    private static BufferedImage packed16(final byte[] px, int w, int h, int stride, int red, int green, int blue)
    {
        // a 16-bit view over the byte array, little-endian like the bitmap code reads it
        DataBuffer db = new DataBuffer(DataBuffer.TYPE_USHORT, px.length / 2) {
            public int getElem(int bank, int i) { return (px[2 * i] & 0xff) | ((px[2 * i + 1] & 0xff) << 8); }
            public void setElem(int bank, int i, int v) { px[2 * i] = (byte) v; px[2 * i + 1] = (byte) (v >> 8); }
        };
        SinglePixelPackedSampleModel sm = new SinglePixelPackedSampleModel(DataBuffer.TYPE_USHORT, w, h, stride / 2,
            new int[] { red, green, blue });
        WritableRaster r = Raster.createWritableRaster(sm, db, new Point());
        return new BufferedImage(new DirectColorModel(16, red, green, blue), r, false, null);
    }
}
