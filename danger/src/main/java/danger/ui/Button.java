package danger.ui;

import danger.app.Event;
import danger.app.Listener;
import danger.app.Timer;
import danger.system.HardwareCapabilities;
import danger.system.Strings;
import danger.text.span.CharacterSpan;
import danger.util.StringUtils;

/**
 * < p>Button draws a &quot;button&quot; that you can press to issue a
 * command.  The button is composed of an optional {@link Bitmap} image,
 * a title (text or an icon title), an optional shortcut label and an
 * optional border.
 * </p>
 */
public class Button extends Control {
    protected static final int UNDEFINED_COLOR = 0x00ffffff; //!< Undefined color value
    protected static final int CAP_WIDTH = 6;  //!< Default horizontal padding of the button contents
    protected static final int PAD_BITMAP_STRING = 3;
    protected static final int PAD_BITMAP_HEIGHT = 8;
    protected static final int PAD_FONT_HEIGHT = 7;
    protected static final int BITMAP_ONLY_PADDING = 3;

    protected static final int DEBOUNCE_TIMEOUT = 200; //!<Time before button debounces, in ms.

    /**
     * Horizontal space between button and shortcut label.
     * See setShortcutPadding()
     */
    protected static final int SHORTCUT_PADDING = 4;

    public static final int ALIGN_LEFT   = 0;
    public static final int ALIGN_RIGHT  = 1;
    public static final int ALIGN_BOTTOM = 2;
    public static final int ALIGN_TOP    = 3;

    protected Bitmap    mBitmap;         //!< Bytemap button to display
    protected Bitmap    mFocusedBitmap;  //!< Bytemap button to display when focused
    protected Bitmap    mDisabledBitmap; //!< Bytemap button to display when disabled
    protected Bitmap    mIconTitle;
    protected Bitmap    mFocusedIconTitle;
    protected Bitmap    mDisabledIconTitle;
    protected int       mBitmapAlignment;
    protected boolean   mInvertOnHighlight;    // if true, then bitmaps will be inverted when the control is focused
    protected char      mShortcut;
    protected String    mShortcutLabel;

    protected boolean   mDebouncing;   ///< Whether button event is debouncing

    protected int       mMinWidth;     //!< Minimum width of this button
    protected int       mShortcutPadding;  //!< Space between button edge and shortcut display.
    protected int       mShortcutColor;

    protected int       mTitleJustification;

    protected int       mLeftPadding;
    protected int       mRightPadding;

    protected int       mBitmapTitlePadding;

    protected int       mTopPadding;
    protected int       mBottomPadding;

    private boolean     mWidgetDownReceived;
    private boolean     mKeyDownReceived;

    public void setMinWidth(int minWidth) {
        mMinWidth = minWidth;
        calcSize();
    }

    /**
     * Checks the given attribute value. If it affects how we get our size,
     * resize ourselves to match.
     */
    protected void onStyleChanged(int attr) {
        switch (attr) {
            case 71:
                calcSize();
                break;
            default:
                break;
        }
    }

    /**
     * Calls setBitmap(inBitmap, true);
     */
    public void setBitmap(Bitmap inBitmap) { setBitmap(inBitmap, true); }

    /**
     * Sets the bitmap for the button.
     * Calls setBitmap(inBitmap, inBitmap, inBitmap, inResize);
     *
     * @param inResize if true, resize the button to fit the new bitmap.
     */
    public void setBitmap(Bitmap inBitmap, boolean inResize) {
        setBitmap(inBitmap, inBitmap, inBitmap, inResize);
    }

    /**
     * Calls setBitmap(inBitmap, inFocusedBitmap, inDisabledBitmap, true);
     */
    public void setBitmap(Bitmap inBitmap, Bitmap inFocusedBitmap, Bitmap inDisabledBitmap) {
        setBitmap(inBitmap, inFocusedBitmap, inDisabledBitmap, true);
    }

