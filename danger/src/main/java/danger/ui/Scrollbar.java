package danger.ui;

import danger.app.Event;
import danger.app.Timer;

import java.lang.ref.WeakReference;

//
// Scrollbar implements the Control window used to scroll textboxes.
//
public class Scrollbar extends Control
{
    // Sizes.
    static final int SCROLLBAR_WIDTH        = 2;
    /**
     * Sizes are in pixels. The thumb is never shorter than the arrow height plus 4, which is 8.
     */
    static final int SCROLLBAR_ARROW_HEIGHT = 4;
    static final int SCROLLBAR_MARGIN       = 4;
    static final int SCROLLBAR_THUMB_EDGE   = 1;
    static final int MIN_HEIGHT             = 10;
    static final int MIN_THUMB_HEIGHT       = SCROLLBAR_ARROW_HEIGHT + 4;

    // Timing constants.
    static final int THUMB_HILITE_DURATION  = 300;

    // Color sets. These indices indicate the scrolling state of the
    // thumb.
    static final int NOT_SCROLLING          = 0;
    static final int SCROLLING              = 1;
    static final int NUM_SCROLL_STATES      = SCROLLING+1;

    // Data.
    private int         mUnitSize;      // size
    /**
     * After setData, mRange is never below mUnitSize, so the thumb is hidden exactly when the two
     * are equal.
     */
    private int         mRange;         // max

    // Filled in by calcScrollThumb
    private int         mThumbHeight;
    /**
     * Measured from the inner top margin, and already includes the top arrow's height.
     */
    private int         mThumbTop;

    // Convenient constants
    private int         mMargin;        // depends on floating

    // Colors
    private int         mThumbForegroundColor;  // current thumb color
    private int         mThumbBackgroundColor;  // current thumb color
    private int         mBackgroundColor;       // current bgcolor
    private int         mArrowForegroundColor;  // current arrow color
    private int         mArrowBackgroundColor;  // current arrow color
    /**
     * Held weakly, so the scrollbar does not keep that view alive; the view is repainted only if
     * it still exists.
     */
    private WeakReference mPseudoparent;        // view repainted when the hilite ends

    // Color set arrays, indexed by scroll state.
    private int[]         mThumbForegroundColors;
    private int[]         mThumbBackgroundColors;
    private int[]         mBackgroundColors;
    private int[]         mArrowForegroundColors;
    private int[]         mArrowBackgroundColors;

    // Timer.
    private Timer       mThumbTimer;

    /**
     * On event type -26 the highlight ends. The colours return to the resting set, this control
     * and the pseudoparent are repainted, and the timer is dropped so the next value change builds
     * a new one.
     */
    public boolean receiveEvent(Event inEvent)
    {
        if (inEvent.type == Event.EVENT_TIMER)
        {
            setColors(NOT_SCROLLING);
            invalidate();
            if (mPseudoparent != null)
            {
                View v = (View) mPseudoparent.get();
                if (v != null)
                    v.invalidate();
            }
            mThumbTimer.stop();
            mThumbTimer = null;
            return true;
        }

        return super.receiveEvent(inEvent);
    }

    //
    // Set the value of the control. "Value" is the position of the
    // top line; the "size" is the number of lines shown at once.
    //
    public void setData(int inValue, int inOnePageSize, int inRange)
    {
        boolean valueHasChanged = mValue != inValue;

        mValue      = inValue;
        mUnitSize   = inOnePageSize;
        mRange      = inRange;

        // Raising the range to the page size means calcScrollThumb sees an empty scroll span
        // rather than a negative one.
        if (mRange < mUnitSize)
            mRange = mUnitSize;

        if (valueHasChanged)
        {
            // When the value changes, highlight the thumb, and set
            // the timer that will return it to normal.
            setColors(SCROLLING);
            // Each value change restarts the timer, so the highlight lasts THUMB_HILITE_DURATION
            // after the last change, not the first.
            if (mThumbTimer == null)
                mThumbTimer = new Timer(THUMB_HILITE_DURATION, false, this);
            else
            {
                mThumbTimer.stop();
                mThumbTimer.resetDelay(THUMB_HILITE_DURATION);
            }
            mThumbTimer.start();
        }
    }

    //
    // "Floating" is when the control is not being attached to the
    // right edge of a text box, but is sitting over it.
    //
    public void setFloating(boolean inFloating)
    {
        // The margin applies at both ends of the bar, so a docked bar loses 8 pixels of track.
        if (inFloating)
            mMargin = 0;
        else
            mMargin = SCROLLBAR_MARGIN;
    }

