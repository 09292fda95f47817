package danger.ui;

import danger.app.Event;

/* requires SliderWindow */

/**
 * A bi-directional scroll with a static magnitude indicator and optional title or bitmaps
 */
public class Slider extends Control implements ISliderData {

	/**
	 * enterPopup creates this on first use and reuses it on later calls.
	 */
	SliderWindow mSliderWindow;
	/**
	 * Getters and drawing read their state from here; setValue also passes the value to Control.
	 */
	SliderData mSliderData = new SliderData();

	/**
	 * sets the SliderWindow for this Slider
	 */
	public void setSliderWindow(SliderWindow inWindow) {
		mSliderWindow = inWindow;
	}

	/**
	 * calculate the width needed to draw the title and bitmap
	 */
	static int calcTextIconWidth(SliderData data, Style style) {
		// Measures with the enabled label font whatever the current state. With neither title nor
		// bitmaps the width is the title spacing alone. Example: a 40-pixel title, no bitmaps and
		// spacing 4 give 2*6+40+4 = 56.
		String title = data.getTitle();
		Bitmap[] bitmap = data.getBitmaps();
		Font font = style.getLabelFont(true);
		int width = 0, bitmapWidth = data.getMaxBitmapWidth();

		if (bitmap != null && title != null)
			width = bitmapWidth + font.getWidth(title) + 2 * CAP_WIDTH + PAD_BITMAP_STRING;
		else if (bitmap == null && title != null)
			width = 2 * CAP_WIDTH + font.getWidth(title);
		else if (bitmap != null && title == null)
			width = 2 * CAP_WIDTH + bitmapWidth;

		// add in insets
		width += data.getTitleSpacing();

		return width;
	}

	/**
	 * calculate the height needed to draw the title and bitmap
	 */
	static int calcTextIconHeight(SliderData data, Style style) {
		int bitmapHeight = data.getMaxBitmapHeight(), height;
		Bitmap[] bitmap = data.getBitmaps();
		String title = data.getTitle();
		Font font = style.getLabelFont(true);

		// This text height is the default, so even a slider with neither title nor bitmap reserves
		// it.
		height = font.getAscent() + PAD_FONT_HEIGHT;
		if (bitmap != null && title != null)
			height = Math.max(bitmapHeight + PAD_BITMAP_HEIGHT, font.getAscent() + PAD_FONT_HEIGHT);
		else if (bitmap != null && title == null)
			height = bitmapHeight + PAD_BITMAP_HEIGHT;

		return height;
	}

	/**
	 * set the size of this slider based on the type, title, and bitmaps
	 */

	public void resizeToFit() {
		setOwnSize();
	}

	/**
	 * Type 2 adds the slider portion to the title area; other types are sized to the title area
	 * alone.
	 */
	private final void setOwnSize() {
		int w = calcTextIconWidth(mSliderData, mStyle);
		int h = calcTextIconHeight(mSliderData, mStyle);

		// type 2 sliders also show the slider portion
		if (getSliderType() == 2) {
			w = w + getSliderPortionWidth();
		}

		setSize(w, h);
	}

	public void setSize(int w, int h) {
		// For type 2 a changed width becomes a new portion width. setSliderPortionWidth resizes
		// through setOwnSize, which calls back here with a matching width. That second pass
		// reaches super.setSize and ends the recursion. The requested height is replaced by the
		// computed one. Example: title area 56 and w 156 give a portion of 100.
		if (getSliderType() == 2) {
			int minWidth = calcTextIconWidth(mSliderData, mStyle);
			int s = w - minWidth;

			if (s != getSliderPortionWidth()) {
				setSliderPortionWidth(s);
				return;
			}
		}
		super.setSize(w, h);
	}

	public void paint(Pen p) {
		// Type 1 draws only the title box; any other type also draws the track.
		if (getSliderType() == 1) {
			drawCompressedSlider(p);
			return;
		}
		drawUncompressedSlider(p);
	}

