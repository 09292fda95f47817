/*
 * Keeps an ordered list of layers, each at most once, and paints them into a view window on the
 * caller's Graphics, with index 0 on top. All list and window access holds the lock from
 * Layer.getLayerLock.
 */
package javax.microedition.lcdui.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class LayerManager
{
    public void append(Layer layer)
    {
        if (layer == null)
        {
            throw new NullPointerException( "null layer" );
        }
        
        synchronized (Layer.getLayerLock())
        {
            // Removing first keeps a layer from appearing twice, so appending a layer that is
            // already listed moves it to the end, the bottom of the paint order.
            mLayers.removeElement( layer );
            mLayers.addElement( layer );
        }
    }
    
    public void insert(Layer layer, int index)
    {
        if (layer == null)
        {
            throw new NullPointerException( "null layer" );
        }
        
        synchronized (Layer.getLayerLock())
        {
            // The index applies after removal: with A, B, C, insert(A, 2) leaves B, C and then
            // gives B, C, A.
            mLayers.removeElement( layer );
            mLayers.insertElementAt( layer, index );
        }
    }
    
    public Layer getLayerAt(int index)
    {
        synchronized (Layer.getLayerLock())
        {
            return (Layer)mLayers.elementAt( index );
        }
    }
    
    public int getSize()
    {
        synchronized (Layer.getLayerLock())
        {
            return mLayers.size();
        }
    }
    
    public void remove(Layer layer)
    {
        if (layer == null)
        {
            throw new NullPointerException( "null layer" );
        }
        
        synchronized (Layer.getLayerLock())
        {
            mLayers.removeElement( layer );
        }
    }
    
    public void paint(Graphics g, int x, int y)
    {
        synchronized (Layer.getLayerLock())
        {
            int oldClipX = g.getClipX();
            int oldClipY = g.getClipY();
            int oldClipW = g.getClipWidth();
            int oldClipH = g.getClipHeight();
            
            // Clips to the window and shifts the origin so view point (mViewX, mViewY) lands on
            // (x, y); a view at 100, 50 drawn at 10, 20 translates by -90, -30.
            g.clipRect( x, y, mViewWidth, mViewHeight );
            g.translate( x - mViewX, y - mViewY );
                        
            // paint from the last layer to the first, so index 0 ends up on top
            for (int n = mLayers.size()-1; n >= 0; --n)
            {
                Layer layer = (Layer)mLayers.elementAt( n );
                layer.paint( g );
            }
            
            // The translation is undone before the clip is restored, so the saved clip values are
            // applied in the coordinates they were read in.
            g.translate( mViewX - x, mViewY - y );
            g.setClip( oldClipX, oldClipY, oldClipW, oldClipH );
        }
    }
    
    public void setViewWindow(int x, int y, int width, int height)
    {
        if (width < 0 || height < 0)
        {
            throw new IllegalArgumentException( "invalid width/height" );
        }
        
        synchronized (Layer.getLayerLock())
        {
            mViewX = x;
            mViewY = y;
            mViewWidth = width;
            mViewHeight = height;
        }
    }
    
    private final void init()
    {
        mLayers = new Vector();
        // Until setViewWindow is called, the window starts at 0, 0 and spans Short.MAX_VALUE each
        // way.
        mViewWidth = Short.MAX_VALUE;
        mViewHeight = Short.MAX_VALUE;
    }
    
    public LayerManager()
    {
        init();
    }
    
    private Vector mLayers;
    
    private int mViewX;
    private int mViewY;
    private int mViewWidth;
    private int mViewHeight;
}