    //
    // Set the height of the control. Also makes sure the height is at
    // least the minimum size.
    //
    public void setSize(int inWidth, int inHeight)
    {
        if (inHeight < MIN_HEIGHT)
            inHeight = MIN_HEIGHT;
        // The requested width is ignored; the bar is always SCROLLBAR_WIDTH wide.
        super.setSize(SCROLLBAR_WIDTH, inHeight);
    }

    //
    // Compute the thumb height and top base on the height and data.
    //
    private final void calcScrollThumb()
    {
        // First, compute the room available for the thumb.
        int h = mHeight - (2 * mMargin);
        // Example: height 100 with margin 4 leaves h = 100 - 8 - 8 = 84.
        h -= (2 * SCROLLBAR_ARROW_HEIGHT);

        // If the maximum is less than the size, the control isn't
        // useful.
        if (mRange <= mUnitSize)
        {
            // A negative height tells paint and getWillPaint there is nothing to draw.
            mThumbHeight = -1;
            return;
        }

        // Scale the size of the thumb by the room available, at least
        // down to the min.
        int thumbH = ((h * mUnitSize) / mRange) + SCROLLBAR_THUMB_EDGE;

        // Be sure the thumb is okay.
        if (thumbH < MIN_THUMB_HEIGHT)
        {
            // Example: page 10 of range 1000 with h = 84 gives 84*10/1000 + 1 = 1. The thumb is
            // raised to 8 and h shrinks by 8 to 76, so at value 990 it starts at 990*76/1000 + 4 =
            // 79 and ends at 87, inside the 88-pixel track.
            h -= (MIN_THUMB_HEIGHT - thumbH) + SCROLLBAR_THUMB_EDGE;
            thumbH = MIN_THUMB_HEIGHT;
        }

        // Example: page 10 of range 100 with h = 84 gives 84*10/100 + 1 = 9, above the minimum, so
        // h stays 84.
        mThumbHeight = thumbH;

        // The top depends on the ratio of the current value to the
        // range we're scrolling over.
        mThumbTop = (mValue * h) / mRange + SCROLLBAR_ARROW_HEIGHT;
    }

    // Recompute thumb height and top.
    boolean getWillPaint()
    {
        // Recomputes the thumb geometry as a side effect. Returns false when disabled or when
        // everything fits in one page.
        if (!isEnabled())
            return false;
        calcScrollThumb();
        return mThumbHeight >= 0;
    }

    public void paint(Pen inPen)
    {
        if (!isEnabled())
            return;

        if (!isTransparent())
        {
            inPen.setColor(mBackgroundColor);
            inPen.fillRect(-mOriginX, -mOriginY,
                           -mOriginX + mWidth, -mOriginY + mHeight);
        }

        // Paint window contents.
        calcScrollThumb();
        if (mThumbHeight < 0)
            return;

        int tall    = getHeight() - (2 * mMargin);
        int top     = getOriginY() + mMargin;
        // bot is where the bottom arrow starts, one arrow height above the inner bottom edge.
        int bot     = top + tall - SCROLLBAR_ARROW_HEIGHT;

        // Paint arrowheads. Currently one dimmer and one brighter.
        inPen.setSize(SCROLLBAR_ARROW_HEIGHT / 2, 2);

        // Each arrow is two 2x2 points: the top one dim then bright, the bottom one bright then
        // dim.
        inPen.setColor(mArrowBackgroundColor);
        inPen.drawPoint(0, top);
        inPen.drawPoint(0, bot + (SCROLLBAR_ARROW_HEIGHT / 2));

        inPen.setColor(mArrowForegroundColor);
        inPen.drawPoint(0, top + (SCROLLBAR_ARROW_HEIGHT / 2));
        inPen.drawPoint(0, bot);

        // Paint thumb.
        top += mThumbTop; // Includes arrow height.
        // bot is exclusive, hence the -1 on the last thumb row.
        bot =  top + mThumbHeight;

        // Bright interior
        inPen.setSize(SCROLLBAR_WIDTH, SCROLLBAR_THUMB_EDGE);
        inPen.setColor(mThumbForegroundColor);
        inPen.drawLine(0, top, 0, bot - 1);

        // Dim outline.
        inPen.setSize(SCROLLBAR_WIDTH, SCROLLBAR_THUMB_EDGE);
        // Drawn after the interior so the two end rows take the dim colour.
        inPen.setColor(mThumbBackgroundColor);
        inPen.drawPoint(0, top);
        inPen.drawPoint(0, bot - 1);
    }

    public void initColorArrays()
    {
        mThumbForegroundColors   = new int[NUM_SCROLL_STATES];
        mThumbBackgroundColors   = new int[NUM_SCROLL_STATES];
        mBackgroundColors        = new int[NUM_SCROLL_STATES];
        mArrowForegroundColors     = new int[NUM_SCROLL_STATES];
        mArrowBackgroundColors     = new int[NUM_SCROLL_STATES];
    }

