/*
 * Wraps a danger.ui.Bitmap as a MIDP image with a fixed mutable flag. createImage(width, height)
 * is the only factory method here that yields a mutable image; decoding, resources, RGB arrays,
 * copies and transforms produce immutable ones. Resources and streams are read fully into a byte
 * array and decoded through ImageCodec. Region and transform work copies the bitmap before
 * mirroring whenever it is still the source's own. getGraphics hands mutable images to
 * GraphicsFactory, and getRGB reads pixels back either from an IntBitmap's int array or point by
 * point.
 */
package javax.microedition.lcdui;

import danger.app.Application;
import danger.midlet.MIDletApplication;
import danger.ui.Bitmap;
import danger.ui.ImageCodec;
import danger.ui.IntBitmap;
import danger.ui.Pen;
import danger.ui.Rect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Implements the Image class.
 */
public class Image {
    /**
     * Both fields are fixed for the image's lifetime; only mutable images give out a Graphics.
     */
    private final Bitmap mDangerBitmap;
    private final boolean mMutable;

    /**
     * @return The underlying danger.ui.Bitmap object.
     */
    Bitmap getDangerBitmap() {
        return mDangerBitmap;
    }

    /**
     * Rejects non-positive sizes, then fills the whole new bitmap with the color 0x00ffffff.
     */
    public static Image createImage(int width, int height) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("invalid width/height");
        }
        Bitmap bitmap = new Bitmap(width, height);
        Pen pen = bitmap.createPen();
        pen.setColor(0x00ffffff);
        pen.fillRect(0, 0, width, height);
        return new Image(bitmap, true);
    }

    /**
     * An immutable source is returned as the same object; a mutable one is passed through
     * Bitmap.copy and wrapped as immutable.
     */
    public static Image createImage(Image source) {
        return source.isMutable()
            ? new Image(Bitmap.copy(source.getDangerBitmap()), false)
            : source;
    }

    /**
     * The name is resolved against the current MIDlet's class. Any failure along the way becomes
     * the same IOException, including a current app that is not a MIDletApplication or a missing
     * resource (getResourceAsStream returns null, which the stream overload rejects).
     */
    public static Image createImage(String name) throws IOException {
        if (name == null) {
            throw new NullPointerException("null resource name");
        }
        try {
            MIDletApplication app = (MIDletApplication)
                Application.getCurrentApp();
            return createImage(app.getCurrentMIDlet().getClass().
                getResourceAsStream(name));
        } catch (Exception e) {
            throw new IOException("could not load resource");
        }
    }

    public static Image createImage(byte[] imageData, int imageOffset, int imageLength) {
        if (imageData == null) {
            throw new NullPointerException("null image data");
        }
        // Bounds are checked before decoding; e.g. offset 10 with length 5 needs at least 15
        // bytes.
        if (imageOffset < 0 || imageLength < 0 || imageOffset + imageLength
                > imageData.length) {
            throw new ArrayIndexOutOfBoundsException();
        }
        Bitmap bitmap = ImageCodec.decodeImage(imageData, imageOffset,
            imageLength);
        // ImageCodec signals failure with null, which becomes IllegalArgumentException here and
        // IOException in the stream overload.
        if (bitmap != null) {
            return new Image(bitmap, false);
        }
        throw new IllegalArgumentException("image decode failed");
    }

    /**
     * Bounds are checked against the source bitmap. A proper sub-region is copied out first, so
     * later steps work either on that copy or on the source's own bitmap.
     */
    public static Image createImage(Image image, int x, int y, int width, int height, int transform) {
        Bitmap bitmap = image.getDangerBitmap();
        if (x < 0 || y < 0 || width <= 0 || height <= 0
                || x + width > bitmap.getWidth()
                || y + height > bitmap.getHeight()) {
            throw new IllegalArgumentException("invalid x/y/width/height");
        }
        if (x != 0 || y != 0 || width != bitmap.getWidth()
                || height != bitmap.getHeight()) {
            bitmap = Bitmap.copy(bitmap, new Rect(x, y, x + width, y + height));
        }
        // transform follows the MIDP Sprite numbering: 0 none, 2 mirror, 3, 5 and 6 rotate by 180,
        // 90 and 270, and 1, 4 and 7 mirror and then rotate by 180, 270 and 90.
        switch (transform) {
            case 0:
                // With no region copy and no transform, an immutable source comes back as itself,
                // while a mutable one is copied so the new immutable image does not share its
                // bitmap.
                if (bitmap == image.getDangerBitmap()) {
                    if (image.isMutable()) {
                        bitmap = Bitmap.copy(bitmap);
                    } else {
                        return image;
                    }
                }
                break;
            case 1:
                // mirror() is called on bitmap itself, so when bitmap is still the source's own it
                // is copied first to leave the source untouched; the pure rotations only use
                // rotateBy's result and skip this step.
                if (bitmap == image.getDangerBitmap()) {
                    bitmap = Bitmap.copy(bitmap);
                }
                bitmap.mirror();
                bitmap = bitmap.rotateBy(180);
                break;
            case 2:
                if (bitmap == image.getDangerBitmap()) {
                    bitmap = Bitmap.copy(bitmap);
                }
                bitmap.mirror();
                break;
            case 3:
                bitmap = bitmap.rotateBy(180);
                break;
            case 4:
                if (bitmap == image.getDangerBitmap()) {
                    bitmap = Bitmap.copy(bitmap);
                }
                bitmap.mirror();
                bitmap = bitmap.rotateBy(270);
                break;
            case 5:
                bitmap = bitmap.rotateBy(90);
                break;
            case 6:
                bitmap = bitmap.rotateBy(270);
                break;
            case 7:
                if (bitmap == image.getDangerBitmap()) {
                    bitmap = Bitmap.copy(bitmap);
                }
                bitmap.mirror();
                bitmap = bitmap.rotateBy(90);
                break;
            default:
                throw new IllegalArgumentException("invalid transform");
        }
        return new Image(bitmap, false);
    }

    public static Image createImage(InputStream stream) throws IOException {
        if (stream == null) {
            throw new NullPointerException("null stream");
        }
        // Reads in 512-byte chunks until end of stream, because the decoder takes a whole byte
        // array.
        ByteArrayOutputStream target = new ByteArrayOutputStream();
        byte[] buf = new byte[512];
        int read;
        while ((read = stream.read(buf)) != -1) {
            target.write(buf, 0, read);
        }

        buf = target.toByteArray();
        try {
            return createImage(buf, 0, buf.length);
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Only mutable images can be drawn on; the Graphics comes from whichever factory
     * GraphicsFactory chose when it loaded.
     */
    public Graphics getGraphics() {
        if (!isMutable()) {
            throw new IllegalStateException("immutable image");
        }
        return GraphicsFactory.getDefaultFactory().newImageGraphics(this);
    }

    public int getWidth() {
        return mDangerBitmap.getWidth();
    }

    public int getHeight() {
        return mDangerBitmap.getHeight();
    }

    public boolean isMutable() {
        return mMutable;
    }

    /**
     * The array must hold at least width * height ints. It is cloned, so later writes to rgb do
     * not alter the image.
     */
    public static Image createRGBImage(int[] rgb, int width, int height, boolean processAlpha) {
        if (rgb == null) {
            throw new NullPointerException("null pixel array");
        }
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("invalid width/height");
        }
        if (rgb.length < width * height) {
            throw new ArrayIndexOutOfBoundsException();
        }
        return new Image(new IntBitmap(rgb.clone(), width, height,
            processAlpha ? 774 : 773,
            -1,
            0),
            false);
    }

    public void getRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height) {
        if (rgbData == null) {
            throw new NullPointerException("null data array");
        }
        if (x < 0 || y < 0 || x + width > mDangerBitmap.getWidth()
                || y + height > mDangerBitmap.getHeight()) {
            throw new IllegalArgumentException("invalid x/y/width/height");
        }
        // |scanlength| must be at least width so that rows written into rgbData do not overlap.
        if (Math.abs(scanlength) < width) {
            throw new IllegalArgumentException("invalid scan length");
        }

        // IntBitmap pixels are copied straight from its int array; other bitmaps are read one
        // pixel at a time.
        if (mDangerBitmap instanceof IntBitmap) {
            int[] ints = ((IntBitmap)mDangerBitmap).getInts();
            int bitmapWidth = mDangerBitmap.getWidth();
            // The row loop handles any region. bitmapPos is the source index of each row start,
            // e.g. x 2, y 3 in a 20-wide bitmap starts at 62 and moves 20 per row, while offset
            // moves by scanlength.
            if (width != bitmapWidth || bitmapWidth != scanlength) {
                int bitmapPos = y * bitmapWidth + x;
                for (int rows = 0; rows < height; rows++) {
                    System.arraycopy(ints, bitmapPos, rgbData, offset, width);
                    // Pixels without alpha are reported as fully opaque.
                    if (mDangerBitmap.getColorSpace() == 773) {
                        for (int i = offset; i < offset + width; i++) {
                            rgbData[i] |= 0xff000000;
                        }
                    }
                    offset += scanlength;
                    bitmapPos += bitmapWidth;
                }
            } else {
                // Here width equals both the bitmap width and scanlength, and the x bounds check
                // then forces x to 0. The region is therefore one contiguous run from row y, e.g.
                // y 3 in a 20-wide bitmap copies from index 60.
                int length = width * height;
                System.arraycopy(ints, y * width, rgbData, offset, length);
                if (mDangerBitmap.getColorSpace() == 773) {
                    for (int i = offset; i < offset + length; i++) {
                        rgbData[i] |= 0xff000000;
                    }
                }
            }
        } else {
            // offset already advances by width inside the inner loop, so only the rest of
            // scanlength is added after each row; e.g. scanlength 30 with width 20 skips 10.
            scanlength -= width;
            final int maxX = x + width;
            final int maxY = y + height;
            for (int b = y; b < maxY; b++) {
                for (int a = x; a < maxX; a++) {
                    rgbData[offset++] =
                        mDangerBitmap.getPoint(a, b);
                }
                offset += scanlength;
            }
        }
    }

    /**
     * Package-private, so code outside the package obtains images through the createImage
     * factories.
     */
    Image(Bitmap dangerBitmap, boolean mutable) {
        mDangerBitmap = dangerBitmap;
        mMutable = mutable;
    }
}
