/*
 * Adapts MIDP-style drawing calls onto a danger.ui.Pen. It keeps its own color, font, stroke style
 * and two clip rectangles. Each draw goes to the pen returned by getClippedPen, which is the
 * shared pen when the clip is untouched and a clipped clone otherwise. Width/height arguments are
 * turned into the pen's left/top/right/bottom form, and text and image anchors are resolved into a
 * drawing position before the pen is called. Public methods that touch this state hold
 * GRAPHICS_LOCK. setPen, directly or through the Pen constructor, must run before any call that
 * uses the pen, such as drawing, translate, setFont or setStrokeStyle.
 */
package javax.microedition.lcdui;

import danger.ui.Bitmap;
import danger.ui.IntBitmap;
import danger.ui.Pen;
import danger.ui.Rect;

/**
 * Implements the Graphics class.
 */
public class Graphics {
    /**
     * Anchor bits are single flags that callers OR together, one vertical and one horizontal, as
     * in the private combinations below.
     */
    public static final int HCENTER         = 1;
    public static final int VCENTER         = 2;
    public static final int LEFT            = 4;
    public static final int RIGHT           = 8;
    public static final int TOP             = 16;
    public static final int BOTTOM          = 32;
    public static final int BASELINE        = 64;
    /**
     * Stroke styles accepted by setStrokeStyle; DOTTED turns on the pen's dashed mode.
     */
    public static final int SOLID           = 0;
    public static final int DOTTED          = 1;
    /**
     * Valid text anchors use TOP, BASELINE or BOTTOM with a horizontal bit, while valid image
     * anchors use TOP, VCENTER or BOTTOM, so the BASELINE_* and VCENTER_* combinations each pass
     * only one of the two checks.
     */
    private static final int TOP_LEFT           = TOP | LEFT;
    private static final int BASELINE_LEFT      = BASELINE | LEFT;
    private static final int VCENTER_LEFT        = VCENTER | LEFT;
    private static final int BOTTOM_LEFT        = BOTTOM | LEFT;
    private static final int TOP_HCENTER        = TOP | HCENTER;
    private static final int BASELINE_HCENTER   = BASELINE | HCENTER;
    private static final int VCENTER_HCENTER    = VCENTER | HCENTER;
    private static final int BOTTOM_HCENTER     = BOTTOM | HCENTER;
    private static final int TOP_RIGHT          = TOP | RIGHT;
    private static final int BASELINE_RIGHT     = BASELINE | RIGHT;
    private static final int VCENTER_RIGHT       = VCENTER | RIGHT;
    private static final int BOTTOM_RIGHT       = BOTTOM | RIGHT;
    /**
     * Monitor the public methods hold around reads and writes of the fields below and around pen
     * calls; init creates it, so it exists before setPen runs.
     */
    Object GRAPHICS_LOCK;
    /**
     * The ARGB color to use for drawing.
     */
    int mColor;
    /**
     * The underlying danger.ui.Pen object.
     */
    private Pen mDangerPen;
    /**
     * The current font.
     */
    private Font mFont;
    /**
     * The original clip rect.
     */
    private Rect mOriginalClip;
    /**
     * The current clip rect.
     */
    private Rect mCurrentClip;
    /**
     * The stroke style.
     */
    private int mStrokeStyle;

    /**
     * Adopts dangerPen as the drawing target and takes the matching MIDP Font from the pen's
     * current font. It copies the pen's clip into both rectangles, so they start equal and
     * getClippedPen hands out the pen itself. Both Rects must already exist, which is why the
     * constructors run init first.
     */
    void setPen(Pen dangerPen) {
        mDangerPen = dangerPen;
        mFont = Font.findFont(dangerPen.getFont());
        dangerPen.getClip(mOriginalClip);
        dangerPen.getClip(mCurrentClip);
    }

