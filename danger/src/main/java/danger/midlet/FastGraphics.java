package danger.midlet;

import danger.ui.Bitmap;
import danger.ui.Pen;

import javax.microedition.lcdui.Image;

/**
 * Exposes the platform Bitmap behind an Image and a clipped framebuffer Pen.
 */
public interface FastGraphics {
    public Bitmap getDangerBitmap(Image image);

    /**
     * @return A Pen for drawing directly into the framebuffer, clipped to
     * the current clipping rectangle.
     */
    public Pen getClippedPen();
}
