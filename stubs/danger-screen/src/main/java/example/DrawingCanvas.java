/*
 * Example MIDlet suite for the Danger device stand-in: low-level drawing and keys.
 */
package example;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Lines, rectangles, text and an Image; shows the last key that reached keyPressed. */
class DrawingCanvas extends Canvas
{
    private Image mImage;
    private String mLastKey = "none";

    DrawingCanvas()
    {
        try {
            mImage = Image.createImage("/example/sprite.png");
        } catch (IOException e) {
            System.out.println("Screens: no image " + e);
        }
    }

    protected void paint(Graphics g)
    {
        int w = getWidth(), h = getHeight();
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, w, h);
        g.setColor(0x0000FF);
        g.drawLine(0, 0, w - 1, h - 1);
        g.drawLine(0, h - 1, w - 1, 0);
        g.setColor(0xFF0000);
        g.fillRect(10, 10, 40, 25);
        g.setColor(0x008000);
        g.drawRect(60, 10, 40, 25);
        g.setColor(0x000000);
        g.setFont(Font.getDefaultFont());
        g.drawString("Canvas: key " + mLastKey, 10, 45, Graphics.TOP | Graphics.LEFT);
        if (mImage != null)
            g.drawImage(mImage, w - 10, 10, Graphics.TOP | Graphics.RIGHT);
    }

    protected void keyPressed(int keyCode)
    {
        mLastKey = keyCode + " (" + getKeyName(keyCode) + ")";
        System.out.println("Screens: keyPressed " + mLastKey);
        repaint();
    }
}
