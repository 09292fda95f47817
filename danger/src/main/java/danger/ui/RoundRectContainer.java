package danger.ui;

/**
 * This is a container object that draws a rounded rectangle around it when drawn
 */
 
public class RoundRectContainer extends Container
{
    protected int m_arcWidth;
    protected int m_arcHeight;
    protected int m_frameColor;
    protected int m_fillColor;
    protected int m_framePenSize;
    
    /**
	 * Specifies a new frame color.
	 *
	 * @param frameColor The desired new frame color
	 *
	 * @see setFillColor
	 */
    public void setFrameColor(int frameColor)
    {
        m_frameColor = frameColor;
    }
    
    /**
	 * Specifies a new fill color.
	 *
	 * @param fillColor The desired new fill color
	 *
	 * @see setFrameColor
	 */
    public void setFillColor(int fillColor)
    {
        m_fillColor = fillColor;
    }
    
    /**
	 * Specifies a pen size used to draw frame.
	 *
	 * @param penSize The desired new frame pen size
	 *
	 * @see setFrameColor
	 */
    public void setFramePenSize(int penSize)
    {
        m_framePenSize = penSize;
    }

    /**
	 * Specifies new width and height of corner arcs.
	 *
	 * @param inWidth The desired new corner arcs' width
	 * @param inHeight The desired new corner arcs' height
	 *
	 */
    public void setArc(int inWidth, int inHeight)
    {
    	m_arcWidth = inWidth;
    	m_arcHeight = inHeight;
    }

    //-----------------------------------------------------------------------------------------------
    /*
     * Common construction fields and methods
     */
     
    private final void initDefaults()
    {
        m_arcWidth = 5;
        m_arcHeight = 5;
        
        m_framePenSize = 1;
        
    }
    
    //-----------------------------------------------------------------------------------------------

	/**
	 * Fills and frames the rounded rectangle.
     */
	protected void drawBackground(Pen p, Rect r)
	{
		// inset by the pen size so the frame stays inside the bounds
        r.bottom -= m_framePenSize;
        r.right -= m_framePenSize;
        
        p.setSize( m_framePenSize, m_framePenSize );
        // The net inset is pen size minus 1. The default pen of 1 leaves bottom and right
        // unchanged, and a pen of 3 pulls them in by 2.
        r.bottom += 1;
        r.right += 1;
        p.setColor( m_fillColor );
        
		p.fillRoundRect(r, m_arcWidth, m_arcHeight);
		
        // The frame is drawn after the fill so it stays on top.
        p.setColor( m_frameColor );
        p.drawRoundRect(r, m_arcWidth, m_arcHeight);
        
        // The pen goes back to 1x1 so the children are not drawn with the frame's pen size.
        p.setSize(1, 1);
	}
    
    /**
     * Paints the background unless transparent, then the rounded
     * rectangle and the children.
     */
    public void paint(Pen p)
    {
        // An invisible container paints neither its background nor its children.
        if (!isVisible())
            return;
        
		Rect r = getBounds();
		if (!isTransparent())
			clear(p);
        
        drawBackground(p, r);
        
        // drawBackground changed r, so it is released here and not used again.
        RectCache.release(r);
        paintChildren(p);
    }
    
	/**
	 * Constructor
	 */
	public RoundRectContainer()
	{
		initDefaults();
        
        setFrameColor( mStyle.getFrameColor(false) );
		setFillColor( mStyle.getBackgroundColor(false) );
	}
}
