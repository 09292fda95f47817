package com.nokia.mid.ui;

import danger.midlet.FastGraphics;
import danger.ui.Bitmap;
import danger.ui.Rect;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Nokia version of this class.
 */
public class DirectUtils {
    
    /**
     * This simply casts the Graphics instance to the DirectGraphics
     * subclass. This simple cast should always succeed, for example:
     *     Graphics g = img.getGraphics();
     *     DirectGraphics dg = DirectUtils.getDirectGraphics(g);
     */
    public static DirectGraphics getDirectGraphics(Graphics g) {
        // A Graphics that does not implement DirectGraphics throws ClassCastException here.
        return (DirectGraphics)g;
    }
    
    /**
     * Creates an image out of the PNG data contained in the byte array
     * "imageData", with a specific "imageOffset" and "imageLength".
     * The decoded image is copied into a new mutable image.
     */
    public static Image createImage(byte[] imageData, int imageOffset,
            int imageLength) {
        // This decodes the PNG. The rest copies the pixels into a new image created by width and
        // height.
        Image image = Image.createImage(imageData, imageOffset, imageLength);
        
        // get an instance of the rendered image into a form we can put
        // into a danger.ui.Bitmap blit
        FastGraphics fg = (FastGraphics)image.getGraphics();
        Bitmap src = fg.getDangerBitmap(image);
        
        // the source rect is the whole image
        Rect r = new Rect(src.getWidth(), src.getHeight());
        
        // blit the decoded bitmap into a mutable Image
        Image result = Image.createImage(r.right, r.bottom);
        // The same FastGraphics is used to obtain the destination image's bitmap.
        Bitmap dst = fg.getDangerBitmap(result);
        
        // Both sides use the whole-image rect, because the destination was created at the source's
        // size.
        Bitmap.copyBits(dst, r, src, r, 4);
        
        return result;
    }
    
    /**
     * Creates an empty image for the specified width, height and ARGB
     * color. The alpha level of the color is used to decide whether
     * the image will support transparency or not.
     *
     * This implementation uses a FastGraphics backing, so this method
     * returns a mutable image.
     */
    public static Image createImage(int width, int height, int ARGBcolor) {
        // create the image, set the color and fill the image
        Image i = Image.createImage(width, height);
        Graphics g = i.getGraphics();
        g.setColor(ARGBcolor);
        // The fill must happen before the transparent color is set, so the bitmap already holds
        // that color.
        g.fillRect(0, 0, width, height);
        
        // if the ARGB value is not fully opaque, make the color
        // transparent
        if ((ARGBcolor & 0xFF000000) != 0xFF000000) {
            FastGraphics fg = (FastGraphics)g;
            Bitmap bitmap = fg.getDangerBitmap(i);
            bitmap.setTransparentColor(ARGBcolor);
        }
        
        return i;
    }
}
