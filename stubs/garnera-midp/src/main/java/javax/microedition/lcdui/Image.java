package javax.microedition.lcdui;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the vendor ("garnera") MIDP's Image, which adds to the MIDP 2.0 Image the live
 * pixel store getData() (4 bytes per pixel: alpha, red, green, blue) and a static pixel-level
 * collision test. It serves compiling the Motorola game API; at run time the device's (the host
 * MIDP's) lcdui classes come first. Images here hold their pixels in that byte store.
 */
public class Image {

    private final int width;
    private final int height;
    private final byte[] data;
    private final boolean mutable;

    Image(int width, int height, boolean mutable) {
        this.width = width;
        this.height = height;
        this.data = new byte[4 * width * height];
        this.mutable = mutable;
    }

    public static Image createImage(int width, int height) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException();
        }
        Image img = new Image(width, height, true);
        java.util.Arrays.fill(img.data, (byte) 0xff);
        return img;
    }

    public static Image createImage(Image source) {
        if (!source.mutable) {
            return source;
        }
        Image img = new Image(source.width, source.height, false);
        System.arraycopy(source.data, 0, img.data, 0, img.data.length);
        return img;
    }

    public static Image createImage(byte[] imageData, int imageOffset, int imageLength) {
        try {
            return createImage(new java.io.ByteArrayInputStream(imageData, imageOffset, imageLength));
        } catch (IOException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    public static Image createImage(InputStream stream) throws IOException {
        java.awt.image.BufferedImage bi = javax.imageio.ImageIO.read(stream);
        if (bi == null) {
            throw new IOException("unknown image format");
        }
        int[] rgb = bi.getRGB(0, 0, bi.getWidth(), bi.getHeight(), null, 0, bi.getWidth());
        return createRGBImage(rgb, bi.getWidth(), bi.getHeight(), true);
    }

    public static Image createRGBImage(int[] rgb, int width, int height, boolean processAlpha) {
        Image img = new Image(width, height, false);
        for (int i = 0; i < width * height; i++) {
            int p = processAlpha ? rgb[i] : rgb[i] | 0xff000000;
            for (int b = 0; b < 4; b++) {
                img.data[4 * i + b] = (byte) (p >>> (24 - 8 * b));
            }
        }
        return img;
    }

    /** The device's drawing surface is the host MIDP's; this stand-in has none. */
    public Graphics getGraphics() {
        throw new IllegalStateException("no device graphics in the compile-time stand-in");
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isMutable() {
        return mutable;
    }

    /** The live pixel store: 4 bytes (alpha, red, green, blue) per pixel, row by row. */
    public byte[] getData() {
        return data;
    }

    /**
     * Whether the w x h region at (x1, y1) of image1 and the one at (x2, y2) of image2 have an
     * opaque pixel at the same place.
     */
    public static boolean collidesWith(Image image1, int x1, int y1, Image image2, int x2, int y2, int w, int h) {
        for (int r = 0; r < h; r++) {
            for (int c = 0; c < w; c++) {
                if (image1.data[4 * ((y1 + r) * image1.width + x1 + c)] != 0
                        && image2.data[4 * ((y2 + r) * image2.width + x2 + c)] != 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