    /**
      * Sets the bitmaps that will be displayed for the button
      * in different focused/disabled states.
      *
      * @param inBitmap image displayed on button in normal state. Any other Images that are
      * null will cause this Image, if it is non-null, to be used in place of the Image
      * that should've been used in the relevant state.
      * @param inFocusedBitmap image displayed on button in focused state (Null to use inBitmap image)
      * @param inDisabledBitmap image displayed on button in disabled state (Null to use inBitmap image)
      * @param inResize resize the button to fit the new bitmap.
      */
    public void setBitmap(Bitmap inBitmap,
                          Bitmap inFocusedBitmap,
                          Bitmap inDisabledBitmap,
                          boolean inResize)
    {
        mBitmap = inBitmap;
        mFocusedBitmap = inFocusedBitmap;
        if (mFocusedBitmap == null) {
            mFocusedBitmap = mBitmap;
        }
        mDisabledBitmap = inDisabledBitmap;
        if (mDisabledBitmap == null) {
            mDisabledBitmap = mBitmap;
        }
        if (inResize) {
            calcSize();
        }
    }

    /** Sets the bitmap alignment and resizes the button. */
    public void setBitmapAlignment(int alignment) {
        setBitmapAlignment(alignment, true);
    }

    public void setBitmapAlignment(int alignment, boolean inResize) {
        mBitmapAlignment = alignment;
        if (inResize) {
            calcSize();
        }
    }

    public void setBitmapInvertOnHighlight(boolean invertOnHighlight) {
        mInvertOnHighlight = invertOnHighlight;
    }

    /**
     * Resizes the Button's height to fit either the input
     * Bitmap or the title Font. Does not modify Button's width.
     */
    public void resizeHeightToFit() {
        final int oldWidth = getWidth();
        calcSize();
        setWidth(oldWidth);
    }

    /**
     * Resizes the Button's width to fit either the input
     * Bitmap or the title Font. Does not modify Button's height.
     */
    public void resizeWidthToFit() {
        final int oldHeight = getHeight();
        calcSize();
        setHeight(oldHeight);
    }

    /**
     * Resize this button to exactly fit its contents including leftPadding, rightPadding,
     * and shortcutPadding if applicable.
     *
     */
    public void calcSize() {
        final Font font = mStyle.getLabelFont(true);
        int width = 0;
        int height = 0;
        final CharSequence title = getTitleSequence();
        final Bitmap iconTitle = getCurrentIconTitle();

        if (mBitmap != null) {
            if (hasTitle()) {
                int titleWidth;
                int titleHeight;

                if (iconTitle != null) {
                    titleWidth = iconTitle.getWidth();
                    titleHeight = iconTitle.getHeight();
                } else {
                    titleWidth = CharacterSpan.Series.getWidth(font, title);
                    titleHeight = font.getAscent();
                }

                switch (mBitmapAlignment) {
                // Bitmap and title side by side
                case ALIGN_LEFT:
                case ALIGN_RIGHT:
                    width = mBitmap.getWidth() + titleWidth + mLeftPadding + mRightPadding + mBitmapTitlePadding;
                    height = Math.max(mBitmap.getHeight() + PAD_BITMAP_HEIGHT, titleHeight + PAD_FONT_HEIGHT);
                    break;
                case ALIGN_BOTTOM:
                case ALIGN_TOP:
                    width = CAP_WIDTH*2 + Math.max(mBitmap.getWidth(), titleWidth);
                    height = PAD_BITMAP_HEIGHT + mBitmap.getHeight() + titleHeight + mBitmapTitlePadding;
                    break;
                }
            } else {
                // just an image
                width = mBitmap.getWidth();
                height = mBitmap.getHeight();
                if (getHasBorder()) {
                    width += mLeftPadding + mRightPadding;
                    height += mTopPadding + mBottomPadding;
                }
            }
        } else if (iconTitle != null) {
            width = iconTitle.getWidth();
            height = iconTitle.getHeight();
            if (getHasBorder()) {
                width += mLeftPadding + mRightPadding;
                height += mTopPadding + mBottomPadding;
            }
        } else if (!StringUtils.isEmpty(title)) {
            // a simple, text-only button
            width = mLeftPadding + mRightPadding + CharacterSpan.Series.getWidth(font, title);
            height = font.getAscent() + PAD_FONT_HEIGHT;
        }

        if (hasShortcutLabel()) {
            width += mShortcutPadding + getShortcutLabelWidth(font);
        }

        // Width should be at least mMinWidth
        if (width < mMinWidth) {
            width = mMinWidth;
        }
        setSize(width, height);
    }

