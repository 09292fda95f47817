package danger.ui.geometry;

import danger.ui.Geometry;
import danger.ui.Pen;

/**
 * A <code>Line</code> geometry.
 *
 * @see Rectangle
 */
public class Line extends Geometry
{
    /**
     * Make a horizontal <code>Line</code>.
     */
    public static final int HORIZONTAL = 1;

    /**
     * Make a vertical <code>Line</code> (default).
     */
    public static final int VERTICAL = 2;

    /**
     * Make a diagonal <code>Line</code>.
     */
    public static final int TOP_LEFT_DIAG = 3;

    /**
     * Make another diagonal <code>Line</code>.
     */
    public static final int TOP_RIGHT_DIAG = 4;

    private int x1, y1, x2, y2;
    private int mStipple;
    protected int mLineType;

    /**
     * Sets the type of <code>Line</code> to make: {@link #HORIZONTAL} for a
     * horizontal <code>Line</code> or {@link #VERTICAL} for a vertical
     * <code>Line</code>.
     */
    public void setLineType(int lineType)
    {
        mLineType = lineType;
    }
    
    /**
     * Compute the geometry for the line, based on it's size (if the line was
     * newly created and has no size), and the line type.
     */
    public void computeLineBasedOnSize() {
        int width = getWidth();
        int height = getHeight();

        switch (mLineType) {
            
            case HORIZONTAL:
                x1 = 0;
                x2 = width;
                y1 = 0;
                y2 = 0;
                break;
            
            case TOP_LEFT_DIAG:
                x1 = 0;
                y1 = 0;
                x2 = width;
                y2 = height;
                break;
                
            case TOP_RIGHT_DIAG:
                x1 = width;
                y1 = 0;
                x2 = 0;
                y2 = height;
                break;
                
            case VERTICAL:
            
            // VERTICAL falls through to here, so any unknown line type is also drawn as a vertical
            // line.
            default:
                x1 = 0;
                x2 = 0;
                y1 = 0;
                y2 = height;
                break;
        }
    }

    /// Paints the object in the provided <code>Pen</code> context.
    public void paint( Pen inPen )
    {
        // mStipple is always cut to 16 bits, so it equals (char)-1 only when all 16 bits are set
        // (0xFFFF). That pattern draws one solid line instead of walking the stipple point by
        // point.
        if ( mStipple == (char)-1 )
        {
            inPen.setColor(getFrameColor());
            inPen.drawLine(x1, y1, x2, y2);
        }
        else
        {
            drawStippleLine(inPen);
        }
    }

    /**
     * Walks the line one pixel at a time from (x1,y1) to (x2,y2) and tests one stipple bit per
     * pixel. For example, (0,0)-(4,2) gives dx=4, dy=2, d=0, inc1=4 and inc2=-4, and visits
     * (0,0),(1,1),(2,1),(3,2),(4,2).
     */
    void drawStippleLine(Pen p)
    {
        int destx, desty;

        int dx   = Math.abs(x2 - x1);
        int dy   = Math.abs(y2 - y1);
        int inc1 = 0;
        int inc2 = 0;
        int d    = 0;
        int xinc1 = 0;
        int xinc2 = 0;
        int yinc1 = 0;
        int yinc2 = 0;
        int numpixels = 0;
        int x = x1;
        int y = y1;
        int i;

        if (dx >= dy) {
           /* There is at least one x-value for every y-value */
           xinc1 = 1;
           xinc2 = 1;
           yinc1 = 0;
           yinc2 = 1;
           // Both endpoints are drawn, so a line spanning dx columns needs dx+1 pixels.
           numpixels = dx + 1;           /* number of pixels */
           d = 2 * dy - dx;              /* initial value of d */
           inc1 = dy*2;                  /* increment for straight move */
           inc2 = (dy - dx)*2;           /* increment for "diagonal" move */
        } else {
           /* There is at least one y-value for every x-value */
           xinc1 = 0;
           xinc2 = 1;
           yinc1 = 1;
           yinc2 = 1;
           numpixels = dy + 1;
           d = 2 * dx - dy;
           inc1 = dx*2;
           inc2 = (dx - dy)*2;
        } 
        // The step signs are flipped so the walk always starts at (x1,y1), which keeps the stipple
        // phase anchored to the first endpoint.
        if (x1 > x2) {
           xinc1 = -xinc1;            /* reverse the x-axis if necessary */
           xinc2 = -xinc2;
        }
        if (y1 > y2) {
           yinc1 = -yinc1;            /* reverse the y-axis if necessary */
           yinc2 = -yinc2;
        }
  
        for (i=0; i<numpixels; i++) {
           destx = x;
           desty = y;
  
           /* Determine whether to draw at this point or not */
           if ((mStipple & (1 << (15 - (i % 16)))) != 0) {
              p.setColor(getFrameColor());
              p.drawPoint(destx, desty);
           } else {
              // Pixels whose bit is clear get the fill colour only when the line is filled;
              // otherwise they are left untouched.
              if (isFilled())
              {
                  p.setColor(getFillColor());
                  p.drawPoint(destx, desty);
              }
           }
  
           if (d < 0) {
              d += inc1;
              x += xinc1;
              y += yinc1;
           } else {
              d += inc2;
              x += xinc2;
              y += yinc2;
           }
        }    
    }

    /**
     * Sets the stipple pattern.
     */
    public void setStipple(int inStipple)
    { 
        // Only the low 16 bits are kept, because paint and drawStippleLine read at most 16 bits.
        mStipple = inStipple & ((char)-1);
    }

    /**
     * Gets the stipple (dash) pattern.
     */
    public int getStipple()
    { 
        return mStipple;
    }

    private final void init()
    {
        // 0xFFFF makes paint take the solid drawLine path.
        mStipple = 0xFFFF; // Not stippled by default.
        mLineType = VERTICAL;
    }
    
    /**
     * Constructs a new vertical <code>Line</code> object with size 0.
     */
    public Line()
    {
        init();
    }

    /**
     * Constructs a <code>Line</code> object for drawing a line between two 
     * given points.
     *
     * @param inX1 The x part of one point in this line.
     * @param inY1 The y part of one point in this line.
     * @param inX2 The x part of another point in the line.
     * @param inY2 The y part of another point in the line.
     */
    public Line(int inX1, int inY1, int inX2, int inY2)
    {
        init();
        x1 = inX1;
        y1 = inY1;
        x2 = inX2;
        y2 = inY2;

        // The size counts pixels inclusively, so (0,0)-(9,0) gives a size of 10 x 1.
        setSize(Math.abs(x2 - x1) + 1, Math.abs(y2 - y1) + 1);

        // The line type records the orientation so that computeLineBasedOnSize can later rebuild
        // endpoints from the size alone.
        if (x1 == x2)
            mLineType = VERTICAL;   // Vertical.
        else if (y1 == y2)
            mLineType = HORIZONTAL; // Horizontal.
        else if ((y1 < y2) == (x1 < x2))
            mLineType = TOP_LEFT_DIAG;
        else
            mLineType = TOP_RIGHT_DIAG;
    }
}
