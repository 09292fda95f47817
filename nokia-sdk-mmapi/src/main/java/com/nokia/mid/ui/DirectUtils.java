package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * DirectUtils implements some utility APIs for using DirectGraphics
 * and gathers them to a common class. 
 * 
 */
public class DirectUtils {    
    
    /**
     * The private constructor blocks instantiation; the class offers only static helpers.
     */
    private DirectUtils() {}

    /**
     * Gets the corresponding <code>DirectGraphics</code> for
     * a given <code>Graphics</code>.
     * @param g the <code>Graphics</code> context being wrapped.
     * @return <code>DirectGraphics</code> for the given
     * <code>Graphics</code>
     */
    public static DirectGraphics getDirectGraphics(Graphics g) {
        // The cast works only when the platform Graphics object also implements DirectGraphics.
        // Otherwise it throws ClassCastException.
        return (DirectGraphics)g;
    }

    
    /**
     * Creates a mutable image from an array of bytes.
     * This is a wrapper function that calls createImage to load image data
     * from a byte array and then creates a mutable image and draws image data
     * on that one. This way, the created image can be used also with 
     * <code>DirectGraphics</code>.
     * @param data An array of image data in a known image file format
     * @param offset  The offset of the image data in the array
     * @param length  The length of the image data
     * @see Image#createImage( byte[], int, int )
     * @throws OutOfMemoryError if failed to allocate memory
     */
    public static Image createImage(byte[] data, int offset, int length) {
        // An image decoded from bytes is immutable. Copying it onto a mutable image of the same
        // size gives a surface that DirectGraphics can draw on.
        Image img = Image.createImage(data, offset, length);
        // Creating a mutable image and draw.
        Image mutableImg = Image.createImage(img.getWidth(), img.getHeight());
        // In MIDP a new mutable image starts filled with white, so transparent source pixels come
        // out white in the copy.
        Graphics context = mutableImg.getGraphics();
        context.drawImage(img, 0, 0, Graphics.TOP|Graphics.LEFT);
        return mutableImg;
    }
    
    /**
     * Creates a mutable image and its Graphics instance and fill the image
     * with input color.
     * @param width Target image width
     * @param height Target image height
     * @param ARGBcolor ARGB color value 
     * @return The created image
     * @throws IllegalArgumentException if width or height is <= 0
     * @throws OutOfMemoryError if failed to allocate memory
     */
    public static Image createImage(int width, int height, int ARGBcolor) {
        Image mutableImg = Image.createImage(width, height);
        DirectGraphics dg = getDirectGraphics(mutableImg.getGraphics());
        // The corners (0,0), (w,0), (w,h), (0,h) cover the whole image. For example, width 10 and
        // height 5 give x {0,10,10,0} and y {0,0,5,5}. The fill takes an ARGB value, so alpha is
        // kept, which Graphics.setColor cannot do.
        int x[] = {0, width, width,   0};
        int y[] = {0,     0, height, height};
        dg.fillPolygon(x, 0, y, 0, 4, ARGBcolor);
        return mutableImg;
    }
}