    /**
     * Get a clipped, colored version of the current pen.
     * @return A clipped, colored version of the current pen. Do not hold on
     * to this value, it may change during the next drawing operation (e.g the
     * next time Graphics.getClippedPen() is called).
     */
    Pen getClippedPen() {
        // Equal clips mean the current clip still matches the pen's own clip, so the shared pen is
        // drawn with directly after loading the current color.
        if (mOriginalClip.equals(mCurrentClip)) {
            mDangerPen.setColorAlpha(mColor);
            return mDangerPen;
        } else {
            // Otherwise a fresh clone carries the narrowed clip and the shared pen's clip is left
            // as it was; because the clone is made on each call, a later call sees any clip
            // change.
            Pen toReturn = mDangerPen.clonePen();
            toReturn.setClip(
                    mCurrentClip.left,
                    mCurrentClip.top,
                    mCurrentClip.right,
                    mCurrentClip.bottom);
            toReturn.setColorAlpha(mColor);
            return toReturn;
        }
    }

    /**
     * Moves the pen's origin by (x, y) and shifts both clip rectangles the opposite way, so the
     * clip keeps covering the same area in the new coordinates; e.g. a clip at left 10 reads as
     * left 6 after translate(4, 0).
     */
    public void translate(int x, int y) {
        synchronized(GRAPHICS_LOCK) {
            mDangerPen.offset(x, y);
            mOriginalClip.translate(-x, -y);
            mCurrentClip.translate(-x, -y);
        }
    }

    /**
     * Read back from the pen's left and top rather than kept in a field here, so the pen is the
     * only record of the translation.
     */
    public int getTranslateX() {
        synchronized(GRAPHICS_LOCK) {
            return mDangerPen.getLeft();
        }
    }

    public int getTranslateY() {
        synchronized(GRAPHICS_LOCK) {
            return mDangerPen.getTop();
        }
    }

    /**
     * Drops the alpha byte that the setters force to 0xff, returning plain 0xRRGGBB.
     */
    public int getColor() {
        synchronized(GRAPHICS_LOCK) {
            return mColor & 0x00ffffff;
        }
    }

    public int getRedComponent() {
        synchronized(GRAPHICS_LOCK) {
            return (mColor >> 16) & 0xff;
        }
    }

    public int getGreenComponent() {
        synchronized(GRAPHICS_LOCK) {
            return (mColor >> 8) & 0xff;
        }
    }

    public int getBlueComponent() {
        synchronized(GRAPHICS_LOCK) {
            return mColor & 0xff;
        }
    }

    /**
     * For pure red (r 255, g 0, b 0) the formula gives (0 + 7650 + 0 + 50) / 100 = 77.
     */
    public int getGrayScale() {
        synchronized(GRAPHICS_LOCK) {
            int r = (mColor >> 16) & 0xff;
            int g = (mColor >> 8) & 0xff;
            int b = mColor & 0xff;
            // Round to nearest number. 59, 30, 11 and 100 were choosen because
            // they're "standard" usage factors for grayscale conversion. :)
            return (59 * g + 30 * r + 11 * b + 50) / 100;
        }
    }


    /**
     * OR-ing the three values and masking with ~0xff catches any component below 0 or above 255 in
     * one test; e.g. 256 leaves bit 8 set, and -1 leaves all high bits set.
     */
    public void setColor(int red, int green, int blue) {
        if  (((red | green | blue) & ~0xff) != 0) {
            throw new IllegalArgumentException("invalid rgb component");
        }

        synchronized(GRAPHICS_LOCK) {
            mColor = 0xff000000 | (red << 16) | (green << 8) | blue;
        }
    }

    /**
     * RGB is not range-checked; OR-ing with 0xff000000 makes the stored color opaque whatever the
     * caller's top byte held.
     */
    public void setColor(int RGB) {
        synchronized(GRAPHICS_LOCK) {
            mColor = 0xff000000 | RGB;
        }
    }

    /**
     * Uses the same range test as setColor, and the value fills red, green and blue alike; e.g.
     * 0x80 is stored as 0xff808080.
     */
    public void setGrayScale(int value) {
        if ((value & ~0xff) != 0) {
            throw new IllegalArgumentException("invalid grayscale value");
        }

        synchronized(GRAPHICS_LOCK) {
            mColor = 0xff000000 | (value << 16) | (value << 8) | value;
        }
    }