	/**
	 * Draw the the compressed type
	 */
	private final void drawCompressedSlider(Pen p) {
		// getBounds hands out a Rect that this method must return to RectCache.
		Rect r = getBounds();
		Style
			.drawRoundedBox(p, mStyle, r.left, r.top, r.right, r.bottom, isEnabled(), isFocused(), 5,
				getHasBorder());
		r.inset(1);
		r.left += mSliderData.getTitleSpacing();
		drawTitleAndIcon(p, mStyle, mSliderData, r, isEnabled(), isFocused());
		RectCache.release(r);
	}

	/**
	 * draw the title and bitmap for this slider
	 * 
	 */
	static void drawTitleAndIcon(Pen p, Style style, SliderData data, Rect r, boolean bEnabled, boolean bFocused) {
		// push and pop keep the color and font changes local to this call.
		p.push();

		String title = data.getTitle();
		Font font = style.getLabelFont(bEnabled);
		// X positions come from the width only; r.left is not added.
		int width = r.getWidth();
		int centerY = r.top + r.getHeight() / 2 - 1;

		p.setColor(style.getLabelColor(bEnabled, bFocused));
		p.setFont(font);

		Bitmap bitmap = data.getCurrentBitmap();
		if (bitmap != null && title != null) {
			int bitmapY = centerY - bitmap.getHeight() / 2 + 1;
			int titleY = centerY + font.getAscent() / 2;
			int titleX = CAP_WIDTH;
			// The bitmap is right-aligned in a column as wide as the widest bitmap, so switching
			// bitmaps does not shift it.
			int bitmapX = width - data.getMaxBitmapWidth() - CAP_WIDTH;
			boolean inverted;

			inverted = (bFocused && bitmap.canDrawInverted());
			p.drawBitmap(bitmapX, bitmapY, bitmap, inverted);
			p.drawText(titleX + data.getTitleSpacing(), titleY, title);
		} else if (bitmap == null && title != null) {
			int titleX = CAP_WIDTH;

			// for text only drawing center the text for type 1 sliders
			if (data.getSliderType() == 1)
				titleX = (width - font.getWidth(title)) / 2;

			p.drawText(titleX + data.getTitleSpacing(), centerY + font.getAscent() / 2, title);

		} else if (bitmap != null && title == null) {
			int bitmapX = width / 2;
			bitmapX -= bitmap.getWidth() / 2;
			int bitmapY = centerY - bitmap.getHeight() / 2;
			boolean inverted;

			inverted = (bFocused && bitmap.canDrawInverted());
			p.drawBitmap(bitmapX, bitmapY, bitmap, inverted);
		}

		p.pop();
	}

	/**
	 * draw slider portion
	 */
	static void drawSlider(Pen p, Style style, SliderData data, Rect r, boolean bAdjustable, boolean bEnabled,
			boolean bFocused) {
		// Changes r. On return its right edge marks the end of the fill, and its other edges are
		// inset from the caller's values.
		p.setColor(style.getBackgroundColor(bEnabled, bFocused));
		p.fillRoundRect(r, 3, 3);

		r.bottom--;
		r.right--;
		p.setSize(2, 2);
		p.setColor(style.getSecondaryFrameColor(bEnabled, bFocused));
		p.drawRoundRect(r, 3, 3);
		if (bAdjustable) {
			p.drawLine(r.left, r.bottom - r.getHeight() / 2 - 1, r.left, r.bottom - 1);
			p.drawLine(r.right - 1, r.top, r.right - 1, r.top + r.getHeight() / 2);
		}
		r.left += 3;
		r.top += 3;
		r.right -= 3;
		r.bottom -= 2;

		int curValue = data.getValue(), minValue = data.getMinValue(), maxValue = data.getMaxValue();
		int width = r.right;	// remember the full right coordinate
		// Requires maxValue > minValue. Example: a 100-pixel track, range 0..10 and value 3 fill
		// 30 pixels.
		r.right = r.left + (r.getWidth() * (curValue - minValue)) / (maxValue - minValue);
		p.setColor(style.getForegroundColor(bEnabled, bFocused));
		p.fillRect(r);

		// draw the demarcations
		r.right = width;	// restore our original right coordinate
		p.setColor(style.getFrameColor(bEnabled, false));
		p.setSize(1, 1);
		int values = maxValue - minValue;
		if (values > 0) {
			// Ticks are drawn only when each of the range+1 segments is wider than 5 pixels. Range
			// 10 on 100 pixels gives 9, so ten ticks are drawn, the last at the right edge.
			int w = r.getWidth() / (values + 1);

			if (w > 5)
				for (int i = 1; i <= values; i++) {
					int tick = r.left + (r.getWidth() * i) / values;

					p.drawLine(tick, r.top, tick, r.bottom - 1);
				}
		}

		// use this to reset the right coordinate
		r.right = r.left + (r.getWidth() * (curValue - minValue)) / (maxValue - minValue);
	}