    public void paint(Pen pen) {
        Rect bounds = getBounds();
        Font font = mStyle.getLabelFont(isEnabled());
        CharSequence title = getTitleSequence();

        drawFrame(pen, bounds);

        pen.setColor(mStyle.getLabelColor(isEnabled(), isFocused()));
        pen.setFont(font);
        Bitmap bitmap = getCurrentBitmap();
        if (bitmap != null) {
            if (hasTitle()) {
                drawBitmapAndTitle(pen, bounds, font, title);
            } else {
                // Just the bitmap
                drawBitmapOnly(pen, bounds);
            }
        } else {
            // No bitmap, just text button
            drawTitleOnly(pen, font, title);
        }

        drawShortcut(pen, bounds, font);

        RectCache.release(bounds);
    }

    public int getBaseline() {
        final Font font = mStyle.getLabelFont(isEnabled());
        return (getHeight() / 2) + (font.getAscent() / 2) - 1;
    }

    protected void drawFrame(Pen p, Rect dim) {
        if (getHasBorder()) {
            Style.drawRoundedBox(p, mStyle, dim.left, dim.top, dim.right, dim.bottom,
                                 isEnabled(), isFocused(), 5, true,
                                 !isTransparent());
        } else {
            if (!isTransparent()) {
                  Style.drawRoundedBox(p, mStyle, dim.left, dim.top, dim.right, dim.bottom,
                                       isEnabled(), isFocused(), 5, false);
            }
        }
    }

    /**
     * Draws buttons containing a bitmap and a title.
     */
    private final void drawBitmapAndTitle(Pen pen, Rect bounds, Font font, CharSequence title) {
        int yBitmap;
        int xBitmap;
        int yTitle;
        int xTitle;
        int titleWidth;
        int titleHeight;
        final Bitmap bitmap = getCurrentBitmap();
        final Bitmap iconTitle = getCurrentIconTitle();

        if (iconTitle != null) {
            titleWidth = iconTitle.getWidth();
            titleHeight = iconTitle.getHeight();
        } else {
            titleWidth = CharacterSpan.Series.getWidth(font, title);
            titleHeight = font.getAscent();
        }

        if ((mBitmapAlignment == ALIGN_RIGHT) || (mBitmapAlignment == ALIGN_LEFT)) {

            yBitmap = (getHeight() - bitmap.getHeight()) / 2;
            if (iconTitle != null) {
                yTitle = (getHeight() - titleHeight) / 2;
            } else {
                yTitle = ((getHeight() + titleHeight) / 2) - 1;
            }

            if (mBitmapAlignment == ALIGN_LEFT) {
                xBitmap = mLeftPadding;
                xTitle = xBitmap + bitmap.getWidth() + mBitmapTitlePadding;
            } else { // ALIGN_RIGHT
                int xCenter = (titleWidth + bitmap.getWidth() + mBitmapTitlePadding);
                xCenter = (getWidth() - xCenter) / 2;
                xTitle = xCenter;
                xBitmap = xCenter + titleWidth + mBitmapTitlePadding;
            }

        } else { // vertical alignments

            xBitmap = (getWidth() - bitmap.getWidth()) / 2;
            xTitle = (getWidth() - titleWidth) / 2;

            if (mBitmapAlignment == ALIGN_BOTTOM) {
                yBitmap = 4;
                yTitle = yBitmap + bitmap.getHeight() + mBitmapTitlePadding;
                if (iconTitle == null) {
                    yTitle += titleHeight;
                }
            } else { // ALIGN_TOP
                if (iconTitle != null) {
                    yTitle = 4;
                    yBitmap = yTitle + titleHeight + mBitmapTitlePadding;
                } else {
                    yTitle = 4 + titleHeight;
                    yBitmap = yTitle + mBitmapTitlePadding;
                }
            }
        }

        drawBitmap(pen, xBitmap, yBitmap, bitmap);
        drawTitle(pen, xTitle, yTitle);
    }

    /**
     * Draws the title string for a
     * text-only button.
     */
    private final void drawTitleOnly(Pen pen, Font font, CharSequence title) {
        if (mIconTitle != null) {
            // Draw icon-title
            drawIconTitle(pen);
        } else {
            // Draw text title
            drawTitle(pen, font, title);
        }
    }