    public void setDefaultColors()
    {
        // These allocate the colour arrays that the lines below index.
        setDefaultThumbColors();
        setDefaultThumbHiliteColors();

        mBackgroundColors[NOT_SCROLLING] = mStyle.getColor(4);
        mBackgroundColors[SCROLLING] = mStyle.getColor(0);
        // Only the resting colours become current; setColors applies the scrolling set.
        mBackgroundColor   = mBackgroundColors[NOT_SCROLLING];

        mArrowForegroundColors[NOT_SCROLLING] = mStyle.getColor(29);
        mArrowForegroundColors[SCROLLING] = mStyle.getColor(64);
        mArrowForegroundColor   = mArrowForegroundColors[NOT_SCROLLING];

        mArrowBackgroundColors[NOT_SCROLLING] = mStyle.getColor(4);
        mArrowBackgroundColors[SCROLLING] = mStyle.getColor(4);
        mArrowBackgroundColor   = mArrowBackgroundColors[NOT_SCROLLING];
    }

    private final void setThumbColor(int inForegroundColor, int inBackgroundColor)
    {
        mThumbForegroundColor = inForegroundColor;
        mThumbBackgroundColor = inBackgroundColor;
    }

    public void setArrowColors(int inForegroundColor, int inBackgroundColor)
    {
        mArrowForegroundColor = inForegroundColor;
        mArrowBackgroundColor = inBackgroundColor;
    }

    /**
     * Values other than NOT_SCROLLING and SCROLLING leave the current colours unchanged.
     */
    public void setColors(int inScrolling)
    {
        switch (inScrolling)
        {
        case NOT_SCROLLING:
            mBackgroundColor = mBackgroundColors[NOT_SCROLLING];
            setArrowColors(mArrowForegroundColors[NOT_SCROLLING],
                           mArrowBackgroundColors[NOT_SCROLLING]);
            setThumbColor(mThumbForegroundColors[NOT_SCROLLING],
                          mThumbBackgroundColors[NOT_SCROLLING]);
            break;
        case SCROLLING:
            mBackgroundColor = mBackgroundColors[SCROLLING];
            setArrowColors(mArrowForegroundColors[SCROLLING],
                           mArrowBackgroundColors[SCROLLING]);
            setThumbColor(mThumbForegroundColors[SCROLLING],
                          mThumbBackgroundColors[SCROLLING]);
            break;
        }
    }
    public void setDefaultThumbColors()
    {
        if (mThumbForegroundColors == null) initColorArrays();
        mThumbForegroundColors[NOT_SCROLLING] = mStyle.getColor(29);
        mThumbBackgroundColors[NOT_SCROLLING] = mStyle.getColor(4);
        mThumbForegroundColor = mThumbForegroundColors[NOT_SCROLLING];
        mThumbBackgroundColor = mThumbBackgroundColors[NOT_SCROLLING];
    }

    public void setDefaultThumbHiliteColors()
    {
        if (mThumbForegroundColors == null) initColorArrays();
        mThumbForegroundColors[SCROLLING] = mStyle.getColor(64);
        mThumbBackgroundColors[SCROLLING] = mStyle.getColor(4);
    }

    /**
     * Changes only the stored set; the current colour follows at the next setColors. The arrays
     * must already exist.
     */
    public void setThumbColors(int inForegroundColor, int inBackgroundColor)
    {
        mThumbForegroundColors[NOT_SCROLLING] = inForegroundColor;
        mThumbBackgroundColors[NOT_SCROLLING] = inBackgroundColor;
    }

    public void setThumbHiliteColors(int inForegroundColor, int inBackgroundColor)
    {
        mThumbForegroundColors[SCROLLING] = inForegroundColor;
        mThumbBackgroundColors[SCROLLING] = inBackgroundColor;
    }

    private final void initFields()
    {
        mPseudoparent = null;
    }

    public Scrollbar()
    {
        this(false);
    }

    public Scrollbar(boolean inFloating)
    {
        this(0, 10, 10, inFloating);
    }

    Scrollbar(boolean inFloating, View inPseudoparent)
    {
        this(0, 10, 10, inFloating);
        mPseudoparent = new WeakReference(inPseudoparent);
    }

    public Scrollbar(int inValue, int inOnePageSize, int inRange, boolean inFloating)
    {
        initFields();
        // Colours must exist before setData, since a changed value calls setColors, which reads
        // the arrays.
        setDefaultColors();
        setData(inValue, inOnePageSize, inRange);
        setFloating(inFloating);
        setSize(SCROLLBAR_WIDTH, MIN_HEIGHT);
        setAcceptFocus(false);
    }
}