    /**
     * Reports how the display would render a color, without touching any state. On a color screen,
     * red and blue keep their top 5 bits and green its top 6, and those top bits are repeated into
     * the cleared low bits. For example, red 0xff stays 0xff, while 0x0f becomes 0x08. Alpha is
     * dropped.
     */
    public int getDisplayColor(int color) {
        if (danger.ui.Screen.isColor()) {
            return (color & 0x00f800f8)
                    | (color & 0x00e000e0) >> 5
                    | (color & 0x0000fc00)
                    | (color & 0x0000c000) >> 6;
        } else {
            // The gray path weights green twice, so r + 2g + b ranges 0 to 1020; dividing by 64
            // gives a level from 0 to 15, e.g. white gives 1020 / 64 = 15.
            int i = ((color >> 16) & 255) + ((color >> 8) & 255) * 2
                    + (color & 255);
            i /= (256 / 4);
            // The 4-bit level is repeated into all six nibbles, so level 15 becomes 0xffffff and
            // level 8 becomes 0x888888.
            return i << 20 | i << 16 | i << 12 | i << 8 | i << 4 | i;
        }
    }

    public Font getFont() {
        synchronized(GRAPHICS_LOCK) {
            return mFont;
        }
    }



    /**
     * Only SOLID and DOTTED pass; the style is stored for getStrokeStyle and also applied to the
     * shared pen as its dashed flag.
     */
    public void setStrokeStyle(int style) {
        if (style != SOLID && style != DOTTED) {
            throw new IllegalArgumentException("invalid stroke style");
        }
        synchronized(GRAPHICS_LOCK) {
            mStrokeStyle = style;
            mDangerPen.setDashed(style == DOTTED);
        }
    }

    public int getStrokeStyle() {
        synchronized(GRAPHICS_LOCK) {
            return mStrokeStyle;
        }
    }

    /**
     * Sets the font that will be used by subsequent text operations for the
     * graphics object (MIDP)
     *
     * @param font the font to set
     */
    public void setFont(Font font) {
        // A null font selects the default font rather than failing.
        if (font == null) {
            font = Font.getDefaultFont();
        }

        synchronized (GRAPHICS_LOCK) {
            mFont = font;
            // The pen's font must change as well, because drawChars measures ascent, descent and
            // width from the pen's font, not from mFont.
            mDangerPen.setFont(font.getDangerFont());
        }
    }

    /**
     * The clip getters report the current, possibly narrowed clip in translated coordinates.
     */
    public int getClipX() {
        synchronized(GRAPHICS_LOCK) {
            return mCurrentClip.left;
        }
    }

    public int getClipY() {
        synchronized(GRAPHICS_LOCK) {
            return mCurrentClip.top;
        }
    }

    public int getClipWidth() {
        synchronized(GRAPHICS_LOCK) {
            return mCurrentClip.getWidth();
        }
    }

    public int getClipHeight() {
        synchronized(GRAPHICS_LOCK) {
            return mCurrentClip.getHeight();
        }
    }


    /**
     * Narrows the current clip by intersecting it with the given rectangle and writing the result
     * back into mCurrentClip, so repeated calls can only shrink it. Width and height become
     * right/bottom edges, e.g. (5, 5, 10, 20) is the rect from 5,5 to 15,25.
     */
    public void clipRect(int x, int y, int width, int height) {
        synchronized(GRAPHICS_LOCK) {
            mCurrentClip.intersection(
                    new Rect(x, y, x + width, y + height),
                    mCurrentClip);
        }
    }


    /**
     * Unlike clipRect, this starts from the pen's original clip rather than the current one. It
     * can therefore widen a narrowed clip, but never beyond the original, and the result still
     * lands in mCurrentClip.
     */
    public void setClip(int x, int y, int width, int height) {
        synchronized(GRAPHICS_LOCK) {
            mOriginalClip.intersection(
                    new Rect(x, y, x + width, y + height),
                    mCurrentClip);
        }
    }


    public void drawLine(int x1, int y1, int x2, int y2) {
        synchronized(GRAPHICS_LOCK) {
            getClippedPen().drawLine(x1,y1,x2,y2);
        }
    }


    /**
     * A zero or negative size draws nothing; otherwise width and height become the pen's
     * right/bottom edges.
     */
    public void fillRect(int x, int y, int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        synchronized(GRAPHICS_LOCK) {
            getClippedPen().fillRect(x, y, x + width, y + height);
        }
    }