   /**
     * Draws the button's shortcut label, if any.
     */
    private final void drawShortcut(Pen pen, Rect bounds, Font font) {
        if (hasShortcutLabel()) {
            if (mShortcutColor != UNDEFINED_COLOR) {
                pen.setColor(mShortcutColor);
            } else {
                pen.setColor(mStyle.getLightTextColor(isFocused()));
            }
            int y = (getHeight() / 2) + (font.getAscent() / 2) - 1;
            drawShortcut(pen,
                         bounds.right - font.getWidth(mShortcutLabel) - mRightPadding,
                         y);
        }
    }

    protected void drawShortcut(Pen pen, int x, int y) {
        pen.drawText(x, y, mShortcutLabel);
    }

    /**
     * Helper method for drawTitle. This is the title
     * drawing code used when the title is defined
     * using an icon.
     */
    private final void drawIconTitle(Pen pen) {
        final Bitmap iconTitle = getCurrentIconTitle();
        int x = justifyTitle(iconTitle.getWidth());
        int y = (getHeight() - iconTitle.getHeight()) / 2;
        drawTitle(pen, x, y);
    }
    /**
     * Helper method for drawTitle. This is the
     * drawing code used when the button is just a string.
     */
    private final void drawTitle(Pen pen, Font font, CharSequence title) {
        int x = justifyTitle(CharacterSpan.Series.getWidth(font, title));
        int y = (getHeight() / 2) + (font.getAscent() / 2) - 1;
        drawTitle(pen, x, y);
    }
    /**
     * Draws the button's title string
     * using the already calculated offsets.
     */
    protected void drawTitle(Pen pen, int x, int y) {
        if (mIconTitle != null) {
            final Bitmap iconTitle = getCurrentIconTitle();
            pen.drawBitmap(x, y, iconTitle, bitmapShouldInvert(iconTitle));
        } else {
            CharacterSpan.Series.drawText(pen, x, y, getTitleSequence());
        }
    }

    /**
     * Returns the title's starting x-offset based on justification and other button properties.
     * Justification 0 is left, 2 is right, anything else is centered.
     */
    private final int justifyTitle(int width) {
        int x = 0;
        int justification = hasShortcutLabel() ? 0 : mTitleJustification;
        switch (justification) {
            case 0:
                x = mLeftPadding;
                break;
            case 2:
                x = getWidth() - mRightPadding - width;
                break;
            default:
                x = (getWidth() - width) / 2;
                break;
        }
        return x;
    }

    /**
     * Draws the button's bitmap when the button is just an image.
     */
    private final void drawBitmapOnly(Pen pen, Rect bounds) {
        final Bitmap bitmap = getCurrentBitmap();
        int x;
        if (hasShortcutLabel()) {
            x = mLeftPadding;
        } else {
            x = (getWidth() - bitmap.getWidth()) / 2;
        }
        int y = (getHeight() - bitmap.getHeight()) / 2;

        drawBitmap(pen, x, y, bitmap);
    }

    /**
     * Draws a bitmap for the button.
     */
    protected void drawBitmap(Pen pen, int x, int y, Bitmap bitmap) {
        pen.drawBitmap(x, y, bitmap, bitmapShouldInvert(bitmap));
    }

    /**
     * Returns the proper Bitmap to use with the button's
     * current focus and disabled status.
     *
     * @return Bitmap The button's bitmap that should be used
     * in the button's current focus and disabled state.
     */
    public Bitmap getCurrentBitmap() {
        if (isEnabled()) {
            if (isFocused()) {
                return mFocusedBitmap;
            } else {
                return mBitmap;
            }
        } else {
            return mDisabledBitmap;
        }
    }

    /**
     * Returns the proper iconTitle given the current focus state and enabled state.
     */
    public Bitmap getCurrentIconTitle() {
        if (isEnabled()) {
            if (isFocused()) {
                return mFocusedIconTitle;
            } else {
                return mIconTitle;
            }
        } else {
            return mDisabledIconTitle;
        }
    }

    /**
     * Checks if the button highlight should draw the bitmap with inverse colors.
     */
    private final boolean bitmapShouldInvert(Bitmap bitmap) {
        if (bitmap == null || !mInvertOnHighlight || !isEnabled() || !isFocused()) {
            return false;
        } else {
            return (bitmap.canDrawInverted());
        }
    }

