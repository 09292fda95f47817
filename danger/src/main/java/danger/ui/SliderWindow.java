package danger.ui;

import danger.app.Event;
import danger.system.Bitmaps;

/** A slider that can be put on-screen in its own window. */
public class SliderWindow extends Window implements ISliderData
{
    private static final int WINDOW_BASE_HEIGHT = 29;
    private static final int LEFT_MARGIN		= 6;
    private static final int RIGHT_MARGIN		= 6;
    private static final int TOP_MARGIN		= 8;
    private static final int BOTTOM_MARGIN		= 0 + 8;
    private static final int PAGE_SIZE			= 5;
    
    private static final int ARROW_WIDTH		= 7;
    private static final int ARROW_HEIGHT		= 4;
    
    private int				mLabelWidth;
    
    private SliderData		mSliderData;

    private Slider			mSlider;

    private Bitmap			mThumb;

    private int				mSavedValue; // Value when we show the window,
										 // for use with restoreValue
    
    /** Set the window's best size. */
    protected void setOwnSize()
    {
	int width, height;

	// With an owning slider the label column comes from that slider's width; without one it is the
	// measured title and icon plus LEFT_MARGIN.
	Slider slider = mSlider;
	if (slider != null)
	{
	    if (getSliderType() == 1)
	    {
		mLabelWidth = mSlider.getWidth() - 2;
		width = mLabelWidth + getSliderPortionWidth() + RIGHT_MARGIN;
	    }
	    else
	    {
		if (Slider.calcTextIconWidth(mSliderData, mStyle) == 0)
		{
			// no icon so don't give space for it
		    mLabelWidth = LEFT_MARGIN;		    
		}
		else
		{
		    mLabelWidth = mSlider.getWidth() - getSliderPortionWidth();
		}
			
	    	    width = mLabelWidth + getSliderPortionWidth() + RIGHT_MARGIN;
	    }
	} 
	else
	{
	    // For example, a title and icon 20 wide with portion width 100 give mLabelWidth 26 and a
	    // window width of 26 + 100 + 6 = 132.
	    mLabelWidth = Slider.calcTextIconWidth(mSliderData, mStyle) + LEFT_MARGIN;
	    width = mLabelWidth + getSliderPortionWidth() + RIGHT_MARGIN;
	}
	
	height = WINDOW_BASE_HEIGHT;

	// Account for added child window.
	String desc = getDescription();
	if (desc != null)
	{
	    // setDescription calls this again, so earlier boxes are removed rather than stacked; any
	    // other child is dropped too.
	    removeAllChildren();

	    StaticTextBox stb = new StaticTextBox();
	    stb.setLeft(5);
	    stb.setWidth(width-10);
	    stb.setTop(WINDOW_BASE_HEIGHT);
	    stb.setText(desc);
	    stb.setHasBorder(false);
	    stb.setAutoResize(true);
	    addChild(stb);
	    stb.show();

	    // Height grows by the auto-resized box plus 5 pixels, so a 30-pixel box gives 29 + 30 + 5
	    // = 64.
	    height += stb.getHeight();
	    height += 5;
	}

	setSize(width, height);
    }

    /** Shared initialization. */
    private final void init()
    {
	autoHideIfIdle(true);

	mThumb = Bitmaps.get(-1912);
    }

    public void show()
    {
	mSavedValue = getValue();
	super.show();
    }

    /**
     * Display a slider window anchored at the specified location. This most
     * often should be used to display near the point that the mouse is clicked.
     * This point is automatically constrained to fit inside the screen, so the
     * slider may be displaced from p, but no effort is made to keep the contents
     * of mLabelWidth visible.
     */
    public void showAt(Point p)
    {
	int height = getHeight();
	int width = getWidth();
	int x = p.h;
	// y is p.v minus half the height, so p.v of 100 with height 29 gives 100 - 14 = 86.
	int y = p.v - height / 2;

	// Shift left when there is little or no title/icon
	if (Slider.calcTextIconWidth(mSliderData, mStyle) < LEFT_MARGIN)
	{
	    x -= LEFT_MARGIN;
	}

	setPosition(x, y);

	int screenWidth = Screen.getWidth();
	if (x < 0)
	    x = 0;
	else if (x + width > screenWidth)
	    x = screenWidth - width;
	
	int screenHeight = Screen.getHeight();
	if (y < 0)
	    y = 0;
	else if (y + height > screenHeight)
	    y = screenHeight - height;

	setPosition(x, y);

	show();
    }

