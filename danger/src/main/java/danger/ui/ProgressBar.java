package danger.ui;

import danger.system.Bitmaps;

/**
 *  A ProgressBar is a control that shows the current progress of a operation
 *  or activity between a minimum and a maximum value. It can use either a graphic
 *  progress bar, or a &lquo;throbber&rquo; that gives an impression of activity.
 <p>
 You control the progress bar's operation by calling &lquo;advanceState()&rquo;
 at repeated intervals. This will either move the graphic bar further along
 or advance to the &lquo;throbber&rquo; to its next state.
 <p>
 <b>Typical usage</b>
 <blockquote><pre>
   int anyValue=50;
   // zero to 100 and progress using the progressbar
   ProgressBar myProgressbar=new ProgressBar(0,0,100);
   myProgressbar.setValue(50);
   myProgressbar.advanceState();
   myProgressbar.advanceState();
   // ... now progressbar is at 52%
   
   // now changes to the throbber
   myProgressbar.setValue(-1);
   myProgressbar.advanceState();
   myProgressbar.advanceState();
   // ... now throbber is at the next state
 </pre></blockquote>
 
 */
public class ProgressBar extends Control {
	static final int TAIL_LENGTH = 7;
	static final int PULSE_WIDTH = TAIL_LENGTH;
	static final int TIME_DELAY = 1;
	static final int THROBBER_MARGIN = PULSE_WIDTH;
	static final int HEIGHT = 11;
	static final int MIN_THROBBER_WIDTH = THROBBER_MARGIN * 3;
	static final int DEFAULT_WIDTH = 100;
	
	private static Bitmap sLeftCap = Bitmaps.get(-7350);
	private static Bitmap sRightCap = Bitmaps.get(-7370);
	private static Bitmap sMiddle = Bitmaps.get(-7360);
	int mMinValue;
	int mMaxValue;
	int mThrobberState;
	int mThrobberNumLeds;
	
	public void throbberRecalcMetrics() {
		// Number of pulse positions that fit between the two margins. At the default width of 100
		// this is (100 - 14) / 7 = 12.
		mThrobberNumLeds = (getWidth() - (2*THROBBER_MARGIN)) / PULSE_WIDTH;
	}
	
	public void setSize(int inWidth, int inHeight) {
		if (mValue < 0) {
			// The minimum width applies only in throbber mode (negative value). 21 pixels leaves
			// room for (21 - 14) / 7 = 1 pulse position.
			if (inWidth < MIN_THROBBER_WIDTH) {
				throw new UIException(
				 inWidth +
				 " is less than the minimum throbber width of " +
				 MIN_THROBBER_WIDTH
				);
			}
		}
		// The height argument is ignored, so the bar is always HEIGHT (11) pixels tall.
		super.setSize(inWidth, HEIGHT);
		throbberRecalcMetrics();
	}
	
	public void setWidth(int inWidth) {
		super.setWidth(inWidth);
		throbberRecalcMetrics();
	}
	
	public void advanceState() {
		if (mValue < 0) {
			// throbber state
			if (mThrobberState==(2 * mThrobberNumLeds + TAIL_LENGTH + TIME_DELAY)) {
				mThrobberState = TAIL_LENGTH + TIME_DELAY + 1;
				return;
			}
			++mThrobberState;
		} else {
			// The value stops at the maximum, and no repaint is requested once it is there.
			if (mValue >= mMaxValue) {
				return;
			}
			++mValue;
		}
		invalidate();
	}

	public void reset() {
		mThrobberState = 0;
	}
	
	public void setValue(int inValue) {
		super.setValue(inValue);
		// Any value change restarts the throbber from state 0.
		reset();
		
		// if switching to throbber mode, but current mWidth
		// is too small for throbber, adjust mWidth to be big enough.
		if (inValue < 0 && getWidth() < MIN_THROBBER_WIDTH) {
			// This raises the width to the throbber minimum so there is at least one pulse
			// position.
			setWidth(MIN_THROBBER_WIDTH);
		}
	}
	
	public void setMinValue(int inMinValue) { mMinValue = inMinValue;}
	public void setMaxValue(int inMaxValue) { mMaxValue = inMaxValue;}
	public int getMinValue() { return mMinValue;}
	public int getMaxValue() { return mMaxValue;}

	public void paint(Pen pen) {
		if (mValue < 0) {
			drawThrobber(pen);
		} else {
			drawProgressbar(pen);
		}
	}
		