    /**
     * Zero size is accepted here, unlike fillRect, and the edges sent to the pen are one past x +
     * width and y + height; e.g. (0, 0, 10, 5) reaches the pen as 0, 0, 11, 6.
     */
    public void drawRect(int x, int y, int width, int height) {
        if (width < 0 || height < 0) {
            return;
        }
        synchronized(GRAPHICS_LOCK) {
            getClippedPen().drawRect(x, y, x + width + 1, y + height + 1);
        }
    }


    /**
     * The arc width and height are halved before they reach the pen, e.g. arcWidth 10 is passed as
     * 5; fillRoundRect does the same.
     */
    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        synchronized(GRAPHICS_LOCK) {
            getClippedPen().drawRoundRect(
                    x,
                    y,
                    x + width,
                    y + height,
                    arcWidth >> 1,
                    arcHeight >> 1);
        }
    }


    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        synchronized(GRAPHICS_LOCK) {
            getClippedPen().fillRoundRect(
                    x,
                    y,
                    x + width,
                    y + height,
                    arcWidth >> 1,
                    arcHeight >> 1);
        }
    }


    /**
     * A start of 0 with a sweep of exactly 360 is sent as a full oval; any other pair, including a
     * 360 sweep from another start, goes to fillArc unchanged.
     */
    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        synchronized(GRAPHICS_LOCK) {
            Pen pen = getClippedPen();
            if (startAngle == 0 && arcAngle == 360) {
                pen.fillOval(x, y, x + width, y + height);
            } else {
                pen.fillArc(
                        x,
                        y,
                        x + width,
                        y + height,
                        startAngle,
                        arcAngle);
            }
        }
    }


    /**
     * Uses the same full-circle shortcut as fillArc, with the outline calls.
     */
    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        synchronized(GRAPHICS_LOCK) {
            Pen pen = getClippedPen();
            if (startAngle == 0 && arcAngle == 360) {
                pen.drawOval(
                        x,
                        y,
                        x + width,
                        y + height);
            } else {
                pen.drawArc(
                        x,
                        y,
                        x + width,
                        y + height,
                        startAngle,
                        arcAngle);
            }
        }
    }


    /**
     * Passes the whole string on; a null str throws NullPointerException from toCharArray.
     */
    public void drawString(String str, int x, int y, int anchor) {
        drawChars(str.toCharArray(), 0, str.length(), x, y, anchor);
    }


    /**
     * The first check rejects negative values and ranges that run past the end. A zero length then
     * returns before the second check, so an empty substring at offset == str.length() draws
     * nothing instead of throwing.
     */
    public void drawSubstring(String str, int offset, int len, int x, int y, int anchor) {
        if (offset < 0 || len < 0 || offset + len > str.length()) {
            throw new StringIndexOutOfBoundsException(
                    "invalid offset/length");
        }
        if (len == 0) {
            return;
        }
        if (offset >= str.length() || len > str.length()) {
            throw new StringIndexOutOfBoundsException(
                    "invalid offset/length");
        }
        drawChars(str.toCharArray(), offset, len, x, y, anchor);
    }


    /**
     * Wraps the single char in a one-element array so it gets the same anchor handling as strings.
     */
    public void drawChar(char character, int x, int y, int anchor) {
        drawChars(new char [] {character}, 0, 1, x, y, anchor);
    }


    /**
     * The bounds checks match drawSubstring but throw ArrayIndexOutOfBoundsException. An empty
     * range returns before the anchor is checked, so even an invalid anchor is ignored when length
     * is 0.
     */
    public void drawChars(char[] data, int offset, int length, int x, int y, int anchor) {
        if (offset < 0 || length < 0 || offset + length > data.length) {
            throw new ArrayIndexOutOfBoundsException(
                    "invalid offset/length");
        }
        if (length == 0) {
            return;
        }
        if (offset >= data.length || length > data.length) {
            throw new ArrayIndexOutOfBoundsException(
                    "invalid offset/length");
        }
        // Text anchors must pair TOP, BASELINE or BOTTOM with LEFT, HCENTER or RIGHT; VCENTER is
        // rejected, and 0 is treated as TOP_LEFT.
        switch (anchor) {
            case BASELINE_LEFT:
            case BASELINE_HCENTER:
            case BASELINE_RIGHT:
            case TOP_LEFT:
            case TOP_HCENTER:
            case TOP_RIGHT:
            case BOTTOM_LEFT:
            case BOTTOM_HCENTER:
            case BOTTOM_RIGHT:
                // All OK
                break;
            case 0:
                anchor = TOP_LEFT;
                break;
            default:
                throw new IllegalArgumentException("invalid text anchor");
        }

        synchronized(GRAPHICS_LOCK) {
            // First, Vertical position.
            if ((anchor & TOP) != 0) {
                // The pen draws text at the baseline, so a TOP anchor moves down by the font
                // ascent and BOTTOM moves up by the descent; e.g. with ascent 10, TOP at y 0 puts
                // the baseline at 10.
                y = y + mDangerPen.getFont().getAscent();
            } else if ((anchor & BOTTOM) != 0) {
                y = y - mDangerPen.getFont().getDescent();
            }
            // Otherwise, assume baseline.

            // Horizontal position
            if ((anchor & HCENTER) != 0) {
                // The width is measured on the pen's font over exactly the drawn range. HCENTER
                // shifts left by half of it, rounded toward zero, e.g. width 31 at x 100 starts at
                // 85.
                x = x - (mDangerPen.getFont().getWidth(data, offset, length)) / 2;
            } else if ((anchor & RIGHT) != 0) {
                x = x - (mDangerPen.getFont().getWidth(data, offset, length));
            }
            // Otherwise, assume left.
            getClippedPen().drawText(x, y, data, offset, length);
        }
    }

    /**
     * Draws the whole image with no transform, so the anchor and bounds checks happen in
     * drawRegion.
     */
    public void drawImage(Image img, int x, int y, int anchor) {
        drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), 0, x,
                y, anchor);
    }


    public void drawRegion(Image src, int x_src, int y_src, int width, int height, int transform, int x_dest, int y_dest, int anchor) {

        // A transformed region is first built as a new Image and then drawn whole through
        // drawImage, so the anchor is applied to the size of the transformed image.
        if (transform != 0) {
            // We want to get the transformed source region into its own Image
            // and use that.
            Image transformedSource = Image.createImage(
                    src,
                    x_src,
                    y_src,
                    width,
                    height,
                    transform);
            drawImage(transformedSource, x_dest, y_dest, anchor);
        } else if (src == null) {
            throw new NullPointerException();
        } else {
            // Image anchors pair TOP, VCENTER or BOTTOM with a horizontal bit; BASELINE is
            // rejected, and 0 means TOP_LEFT.
            switch (anchor) {
                case TOP_LEFT:
                case VCENTER_LEFT:
                case VCENTER_HCENTER:
                case VCENTER_RIGHT:
                case BOTTOM_LEFT:
                case TOP_HCENTER:
                case BOTTOM_HCENTER:
                case TOP_RIGHT:
                case BOTTOM_RIGHT:
                    // All OK
                    break;
                case 0:
                    anchor = TOP_LEFT;
                    break;
                default:
                    throw new IllegalArgumentException("invalid image anchor");
            }
            if (x_src < 0 || y_src < 0) {
                throw new IllegalArgumentException("invalid x/y");
            }
            // A non-positive size returns silently, but only after the anchor and source x/y
            // checks, so those can still throw.
            if (width <= 0 || height <= 0) {
                return;
            }
            // The region must lie inside the source; e.g. a 16-wide image rejects x_src 10 with
            // width 8.
            if (x_src + width > src.getWidth()
                    || y_src + height > src.getHeight()) {
                throw new IllegalArgumentException("invalid width/height");
            }
            synchronized(GRAPHICS_LOCK) {
                // Vertical position
                if ((anchor & VCENTER) != 0) {
                    // VCENTER moves up by half the region height and BOTTOM by all of it; e.g.
                    // height 9 anchored VCENTER at y 50 draws from 46.
                    y_dest = y_dest - height / 2;
                } else if ((anchor & BOTTOM) != 0) {
                    y_dest = y_dest - height;
                }
                // Horizontal position
                if ((anchor & HCENTER) != 0) {
                    x_dest = x_dest - width / 2;
                } else if ((anchor & RIGHT) != 0) {
                    x_dest = x_dest - width;
                }
                // The pen takes the source region as left/top/right/bottom within the bitmap, so
                // only that sub-rectangle is drawn at (x_dest, y_dest).
                getClippedPen().drawBitmap(x_dest, y_dest,
                    src.getDangerBitmap(), x_src, y_src,
                    x_src + width, y_src + height);
            }
        }
    }

    public void copyArea(int x_src, int y_src, int width, int height, int x_dest, int y_dest, int anchor) {
    }

    public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
        synchronized(GRAPHICS_LOCK) {
            getClippedPen().fillTriangle(x1,y1,x2,y2,x3,y3);
        }
    }


    public void drawRGB(int[] rgbData, int offset, int scanlength, int x,
            int y, int width, int height, boolean processAlpha) {
        // If scanlength is negative (or 0), the rows are copied into a
        // tightly packed array first. Otherwise rgbData is used directly as a
        // bitmap scanlength pixels wide, and the region is picked out of it.
        int x1, y1, x2, y2;
        Bitmap dangerBitmap;
        if (rgbData == null) {
            throw new NullPointerException("null pixel array");
        }
        if (width <= 0 || height <= 0) {
            // Documented as doing nothing..
            return;
        }
        if (scanlength <= 0) {
            // We need to massage the array to tightly fit.
            int[] newArray = new int[width * height];
            // oldPos steps through the source by scanlength per row while newPos steps by width,
            // so the result is height rows of width pixels packed end to end.
            int oldPos = offset;
            int newPos = 0;
            y2 = y + height;
            // The loop only counts height rows; index is not used for addressing.
            for (int index = y; index < y2; index += 1) {
                // Copy a horizontal row.
                System.arraycopy(rgbData, oldPos, newArray, newPos, width);
                oldPos += scanlength;
                newPos += width;
            }
            // The packed array now holds exactly the region, so the source rectangle is its whole
            // area, 0,0 to width,height.
            rgbData = newArray;
            x1 = 0;
            y1 = 0;
            x2 = width;
            y2 = height;
        } else {
            // We don't need to massage the array.
            y1 = offset / scanlength;
            // offset is split into a row and a column within a scanlength-wide bitmap; e.g. offset
            // 25 with scanlength 10 gives row 2, column 5, and width 4 ends the region at column
            // 9.
            x1 = offset - y1 * scanlength;
            x2 = x1 + width;
            y2 = y1 + height;
            // Rejects a region whose first pixel lies before the array or whose last row runs past
            // its end; (y2 - 1) * scanlength + x2 is one past the last pixel read.
            if (y1 * scanlength + x1 < 0
                    || (y2 - 1) * scanlength + x2 > rgbData.length) {
                throw new ArrayIndexOutOfBoundsException();
            }
            // The bitmap then wraps the whole array, scanlength wide and as many full rows as fit,
            // e.g. 105 ints at scanlength 10 give 10 rows; x1..y2 pick the region out of it.
            width = scanlength;
            height = rgbData.length / scanlength;
        }
        // processAlpha selects between the same two colour-space codes that Image.createRGBImage
        // uses.
        dangerBitmap = new IntBitmap(
            rgbData,
            width,
            height,
            processAlpha ? 774 : 773,
            -1,
            0);
        synchronized(GRAPHICS_LOCK) {
            // The region (x1, y1)-(x2, y2) is drawn with its top-left at (x, y); no anchor applies
            // to RGB data.
            getClippedPen().drawBitmap(
                x,
                y,
                dangerBitmap,
                x1,
                y1,
                x2,
                y2);
        }
    }

    /**
     * Sets up the lock, an opaque black color and two empty clip rectangles; it must run before
     * setPen, which fills those rectangles in place.
     */
    private final void init() {
        this.GRAPHICS_LOCK = new Object();
        mColor = 0xFF000000;
        mOriginalClip = new Rect();
        mCurrentClip = new Rect();
    }

    /**
     * A Graphics made this way has no pen until setPen is called.
     */
    Graphics() {
        init();
    }

    Graphics(Pen dangerPen) {
        init();
        setPen(dangerPen);
    }
}