	/**
	 * draw the non compressed (slider) slider type
	 * 
	 * 
	 */
	private final void drawUncompressedSlider(Pen p) {
		Rect r = getBounds();

		// The title box is drawn across the full bounds first, and the track is drawn over its
		// right part.
		drawCompressedSlider(p);

		// With no title area the track spans the whole control.
		if (calcTextIconWidth(mSliderData, mStyle) != 0)
			r.left += getWidth() - getSliderPortionWidth();

		r.top += 2;
		r.bottom -= 2;
		r.right -= 2;

		drawSlider(p, mStyle, mSliderData, r, false, isEnabled(), isFocused());
		RectCache.release(r);
	}

	/**
	 * Enter the popup state
	 * 
	 * 
	 */
	public void enterPopup() {
		if (mSliderWindow == null)
			mSliderWindow = new SliderWindow(this);
		else
			mSliderWindow.setOwnSize();
		// The popup is anchored at the left edge, halfway down, in global coordinates.
		Point p = new Point();
		p.h = 0;
		p.v = getHeight() / 2;
		localToGlobal(p);

		mSliderWindow.showAt(p);
	}

	/**
	 * Exit the popup state
	 * 
	 * 
	 */
	public void exitPopup() {
		if (mSliderWindow != null)
			mSliderWindow.hide();
	}

	/**
	 * Enter the popup state on widget -2
	 * 
	 * 
	 */
	public boolean eventWidgetUp(int inWhichWidget, Event event) {
		switch (inWhichWidget) {
		case Event.DEVICE_WHEEL_BUTTON:
			enterPopup();
			return true;
		default:
			return super.eventWidgetUp(inWhichWidget, event);
		}
	}

	public boolean eventKeyUp(char inKey, Event event) {
		if ('\r' == inKey) {
			enterPopup();
			return true;
		}
		// Other keys only repaint and return false, leaving them to other handlers.
		invalidate();
		return false;
	}

	public Event getEvent() {
		// The event carries the control's value as its data.
		mEventData = mValue;
		return super.getEvent();
	}

	/**
	 * Set the text on the left side
	 * 
	 * 
	 */
	protected void onSetTitle(String title) {
		mSliderData.setTitle(title);
		setOwnSize();
	}

	/**
	 * set the current value, clamped to the min and max values
	 * 
	 * 
	 */
	public void setValue(int inValue) {
		int minValue = getMinValue();
		int maxValue = getMaxValue();

		// If min exceeds max, the max check runs last and wins. SliderData also turns negatives
		// into 0.
		if (inValue < minValue) {
			inValue = minValue;
		}

		if (inValue > maxValue) {
			inValue = maxValue;
		}

		super.setValue(inValue);
		mSliderData.setValue(inValue);
		invalidate();
	}

	/**
	 * set the min value for this slider
	 */
	public void setMinValue(int inMinValue) {
		// Changing a bound neither reclamps the current value nor repaints.
		mSliderData.setMinValue(inMinValue);
	}

	/**
	 * set the max value for this slider
	 */
	public void setMaxValue(int inMaxValue) {
		mSliderData.setMaxValue(inMaxValue);
	}

	/**
	 * set the width of the slider portion
	 */
	public void setSliderPortionWidth(int inWidth) {
		mSliderData.setSliderPortionWidth(inWidth);
		setOwnSize();
		invalidate();
	}

	/**
	 * set the type of this slider
	 */
	public void setSliderType(int inType) {
		mSliderData.setSliderType(inType);
	}

	protected void onStyleChanged(int attribute) {
		switch (attribute) {
		case 71:
			setOwnSize();
			break;
		}
	}