	private final void drawFrame(Pen pen) {
		Rect rect = getBounds();
		pen.push();
		pen.setColor(mStyle.getBackgroundColor(false));
		pen.setSize(2, 2);
		rect.inset(1);
		pen.fillRoundRect(rect, 4, 4);
		// The fill is inset on all sides, but the outline moves back out at top and left only.
		rect.left--;
		rect.top--;
		if (!isEnabled()) {
			pen.setSize(1,1);
		}
		pen.setColor(mStyle.getFrameColor(isEnabled(),isFocused()));
		pen.drawRoundRect(rect, 4, 4);
		pen.pop();
		// The rect goes back to RectCache here and must not be touched afterwards.
		RectCache.release(rect);
	}
	
	private final void drawProgressbar(Pen pen) {
		drawFrame(pen);
		
		// nothing to fill for an empty range
		if ((mMaxValue - mMinValue) < 1) {
			return;
		}

		int left = sLeftCap.getWidth();
		int right = sRightCap.getWidth();
		int middle = ((getWidth() - 5) - left) - right;
		
		// Multiplying before dividing keeps integer precision. If each cap were 3 px wide at width
		// 100: 89 * 50 / 100 = 44 filled pixels at value 50 of 0..100.
		middle *= (mValue - mMinValue);
		middle /= (mMaxValue - mMinValue);
		
		pen.drawBitmap(3, 3, sLeftCap);
		pen.drawBitmap(2 + left + middle, 3, sRightCap);
		
		int i;
		// One middle bitmap is drawn per filled pixel column.
		for (i = 0; i < middle; ++i) {
			pen.drawBitmap(2 + left + i, 3, sMiddle);
		}
	}
	
	private final void drawThrobber(Pen pen) {
		Bitmap b = null;
		int curState = mThrobberState;
		int left = 0; 
		int width = getWidth();
		int height = getHeight();
		int led;
		int x=0,y;
		
		if (mThrobberState % TIME_DELAY != 0) {
			return;
		}
		
		drawFrame(pen);

		// This draws TAIL_LENGTH + 1 successive states, oldest first. i == 7 has no case and draws
		// nothing.
		for (int i= TAIL_LENGTH; i >= 0; --i) {
			b = null;
			
			// States below TAIL_LENGTH draw nothing, so the tail grows in after a reset.
			if (TAIL_LENGTH <= curState) {
				led = (curState - TAIL_LENGTH) % mThrobberNumLeds;

				// In the second half of the cycle the position is mirrored so the pulse runs back.
				// With 12 positions, offsets 12..23 map to 12 down to 1.
				if ((mThrobberNumLeds <= (curState - TAIL_LENGTH))
				 && ((curState - TAIL_LENGTH) < (2 * mThrobberNumLeds))
				) {
					// back and forth
					led = mThrobberNumLeds - led;
				}
				
				x = THROBBER_MARGIN + left + (led * PULSE_WIDTH);
				y = height / 2;
				// center horizontally in mWidth
				x += (width - (2 * THROBBER_MARGIN) - (mThrobberNumLeds * PULSE_WIDTH)) / 2;
				
				switch (i) {
					case 6:
						b = Bitmaps.get(-7410);
						break;
					case 5:
						b = Bitmaps.get(-7410);
						break;
					case 4:
						b = Bitmaps.get(-7400);
						break;
					case 3:
						b = Bitmaps.get(-7400);
						break;
					case 2:
						b = Bitmaps.get(-7390);
						break;
					case 1:
						b = Bitmaps.get(-7390);
						break;
					case 0:
						b = Bitmaps.get(-7380);
						break;
				}
				if (b != null) {
					pen.drawBitmap(x - (b.getWidth() / 2), y - (b.getHeight() / 2), b);
				}
			}
			++curState;
		}
	}
	
	private final void initDefaults() {
		mMinValue = 0;
		mMaxValue = 100;
	}
	
	/**
		Create a new ProgressBar control, with a range of 0-100, and a current
		value of 0
	 */
	public ProgressBar() {
		this(0, 0, 100);
	}
	
	/**
		Create a new ProgressControl, with the specified range.
		
		@param	inMinValue	The 0% value. (i.e. the value where the progress bar would appear empty)
		@param	inValue	The current progress value
		@param	inMaxValue	The 100% value. (i.e. the value where the progress bar would appear completely filled)
	 */
	public ProgressBar(int inMinValue, int inValue, int inMaxValue) {
		initDefaults();
		setAcceptFocus(false);
		
		mMinValue = inMinValue;
		mValue = inValue;
		mMaxValue = inMaxValue;
		// mValue is already set here, so a negative initial value is checked against the throbber
		// minimum width.
		setSize(DEFAULT_WIDTH, HEIGHT);
	}
}