    protected void onSetTitle(String title) {
        invalidate();
    }

    public boolean eventWidgetDown(int inWhichWidget, Event event) {
        if (inWhichWidget == Event.DEVICE_WHEEL_BUTTON) {
            mWidgetDownReceived = true;
        }
        return super.eventWidgetDown(inWhichWidget, event);
    }

    public boolean eventWidgetUp(int inWhichWidget, Event event) {
        if ((inWhichWidget == Event.DEVICE_WHEEL_BUTTON) && mWidgetDownReceived) {
            mWidgetDownReceived = false;
            activate();
            return true;
        }
        return super.eventWidgetUp(inWhichWidget, event);
    }

    public boolean eventKeyDown(char inChar, Event event) {
        if (StringUtils.isActivateChar(inChar)) {
            mKeyDownReceived = true;
        }
        return super.eventKeyDown(inChar, event);
    }

    public boolean eventKeyUp(char inChar, Event event) {
        if (StringUtils.isActivateChar(inChar) && mKeyDownReceived) {
            mKeyDownReceived = false;
            activate();
            return true;
        }
        return super.eventKeyUp(inChar, event);
    }

    public boolean receiveEvent(Event event) {
        // The debounce timer has fired
        if (event.type == Event.EVENT_TIMER) {
            deactivate();
            return true;
        }
        return super.receiveEvent(event);
    }

    private final void activate() {
        synchronized (this) {
            if (isEnabled() && isOnScreen() && !mDebouncing) {
                sendEvent();
                mDebouncing = true;

                // Set up debouncing timer
                new Timer(DEBOUNCE_TIMEOUT, false, this).start();
            }
        }
    }

    private final void deactivate() {
        synchronized (this) {
            mDebouncing = false;
        }
    }

    /**
     * Returns a simple &quot;Done&quot; button.
     * @param inListener Listener to receive events from this button.
     * @param inEventType Type of event to post to Listener when button pressed.
     * @return Button New Button instance.
     */
    public static Button makeDoneButton(Listener inListener, int inEventType) {
        Button doneButton = new Button(Strings.get(-9071));
        doneButton.setShortcut('\u0002');
        doneButton.setBitmapInvertOnHighlight(true);
        if (inListener != null) {
            doneButton.setEvent(inListener, inEventType, 0, null);
        }
        return doneButton;
    }

    public void setShortcut(char shortcut) {
        setShortcut(shortcut, Shortcut.makeShortcutLabel(shortcut), true);
    }

    public void setShortcut(char shortcut, boolean includeMenuGlyph) {
        setShortcut(shortcut, includeMenuGlyph ?
                    1 : 0);
    }

    public void setShortcut(char shortcut, int modifiers) {
        setShortcut(shortcut, modifiers, true);
    }

    public void setShortcut(char shortcut, int modifiers, boolean inResize) {
        setShortcut(shortcut, modifiers,
                    Shortcut.makeShortcutLabel(shortcut, modifiers), inResize);
    }

    private final void adjustShortcutColor() {
        if (mShortcut == '\u0016') {
            setShortcutColor(0x00FF0000);
        } else if (mShortcut == '\u0015') {
            setShortcutColor(0x0000FF00);
        }
    }

    public void setShortcut(char shortcut, String shortcutLabel) {
        setShortcut(shortcut, shortcutLabel, true);
    }

    public void setShortcut(char shortcut, String shortcutLabel, boolean inResize) {
        setShortcut(shortcut, 0, shortcutLabel, inResize);
    }

    public void setShortcut(char shortcut, int modifiers, String shortcutLabel, boolean inResize) {
        char newShortcut = Shortcut.translateShortcut(shortcut, modifiers);
        if (shortcut != newShortcut) {
            shortcut = newShortcut;
            shortcutLabel = Shortcut.makeShortcutLabel(shortcut,
                                                       1);
        }
        mShortcut = Shortcut.validateShortcut(shortcut);
        setShortcutLabel(shortcutLabel, inResize);
        if ((mShortcut == '\b') &&
            HardwareCapabilities.keyboardDelIsOrange()) {
            setShortcutColor(0x00FFA500);
        } else {
            setShortcutColor(UNDEFINED_COLOR);
        }
         // Some special shortcut keys get a red or green label
        adjustShortcutColor();
    }

