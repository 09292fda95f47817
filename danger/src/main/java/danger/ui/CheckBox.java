/*
 * Implements a toggle control that draws a 12-pixel box, an optional bitmap capped at 16 by 16
 * pixels, and a title that is either truncated to one line or wrapped over several. resize(0)
 * computes the natural size and caches the bitmap and text positions (mBitmapX, mBitmapY, mTextX,
 * mTextY) that painting uses later. calcSize then reports the resulting height change to the
 * parent container so siblings can be moved. Enter and the wheel button flip the value between 0
 * and 1 and send the control's event. Painting records whether the single-line title was cut
 * short, and that flag decides whether a tooltip appears once focus has started the tooltip timer.
 */
package danger.ui;

import danger.app.Event;
import danger.text.span.CharacterSpan;
import danger.util.LineBreaker;
import danger.util.StringUtils;

public class CheckBox extends Control implements ToolTipOwner {
    public static final int MAX_BITMAP_SIZE = 16;
    
    static final int LEFT_MARGIN = 2;
    private static final int TEXT_GAP = 1;
    private static final int BOTTOM_MARGIN = 1;
    private static final int TOP_MARGIN = 0;
    private static final int RIGHT_MARGIN = 4;
    private static final int SELECTION_ARC_SIZE = 3;
    private static final int BITMAP_TITLE_PADDING = 2;
    
    private Bitmap mBitmap;
    private boolean mInvertOnHighlight;
    private int mBitmapX;
    private int mBitmapY;
	private int mTextX;
	private int mTextY;

    private boolean mMultiline;
    private ToolTipHandler mToolTipHandler;
    private int mMaxToolTipLines;
    private boolean mNeedsToolTip;
    
    public void setLabelFont(Font enabledFont, Font disabledFont) 
    {
        setLabelFont(enabledFont, disabledFont, true);
    }

    /**
     * When inResize is false, the size and cached positions stay as they were until calcSize or
     * resize runs.
     */
    public void setLabelFont(Font enabledFont, Font disabledFont, 
            boolean inResize)
    {
        super.setLabelFont(enabledFont, disabledFont);
        if (inResize) calcSize();
    }

    public void setBitmap(Bitmap inBitmap)
    {
        setBitmap(inBitmap, true);
    }
    
    public void setBitmap(Bitmap inBitmap, boolean inResize)
    {
    	// A bitmap wider or taller than 16 pixels is scaled to exactly 16 by 16, so a 32 by 8
    	// bitmap loses its aspect ratio; smaller bitmaps and null are stored as given.
    	if ((inBitmap != null) && ((inBitmap.getWidth() > MAX_BITMAP_SIZE) || (inBitmap.getHeight() > MAX_BITMAP_SIZE)))
    		mBitmap = inBitmap.scaleTo(MAX_BITMAP_SIZE, MAX_BITMAP_SIZE);
    	else
    		mBitmap = inBitmap;
        if (inResize) calcSize();
    }
    
    public void setBitmapInvertOnHighlight(boolean invertOnHighlight) 
    {
        mInvertOnHighlight = invertOnHighlight;
    }
    
    public Bitmap getBitmap()
    {
        return mBitmap;
    }
    
    /**
     * Recomputes the natural size and passes the height difference (new minus old) to the parent
     * container's reflowChildren so it can shift the children that follow.
     */
    public void calcSize() 
    {
        int oldHeight = getHeight();
        resize(0);
        int newHeight = getHeight();
        Container parent = getParentContainer();
        if (parent != null) {
            parent.reflowChildren(this, newHeight - oldHeight);
        }
    }

    void resize(int inWidth)
    {
        resize(inWidth, 12, mStyle.getLabelFont(true));
    }