	/**
	 * set the bitmaps for this slider; when <b>not null</b> the bitmap shown is picked
	 * from the current value. You can give the slider just one bitmap or several bitmaps
	 * spread over the range of values.
	 * 
	 * 
	 */
	public void setBitmaps(Bitmap[] inBitmaps) {
		mSliderData.setBitmaps(inBitmaps);
		setOwnSize();
	}

	/**
	 * Set the slider's description
	 * 
	 * 
	 */
	public void setDescription(String text) {
		mSliderData.setDescription(text);
	}

	public int getValue() {
		return mSliderData.getValue();
	}

	public int getMinValue() {
		return mSliderData.getMinValue();
	}

	public int getMaxValue() {
		return mSliderData.getMaxValue();
	}

	public int getSliderPortionWidth() {
		return mSliderData.getSliderPortionWidth();
	}

	public int getSliderType() {
		return mSliderData.getSliderType();
	}

	public Bitmap[] getBitmaps() {
		return mSliderData.getBitmaps();
	}

	public Bitmap getCurrentBitmap() {
		return mSliderData.getCurrentBitmap();
	}

	public String getDescription() {
		return mSliderData.getDescription();
	}

	/**
	 * Set the slider's title spacing
	 */
	public void setTitleSpacing(int titleSpacing) {
		mSliderData.setTitleSpacing(titleSpacing);
		setOwnSize();
		invalidate();
	}

	static final int CAP_WIDTH = 6; // actually Limit + pad
	static final int PAD_BITMAP_STRING = 3;
	static final int PAD_BITMAP_HEIGHT = 7;
	static final int PAD_FONT_HEIGHT = 7;

	public Slider() {
		this(null);
	}

	/**
	 * Construct a slider with the given values and the default type (2).
	 * 
	 * @param inMinValue
	 *            the minimum value
	 * @param inValue
	 *            the current value
	 * @param inMaxValue
	 *            the maximum value
	 */
	public Slider(int inMinValue, int inValue, int inMaxValue) {
		this(null, 2, inMinValue, inValue, inMaxValue);
	}

	/**
	 * Construct a slider with the given values; the type is ignored and the default type (2) is used.
	 * 
	 * @param type
	 *            the slider type
	 * @param inMinValue
	 *            the minimum value
	 * @param inValue
	 *            the current value
	 * @param inMaxValue
	 *            the maximum value
	 */
	public Slider(int type, int inMinValue, int inValue, int inMaxValue) {
		this(null, 2, inMinValue, inValue, inMaxValue);
	}

	/**
	 * Construct a slider with {title} as the title string, 0 as the min, 100 as the max, and the default type
	 * (2).
	 * 
	 * @param title
	 *            the title
	 */
	public Slider(String title) {
		this(title, 2);
	}

	/**
	 * Construct a slider of the given type with zero as the min and a max of 100.
	 * 
	 * @param title
	 *            the title
	 * @param type
	 *            the slider type
	 */
	public Slider(String title, int type) {
		this(title, type, 0, 0, 100);
	}

	/**
	 * Construct a slider with the given parameters with the default type (2).
	 * 
	 * @param title
	 *            the title
	 * @param inMinValue
	 *            the minimum value
	 * @param inValue
	 *            the current value
	 * @param inMaxValue
	 *            the maximum value
	 */

	public Slider(String title, int inMinValue, int inValue, int inMaxValue) {
		this(title, 2, inMinValue, inValue, inMaxValue);
	}

	/**
	 * Construct a slider with the given parameters
	 * 
	 * @param inTitle
	 *            the title
	 * @param inType
	 *            the slider type
	 * @param inMinValue
	 *            the minimum value
	 * @param inValue
	 *            the current value
	 * @param inMaxValue
	 *            the maximum value
	 */
	public Slider(String inTitle, int inType, int inMinValue, int inValue, int inMaxValue) {

		// setup the right values
		setSliderType(inType);
		// Type comes first, then the bounds, so setValue clamps against the new bounds.
		// setSliderPortionWidth(100) resizes again, so type 2 ends at the title area plus 100.
		setMinValue(inMinValue);
		setMaxValue(inMaxValue);
		setValue(inValue);
		setTitle(inTitle);
		setOwnSize();
		setSliderPortionWidth(100);
	}
}