    public void setShortcutLabel(String shortcutLabel) {
        setShortcutLabel(shortcutLabel, true);
    }

    public void setShortcutLabel(String shortcutLabel, boolean inResize) {
        if ("\uf007 .".equals(shortcutLabel)) {
            shortcutLabel = "\uf007" + ".";
        }
        mShortcutLabel = shortcutLabel;
        if (!inResize) {
            return;
        }
        calcSize();
    }

    public int getShortcutLabelWidth(Font font) {
        int width = 0;
        if (hasShortcutLabel()) {
            width = font.getWidth(mShortcutLabel);
        }
        return width;
    }

    public int getLeftPadding() {
        return mLeftPadding;
    }

    public int getRightPadding() {
        return mRightPadding;
    }

    public int getBitmapTitlePadding() {
        return mBitmapTitlePadding;
    }

    public boolean hasShortcutLabel() {
        boolean result = false;
        if (mShortcutLabel != null && mShortcutLabel.length() > 0) {
            result = true;
        }
        return result;
    }

    public void setShortcutPadding(int padding) {
        mShortcutPadding = padding;
        calcSize();
    }

    public void setHorizontalPadding(int padding) {
        setHorizontalPadding(padding, padding);
    }

    public void setHorizontalPadding(int left, int right) {
        setHorizontalPadding(left, right, true);
    }

    /**
     * Horizontal padding is the distance between the left and right edges
     * of the pressed frame to the button contents (i.e. bitmap and/or label,
     * whichever are in use.)
     *
     * @param inResize Whether to resize
     * @see setVerticalBitmapPadding
     */
    public void setHorizontalPadding(int left, int right, boolean inResize) {
        mLeftPadding = left;
        mRightPadding = right;
        if (!inResize) { return; }
        calcSize();
    }

    /**
     * Set the vertical padding of an image-only button that has a border.
     *
     * @param top Padding from top border to bitmap (in pixels)
     * @param bottom Padding from bitmap to bottom edge of button (in pixels)
     * @see setHorizontalPadding
     */
    public void setVerticalBitmapPadding(int top, int bottom) {
        setVerticalBitmapPadding(top, bottom, true);
    }

    /**
     * Vertical padding is the distance between the top and bottom edges
     * as well as the edges of the bitmap.
     *
     * @param inResize Whether to resize
     * @see setHorizontalPadding
     */
    public void setVerticalBitmapPadding(int top, int bottom, boolean inResize) {
        mTopPadding = top;
        mBottomPadding = bottom;
        if (inResize) {
            calcSize();
        }
    }


    public void setBitmapTitlePadding(int padding) {
        setBitmapTitlePadding(padding, true);
    }

    public void setBitmapTitlePadding(int padding, boolean inResize) {
        mBitmapTitlePadding = padding;
        if (inResize) {
            calcSize();
        }
    }


    public final void setShortcutColor(int color) {
        mShortcutColor = color;
    }

    public void setTitleJustification(int justification) {
        mTitleJustification = danger.internal.Math.clamp(justification, 0, 2);
    }

    /**
     * Sets 1 bitmap for all scenarios exactly like setIconTitle(inIconTitle, null, null);
     *
     * @param inIconTitle the bitmap
     */
    public void setIconTitle(Bitmap inIconTitle) {
        setIconTitle(inIconTitle, null, null);
    }

    /**
     * Sets 3 bitmaps to use in place of text string, for use in different focus or disabled scenarios,
     * exactly like setIconTitle(inIconTitle, inFocusedIconTitle, inDisabledIconTitle, true);
     */
    public void setIconTitle(Bitmap inIconTitle, Bitmap inFocusedIconTitle, Bitmap inDisabledIconTitle) {
        setIconTitle(inIconTitle, inFocusedIconTitle, inDisabledIconTitle, true);
    }