    private final boolean increment(int delta)
    {
	// Returns false, with no event or repaint, when the step is zero or the value already sits at
	// the bound it would pass.
	if (delta == 0)
	    return false;

	int origValue = getValue();
	int value = origValue;

	value += delta;
	// The sign of the step picks which bound to clamp to. With range 0..10, value 8 and step 5 the
	// result is 10, and a second call returns false.
	if (value > origValue)
	{
	    int maxValue = getMaxValue();
	    if (value > maxValue)
	    {
		if (origValue == maxValue)
		    return false;
		value = maxValue;
	    }
	}
	else
	{
	    int minValue = getMinValue();
	    if (value < minValue)
	    {
		if (origValue == minValue)
		    return false;
		value = minValue;
	    }
	}
	// setValue clamps again and writes to the attached slider before sendEvent reports the change.
	setValue(value);

	if (mSlider != null)
	    mSlider.sendEvent();

	invalidate();
	
	return true;
    }

    private final boolean decrement(int delta)
    {
	return increment(-delta);
    }

    public boolean eventWidgetDown(int inWhichWidget, Event event)
    {
	switch (inWhichWidget)
	{
	    case Event.DEVICE_WHEEL_PAGE_DOWN:
		// One page is a fifth of the range, so 0..100 moves by 20; a range narrower than 5 gives a
		// step of 0 and nothing moves.
		decrement((getMaxValue() - getMinValue()) / PAGE_SIZE);
		return true;

	    case Event.DEVICE_MULTIPLE_WHEEL:
	    case Event.DEVICE_ARROW_DOWN:
	    case Event.DEVICE_ARROW_LEFT:
	    case Event.DEVICE_WHEEL:
		if (event.modifierIsActive(2))
		    decrement(getMaxValue());
		else
		    decrement(event.getWheelCount());
		return true;
		
	    case Event.DEVICE_BUTTON_JUMP:
		hide();
		return false;

	    case Event.DEVICE_ARROW_RIGHT:
	    case Event.DEVICE_ARROW_UP:
		if (event.modifierIsActive(2))
		    increment(getMaxValue());
		else
		    increment(event.getWheelCount());
		return true;
	}
	
	return super.eventWidgetDown(inWhichWidget, event);
    }
    
    // override eventWidgetUp to hide the slider window in response to mouse
    // presses
    public boolean eventWidgetUp(int inWhichWidget, Event event)
    {
	switch (inWhichWidget)
	{    
	    case Event.DEVICE_BUTTON_CANCEL:
		// Restores the saved value, then leaves the switch to hide the window.
		restoreValue();
		break;

	    case Event.DEVICE_WHEEL_PAGE_UP:
		increment((getMaxValue() - getMinValue()) / PAGE_SIZE);
		return true;

	    case Event.DEVICE_MULTIPLE_WHEEL:
	    case Event.DEVICE_WHEEL:
		if (event.modifierIsActive(2))
		    increment(getMaxValue());
		else
		    increment(event.getWheelCount());
		return true;

	    case Event.DEVICE_BUTTON_BACK:
		break;

	    case Event.DEVICE_WHEEL_BUTTON:
		hide();
		return true;

	    default:
		return super.eventWidgetUp(inWhichWidget, event);
	}
	
	hide();
	return true;
    }

    public boolean eventKeyUp(char inKey, Event event)
    {
	boolean result = true;
	switch (inKey)
	{
	
	    case '\r':
		hide();
		break;
		
	    default:
		// Keys other than return are reported unhandled and are not passed to the superclass.
		result = false;
	}
	
	return result;
    }

    /**
     * Draw the slider window.
     */
    public void paint(Pen p)
    {
	// Prepare metrics.
	Rect r = getBounds();

	drawFrame(p);

	// Content.
	r.right -= 1;
	r.bottom -= 1;
	r.left += 1;
	r.bottom -= 0;

	r.top += 1;
	r.right -= 1;
	r.bottom = r.top + WINDOW_BASE_HEIGHT - 3;

	int oldRight = r.right;
	// The left mLabelWidth pixels hold the title and icon, and the rest holds the slider.
	r.right = r.left + mLabelWidth;
	// Draw the icon textual title at
	// left part of window
	Slider.drawTitleAndIcon(p, mStyle, mSliderData, r, true, false);

	// Prepare to draw the actual slider.
	r.right = oldRight;

	r.left += mLabelWidth - 1;
	r.right -= RIGHT_MARGIN - 1;
	r.top += ARROW_WIDTH - 1 + 1;
	r.bottom -= ARROW_WIDTH - 1 + 1;

	// Draw the arrow buttons at each end of the slider.
	p.setSize(1, 1);
	Style.drawArrow(p, mStyle, r.left, r.bottom + 1, ARROW_WIDTH, ARROW_HEIGHT,
		false, 1);
	Style.drawArrow(p, mStyle, r.right - ARROW_WIDTH, r.top - 5, ARROW_WIDTH,
		ARROW_HEIGHT, false, 0);

	// Draw the slider idle (not pressed)
	Slider.drawSlider(p, mStyle, mSliderData, r, true, true, false);

	// Draw the thumb.
	p.drawBitmap(r.right - 2, r.top - 2, mThumb);

	// The rect from getBounds goes back to RectCache here, so r must not be used after this.
	RectCache.release(r);

	// Draw the children (such as the description).
	paintChildren(p);
    }

