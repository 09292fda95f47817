/*
 * Base for movable layers, with a Rect holding position and size and a flag holding visibility.
 * The public accessors lock on the current application object, the same lock LayerManager uses,
 * while the _NoClientCode methods change the Rect without taking it. The transparent colour is
 * read from the platform bitmap behind an image through one shared 1x1 FastGraphics.
 */
package javax.microedition.lcdui.game;

import danger.app.Application;
import danger.midlet.FastGraphics;
import danger.ui.Rect;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class Layer
{
    // layer state is guarded by the current application object
    static final Object getLayerLock()
    {
        return Application.getCurrentApp();
    }
    
    public void setPosition(int x, int y)
    {
        synchronized (getLayerLock())
        {
            setPosition_NoClientCode( x, y );
        }
    }
    
    public void move(int dx, int dy)
    {
        synchronized (getLayerLock())
        {
            move_NoClientCode( dx, dy );
        }
    }
    
    public final int getX()
    {
        synchronized (getLayerLock())
        {
            return mRect.left;
        }
    }
    
    public final int getY()
    {
        synchronized (getLayerLock())
        {
            return mRect.top;
        }
    }

    public final int getWidth()
    {
        synchronized (getLayerLock())
        {
            return mRect.getWidth();
        }
    }

    public final int getHeight()
    {
        synchronized (getLayerLock())
        {
            return mRect.getHeight();
        }
    }
    
    final Rect getRect()
    {
        return mRect;
    }
    
    public void setVisible(boolean visible)
    {
        synchronized (getLayerLock())
        {
            mVisible = visible;
        }
    }
    
    public final boolean isVisible()
    {
        synchronized (getLayerLock())
        {
            return mVisible;
        }
    }

    public abstract void paint(Graphics g);
    
    final int getTransparentColor()
    {
        synchronized (getLayerLock())
        {
            return mTransparentColor;
        }
    }
    
    final void setTransparentColor(Image img)
    {
        mTransparentColor = getTransparentColor( img );
    }
    
    static int getTransparentColor(Image img)
    {
        // The 1x1 graphics serves only as a way to reach getDangerBitmap for the given image.
        return DUMMY_FG.getDangerBitmap( img ).getTransparentColor();
    }
    
    void setPosition_NoClientCode(int x, int y)
    {
        mRect.setPosition( x, y );
    }
    
    void move_NoClientCode(int dx, int dy)
    {
        mRect.translate( dx, dy );
    }
    
    final void setSize_NoClientCode(int width, int height)
    {
        mRect.setSize( width, height );
    }
    
    /**
     * New layers start visible, with a default Rect and a transparent colour of 0.
     */
    Layer()
    {
        mRect = new Rect();
        mVisible = true;
    }
    
    Layer(Layer other)
    {
        // The Rect is copied rather than shared, so moving the copy leaves the original in place.
        mRect = new Rect( other.mRect );
        mVisible = other.mVisible;
        mTransparentColor = other.mTransparentColor;
    }
    
    private static final FastGraphics DUMMY_FG = (FastGraphics)Image.createImage( 1, 1 ).getGraphics();
    
    private final Rect mRect;
    private boolean mVisible;
    private int mTransparentColor;
}