    /**
     * A width of 0 means compute the natural width and height from margins, bitmap and title; any
     * other value only sets the width and leaves the height and cached positions unchanged.
     * Example: with a 16-pixel bitmap and a title, the box ends at 2 + 12 = 14 and the gap makes
     * 15 (mBitmapX). The bitmap and its 2-pixel padding put mTextX at 33, and a 40-pixel title
     * plus the 4-pixel right margin gives a width of 77.
     */
    final void resize(int inWidth, int inBoxWidth, Font font) 
    {
        if (inWidth == 0) {
            int width = LEFT_MARGIN;

            // Add the width of the checkbox, which is always 12 pixels
            width += 12;

            // If there's a title or a bitmap, add 1 for a gap after the checkbox.
            CharSequence title = getTitleSequence();

            if (title.length() != 0 || mBitmap != null)
                width += 1;
			int line_height = font.getAscent() + font.getDescent();
			int bitmapHeight = 0;
			
            if (mBitmap != null) {
				mBitmapX = width;
                width += mBitmap.getWidth();
                if (title.length() != 0)
                	width += BITMAP_TITLE_PADDING;	// add some buffer space around bitmap
                else
                	width += RIGHT_MARGIN;
				bitmapHeight = mBitmap.getHeight();
                // The bitmap is centered vertically in one text line, so a 10-pixel bitmap in a
                // 14-pixel line sits at y 2; a bitmap taller than the line is drawn at the top and
                // later raises the height.
                if (line_height < bitmapHeight)
					mBitmapY = 0;
				else
					mBitmapY = (line_height - bitmapHeight) / 2;
			}
			
			mTextX = width;
            int height;
			// In multiline mode the width set from outside is kept, and the height is the line
			// count times the line height. It takes the larger line count of the disabled and
			// enabled fonts, so the height covers the title in either state.
			if (mMultiline) {
				width = getWidth();
				int availableWidth = width - mTextX - RIGHT_MARGIN;
				int lines_disabled = countLines(title, mStyle.getLabelFont(false), availableWidth);
				int lines_enabled = countLines(title, mStyle.getLabelFont(true), availableWidth);
				
				if (lines_disabled > lines_enabled)
					height = line_height * lines_disabled;
				else
					height = line_height * lines_enabled;
			} else {
            
           	 if (title.length() != 0) {
                    int bitmap_width = CharacterSpan.Series.getWidth(font, title);
                    width += bitmap_width;
					width += RIGHT_MARGIN;
                }
				height = line_height;
			}
			
			mTextY = font.getAscent();
   
            // The height grows to the bitmap's height if that is taller than a line, and one extra
            // pixel is added before the size is set.
            if (height < bitmapHeight)
				height = bitmapHeight;
				height ++;
            setSize(width, height);
        } else {
            setWidth(inWidth);
        }
    }
    
    private static final int countLines(CharSequence text, Font font, int maxWidth)
    {
        return LineBreaker.countLines(text, font, maxWidth);
    }

	protected void onEnabledStateChanged()
	{
        calcSize();
	}

    protected void onSetTitle(String title)
    {
        calcSize();
    }
    
    /**
     * Switching modes recomputes the size right away, but unlike calcSize it does not tell the
     * parent about a height change.
     */
    public void setMultiline(boolean multiline) 
    {
    	mMultiline = multiline;
    	resize(0);
    }
    
    public boolean isMultiline()
    {
    	return mMultiline;
    }

    /**
     * Any nonzero input is stored as 1, which keeps the XOR toggle in boxSelected flipping between
     * 0 and 1.
     */
    public void setValue(int inValue) 
    {
    	if (inValue == 0) 
            super.setValue(0);
        else 
            super.setValue(1);
    }

    public void paint(Pen pen) 
    {
        drawBackground(pen);
        
        Style mStyle = this.mStyle;
        boolean enabled = isEnabled();
        boolean focused = isFocused();
        boolean checked = (mValue!=0);

        
        // TODO: draw this using the style actions
        Style.drawCheckBox(pen, mStyle, LEFT_MARGIN, 0, enabled, focused, checked);

        drawBitmapAndTitle(pen);
    }
    
    final void drawBackground(Pen pen)
    {
        if (isFocused() || !isTransparent()) {
            pen.setColor(mStyle.getBackgroundColor(isEnabled(), isFocused()));
            pen.fillRoundRect(0, 0, getWidth(), getHeight(), SELECTION_ARC_SIZE, 
                    SELECTION_ARC_SIZE);
        }
    }