    protected void drawFrame(Pen p)
    {
	Rect r = getBounds();

	// Border.
	p.setSize(2, 2);
	r.inset(1, 1);
	
	p.setColor(mStyle.getColor(47));
	p.drawRoundRect(r, 3, 3);

	// Fill.
	r.translate(-1, -1);
	r.left += 1;
	r.top += 1;
	r.inset(1, 1);
	p.setColor(mStyle.getBackgroundColor(false));
	p.fillRect(r);

	// Inner border.
	r.inset(-2, -2);
	r.right -= 1;
	r.bottom -= 1;
	p.setColor(mStyle.getColor(48));
	p.drawRoundRect(r, 3, 3);
	
	RectCache.release(r);
    }

    /**
     * Set the title text.
     */
    public void setTitle(String inTitle)
    {
	    mSliderData.setTitle(inTitle);
    }

    public void setValue(int inValue)
    {
	int minValue = getMinValue();
	int maxValue = getMaxValue();

	if (inValue < minValue)
	    inValue = minValue;
	else if (inValue > maxValue)
	    inValue = maxValue;

	Slider slider = mSlider;
	// mSlider is set only by the Slider constructor, which also shares its SliderData, so the
	// slider and this window see one value.
	if (slider != null)
	{
	    slider.setValue(inValue);
	}
	mSliderData.setValue(inValue);
	invalidate();
    }

    public void setMinValue(int inMinValue)
    {
	mSliderData.setMinValue(inMinValue);
    }

    public void setMaxValue(int inMaxValue)
    {
	mSliderData.setMaxValue(inMaxValue);
    }

    public void setSliderPortionWidth(int inWidth)
    {
	mSliderData.setSliderPortionWidth(inWidth);
    }

    public void setSliderType(int inType)
    {
	mSliderData.setSliderType(inType);
    }

    public void setBitmaps(Bitmap[] inBitmaps)
    {
	mSliderData.setBitmaps(inBitmaps);
    }

    public void setDescription(String text)
    {
	mSliderData.setDescription(text);
	// A description adds a text box below the slider, so the window size is recomputed.
	setOwnSize();
    }

    public String getTitle()
    {
	return mSliderData.getTitle();
    }

    public int getValue()
    {
	return mSliderData.getValue();
    }

    public int getMinValue()
    {
	return mSliderData.getMinValue();
    }

    public int getMaxValue()
    {
	return mSliderData.getMaxValue();
    }

    public int getSliderPortionWidth()
    {
	return mSliderData.getSliderPortionWidth();
    }

    public int getSliderType()
    {
	return mSliderData.getSliderType();
    }

    public Bitmap[] getBitmaps()
    {
	return mSliderData.getBitmaps();
    }

    public Bitmap getCurrentBitmap()
    {
	return mSliderData.getCurrentBitmap();
    }

    /**
     * Discard changes and go back to the saved value.
     */
    private final void restoreValue()
    {
	if (!(getValue() == mSavedValue))
	{
	    setValue(mSavedValue);

	    // Fire event as if there was a change so that the associated thing does
	    // whatever it usually does
	    if (mSlider != null)
	    {
		mSlider.sendEvent();
	    }
	}
    }

    public String getDescription()
    {
	return mSliderData.getDescription();
    }

    /** Construct a SliderWindow with range 0..0 and thumb position 0. */
    public SliderWindow(String title)
    {
	this(title, 0, 0, 0);
    }

    /**
     * Construct a SliderWindow with range minValue ... maxValue, and initial
     * thumb position initValue.
     */
    public SliderWindow(String title, int minValue, int initValue, int maxValue)
    {
	mSliderData = new SliderData(3, title, minValue, initValue, maxValue, null );
	// The portion width must be set before setOwnSize, which sizes the window from it.
	setSliderPortionWidth(100);
	init();
	setOwnSize();
    }

    public SliderWindow(Slider inSlider)
    {
	mSlider = (inSlider);
	// The window edits the slider's own SliderData object, so value changes show in the slider
	// without copying.
	mSliderData = inSlider.mSliderData;
	init();
	setOwnSize();
    }

}