    /**
    * Sets the 3 bitmaps to be used as titles for the different focus and disabled states.
    *
    * @param inIconTitle bitmap to be used as the normal, unfocused title on button.
    * @param inFocusedIconTitle bitmap to be used as the focused title on button. Null if same as inIconTitle.
    * @param inDisabledIconTitle bitmap to be used as the disabled title on button. Null if same as inIconTitle.
    * @param inResize If true will resize ourselves to the new icon width and height.
    */
    public void setIconTitle(Bitmap inIconTitle,
                             Bitmap inFocusedIconTitle,
                             Bitmap inDisabledIconTitle,
                             boolean inResize)
    {
        mIconTitle = inIconTitle;
        mFocusedIconTitle = inFocusedIconTitle;
        if (mFocusedIconTitle == null) {
            mFocusedIconTitle = inIconTitle;
        }
        mDisabledIconTitle = inDisabledIconTitle;
        if (mDisabledIconTitle == null) {
            mDisabledIconTitle = inIconTitle;
        }
        if (inResize) {
            calcSize();
        }
    }

    protected boolean hasTitle() {
        boolean result = false;
        if (!StringUtils.isEmpty(getTitleSequence()) || mIconTitle != null) {
            result = true;
        }
        return result;
    }

    public void setHasFrame(boolean hasFrame) {
        setHasBorder(hasFrame);
    }

    private final void initDefaults() {
        mBitmapAlignment = ALIGN_LEFT;
        mShortcutPadding = SHORTCUT_PADDING;   // Default horizontal space before the shortcut
        mShortcutColor = UNDEFINED_COLOR;      // No shortcut color set
        mTitleJustification = 1;               // centered
        mLeftPadding = CAP_WIDTH;
        mRightPadding = CAP_WIDTH;
        mBitmapTitlePadding = PAD_BITMAP_STRING;
        mTopPadding = PAD_BITMAP_STRING;
        mBottomPadding = PAD_BITMAP_STRING;
    }

    /**
     * Default constructor.
     */
    public Button() {
        this(null, null);
    }

    /**
     * Instantiates a new Button object with the given title.
     */
    public Button(String inTitle) {
        super(inTitle);
        initDefaults();
        calcSize();
    }

    /**
     * Instantiates a new Button object with the given title.
     */
    public Button(CharSequence inTitle) {
        super(inTitle);
        initDefaults();
        calcSize();
    }

    /**
     * Instantiates a new Button object with a bitmap, but no title. If you need a title too
     * call <code>setTitle()</code> after using the constructor.
     */
    public Button(Bitmap inBitmap) {
        initDefaults();
        setBitmap(inBitmap);
    }

    /**
     * Instantiates a new Button object with a bitmap and a title.
     */
    public Button(Bitmap inBitmap, String inTitle) {
        super(inTitle);
        initDefaults();
        setBitmap(inBitmap);
    }

    /**
     * Instantiates a new Button object with a bitmap and a title.
     */
    public Button(Bitmap inBitmap, CharSequence inTitle) {
        super(inTitle);
        initDefaults();
        setBitmap(inBitmap);
    }

    /**
     * Instantiate a new Button object with the given title, keyboard shortcut and
     * horizontal padding between the right edge of the button title and the
     * keyboard shortcut label.
     */
    public Button(String title, char shortcut, int shortcutPadding) {
        this(title, shortcut, shortcutPadding, false);
    }

    /**
     * Instantiate a new Button object with the given title, keyboard shortcut and
     * horizontal padding between the right edge of the button title and the
     * keyboard shortcut label.
     */
    public Button(CharSequence title, char shortcut, int shortcutPadding) {
        this(title, shortcut, shortcutPadding, false);
    }

    /**
     * Instantiates a new Button object with the given title and keyboard shortcut key.
     */
    public Button(String title, char shortcut, int shortcutPadding, boolean needsMenuGlyph) {
        this(title, shortcut, shortcutPadding,
             needsMenuGlyph ? 1 : 0);
    }

    /**
     * Instantiates a new Button object with the given title and keyboard shortcut key.
     */
    public Button(CharSequence title, char shortcut, int shortcutPadding, boolean needsMenuGlyph) {
        this(title, shortcut, shortcutPadding,
             needsMenuGlyph ? 1 : 0);
    }

    public Button(String title, char shortcut, int shortcutPadding, int shortcutModifiers) {
        this((CharSequence)title, shortcut, shortcutPadding, shortcutModifiers);
    }

    public Button(CharSequence title, char shortcut, int shortcutPadding, int shortcutModifiers) {
        super(title);
        initDefaults();
        setShortcut(shortcut, shortcutModifiers, false);
        setShortcutPadding(shortcutPadding);
        calcSize();
    }
}