    /**
     * Text is drawn at the mTextX and mTextY that resize set, with availWidth reserving the right
     * margin. Multiline titles are broken to that width and stepped down one line height per line.
     * A single-line title is truncated to fit, and comparing it with the full title sets
     * mNeedsToolTip, which showToolTip reads.
     */
    final void drawBitmapAndTitle(Pen pen)
    {
    	if (mBitmap != null)
        	pen.drawBitmap(mBitmapX, mBitmapY, mBitmap, bitmapShouldInvert(mBitmap));

        pen.setColor(mStyle.getLabelColor(isEnabled(), isFocused()));
        Font font = getLabelFont();
        pen.setFont(font);

        CharSequence s = getTitleSequence();
        if (s.length() == 0)
            return;
        int availWidth = getWidth() - mTextX - RIGHT_MARGIN;
        if (mMultiline) {
            CharSequence[] lines = LineBreaker.breakSequence(s, font, availWidth);
            int y = mTextY;
            int index;
            int numLines = lines.length;
            for (index = 0; index < numLines; index++) {
                CharacterSpan.Series.drawText(pen, mTextX, y, lines[index]);
                y += font.getAscent() + font.getDescent();
			}
			// multiline string don't do tool tips
			mNeedsToolTip = false;
        } else {
        	CharSequence text = StringUtils.truncateSequence(s, availWidth, font, BITMAP_TITLE_PADDING);
			mNeedsToolTip = !s.equals(text);
            CharacterSpan.Series.drawText(pen, mTextX, mTextY, text);
        }
    }
    
    public int getBaseline() 
    {
        return mTextY;
    }
    
    public boolean eventKeyUp(char inKey, Event event)
    {
        if ('\r' == inKey) {
            boxSelected();
            return true;
        }
        return false;
    }
    
    public boolean eventWidgetUp(int inWhichWidget, Event event)
    {
        switch (inWhichWidget) {
        case Event.DEVICE_WHEEL_BUTTON:
            boxSelected();
            return true;
        }
		return false;
    }
    
    /**
     * Toggles the value, then notifies through onValueChanged and sendEvent before asking for a
     * repaint.
     */
    void boxSelected()
    {
    	mValue ^= 1;
        onValueChanged();
        sendEvent();
    	invalidate();
	}
	   
    /**
     * Inversion needs the invert flag, an enabled and focused control, and a bitmap that reports
     * it can be drawn inverted; otherwise the bitmap is drawn normally.
     */
    private final boolean bitmapShouldInvert(Bitmap bitmap)
    {
        boolean invert = false;
        
        if ((bitmap != null) && mInvertOnHighlight && isEnabled() && isFocused()) {
            if (bitmap.canDrawInverted())
                invert = true;
        }
        
        return invert;
    }

    /**
     * Gaining focus restarts the tooltip timer and loseFocus stops it.
     */
    public void takeFocus(boolean inFromAbove) 
    {
        super.takeFocus(inFromAbove);
        mToolTipHandler.resetTimer();
    }
    
    public void loseFocus() 
    {
        mToolTipHandler.stopTimer();
        super.loseFocus();
    }

    /**
     * Shows the full title just below the control, starting at the text's x position, with both
     * converted to global coordinates.
     */
    public void showToolTip() 
    {
        if (!mNeedsToolTip) 
            return;
        ToolTipWindow.showToolTip(getTitleSequence(), localToGlobalH(mTextX), 
                localToGlobalV(getHeight()), mMaxToolTipLines, getWindow());
    }

    public void setMaxToolTipLines(int maxLines)
    {
        mMaxToolTipLines = maxLines;
    }

    private final void init()
    {    
        mMultiline = false;
    }
    
    public CheckBox() {
        this((CharSequence)null);
    }
    
    public CheckBox(String inTitle) {
        this((CharSequence)inTitle);
    }
    
    /**
     * The tooltip handler is created before resize(0) computes the initial size and text
     * positions.
     */
    public CheckBox(CharSequence inTitle)
    {    
        super(inTitle);
        init();
        mToolTipHandler = new ToolTipHandler(this);
        resize(0);
    }
}
