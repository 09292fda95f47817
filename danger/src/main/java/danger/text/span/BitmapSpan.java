package danger.text.span;

import danger.app.ResourceDatabase;
import danger.ui.Bitmap;
import danger.ui.Font;
import danger.ui.Pen;
import danger.util.LineBreakerArguments;

/**
 * <p>The <code>BitmapSpan</code> class defines a span that renders an
 * arbitrary <code>Bitmap</code> into a line of text.</p>
 *
 * @see AtomicSpan
 */
public class BitmapSpan
implements MetricAffectingSpan, AtomicSpan, DrawnSpan {
    /**
     * The type of this span for the span management API.
     *
     * @hide
     */
    public static final Class BITMAP_SPAN_TYPE = danger.text.span.BitmapSpan.bitmapSpanClass != null ? danger.text.span.BitmapSpan.bitmapSpanClass : (danger.text.span.BitmapSpan.bitmapSpanClass = danger.text.span.BitmapSpan.loadClass("[Ldanger.text.span.BitmapSpan;", false));
    /**
     * Align the bitmap above the text.
     */
    public static final int ALIGN_ABOVE = 0;
    /**
     * Center the bitmap on the text's y midpoint.
     */
    public static final int ALIGN_CENTER = 1;
    /**
     * Align the bitmap below the text.
     */
    public static final int ALIGN_BELOW = 2;
    /**
     * Align relative to the glyph ascent.
     */
    public static final int RELATIVE_TO_ASCENT = 0;
    /**
     * Align relative to the text baseline.
     */
    public static final int RELATIVE_TO_BASELINE = 1;
    /**
     * Align relative to the glyph descent.
     */
    public static final int RELATIVE_TO_DESCENT = 2;
    /**
     * Align with the point between the text's descent and its ascent.
     */
    public static final int RELATIVE_TO_BODY_CENTER = 3;
    private Bitmap mBitmap;
    private ResourceDatabase mDatabase;
    private int mDatabaseResource;
    private int mAlignment;
    private int mRelativeTo;
    /**
     * Returns the <code>Bitmap</code> to render.
     */
    public Bitmap getBitmap() {
        // Resource-backed spans look the bitmap up in the database on every call; mBitmap stays
        // null for them.
        return (mDatabase != null)
            ? mDatabase.getBitmap(mDatabaseResource)
            : mBitmap;
    }
    /**
     * Returns a value specifying how to align the bitmap vertically
     * with respect to the text line.
     *
     * @see #ALIGN_ABOVE
     * @see #ALIGN_CENTER
     * @see #ALIGN_BELOW
     * @return a value specifying how to align the bitmap vertically
     * with respect to the text line
     */
    public int getAlignment() {
        return mAlignment;
    }
    /**
     * Returns a value specifying the values to use as reference
     * baseline positions when aligning the bitmap.
     *
     * @see #RELATIVE_TO_ASCENT
     * @see #RELATIVE_TO_BASELINE
     * @see #RELATIVE_TO_DESCENT
     */
    public int getRelativeTo() {
        return mRelativeTo;
    }
    /**
     * @hide
     */
    public int drawText(Pen p,
                        CharSequence text, int start, int len,
                        int x, int top, int baseline, int bottom,
                        Object[] spans) {
        /* Only the run beginning at the span's start draws the bitmap. */
        if (!(text instanceof Spanned))
            return 0;
        Bitmap bitmap = getBitmap();
        Spanned spanned = (Spanned) text;
        int spanstart = spanned.getSpanStart(this);
        if (start != spanstart)
            return 0;
        Font f = p.getFont();
        // dy is kept in half pixels and halved once at the end, so centre positions lose precision
        // only once. For example, ascent 10 and descent 3 under RELATIVE_TO_BODY_CENTER give -7,
        // then -3 after halving.
        int dy = 0;
        switch (mRelativeTo) {
          case RELATIVE_TO_ASCENT:
              dy -= f.getAscent() * 2;
              break;
          case RELATIVE_TO_BODY_CENTER:
              dy += (-f.getAscent()) + f.getDescent();
              break;
          case RELATIVE_TO_DESCENT:
              dy += f.getDescent() * 2;
              break;
          case RELATIVE_TO_BASELINE:
          default:
              break;
        }
        // ABOVE puts the bitmap's bottom on the reference line, CENTER its middle, and BELOW its
        // top. Unknown values behave like BELOW.
        switch (mAlignment) {
          case ALIGN_ABOVE:
              dy -= bitmap.getHeight() * 2;
              break;
          case ALIGN_CENTER:
              dy -= bitmap.getHeight();
              break;
          case ALIGN_BELOW:
          default:
              break;
        }
        // The y argument is the bitmap's top. A 16-pixel bitmap with ALIGN_ABOVE and
        // RELATIVE_TO_BASELINE gives dy -32, so its top is at baseline-16.
        p.drawBitmap(x, baseline + dy/2, bitmap);
        // The extra pixel is a gap after the bitmap. getWidth and findLineBreakCandidate add the
        // same pixel, so all three must change together.
        return bitmap.getWidth() + 1;
    }
    /**
     * @hide
     */
    public int getWidth(Font f,
                        CharSequence text, int start, int len,
                        Object[] spans) {
        /* Only the run beginning at the span's start has the bitmap's width. */
        if (!(text instanceof Spanned))
            return 0;
        Spanned spanned = (Spanned) text;
        int spanstart = spanned.getSpanStart(this);
        if (start != spanstart)
            return 0;
        return getBitmap().getWidth() + 1;
    }
    /**
     * @hide
     */
    public int getAdvance(Font f,
                          CharSequence text, int start, int len,
                          Object[] spans) {
        // Advance and width are identical, and both include the one-pixel gap.
        return getWidth(f, text, start, len, spans);
    }
    /**
     * @hide
     */
    public int getVerticalDimensions(Font f,
                                     CharSequence text, int start, int end,
                                     Object[] spans) {
        // This must repeat drawText's offset arithmetic exactly, or the reserved line height will
        // not match where the bitmap is drawn.
        int dy = 0;
        switch (mRelativeTo) {
          case RELATIVE_TO_ASCENT:
              dy -= f.getAscent() * 2;
              break;
          case RELATIVE_TO_BODY_CENTER:
              dy += (-f.getAscent()) + f.getDescent();
              break;
          case RELATIVE_TO_DESCENT:
              dy += f.getDescent() * 2;
              break;
          case RELATIVE_TO_BASELINE:
          default:
              break;
        }
        Bitmap bitmap = getBitmap();
        switch (mAlignment) {
          case ALIGN_ABOVE:
              dy -= bitmap.getHeight() * 2;
              break;
          case ALIGN_CENTER:
              dy -= bitmap.getHeight();
              break;
          case ALIGN_BELOW:
          default:
              break;
        }
        // top and bottom are offsets from the baseline. Only the part above the baseline counts as
        // ascent, and only the part below counts as descent.
        int top = dy / 2;
        int bottom = dy / 2 + bitmap.getHeight();
        int above = 0, below = 0;
        if (top < 0)
            above = -top;
        if (bottom > 0)
            below = +bottom;
        // Packed as total height in the high 16 bits and descent in the low 16. A descent of 65536
        // or more spills into the total. Example: top -16 and bottom 0 give 16<<16.
        return (((above + below) << 16) | below);
    }
    /**
     * @hide
     */
    public boolean findLineBreakCandidate(Font f, int widthAvailable, 
                                          CharSequence text,
                                          int end,
                                          LineBreakerArguments args,
                                          Object[] spans) {
        Bitmap bitmap = getBitmap();
        // The bitmap cannot be split: it either fits entirely, gap included, or the break search
        // gets false.
        if (args.getWidthToLast() + bitmap.getWidth() + 1 <= widthAvailable) {
            args.recordExaminedWidth(end,
                                     (args.getWidthToLast()
                                      + bitmap.getWidth() + 1));
            args.recordWhy(2);
            args.recordVisibleExamined(end);
            return true;
        } else {
            return false;
        }
    }
    /**
     * Create a span for the specified bitmap aligned in the specified
     * manner relative to the specified reference point.
     *
     * @see #ALIGN_ABOVE
     * @see #ALIGN_CENTER
     * @see #ALIGN_BELOW
     * @see #RELATIVE_TO_ASCENT
     * @see #RELATIVE_TO_BASELINE
     * @see #RELATIVE_TO_DESCENT
     */
    public BitmapSpan(Bitmap bitmap, int alignment, int relativeTo) {
        // Resource bitmaps are kept as database plus ID rather than as the Bitmap object.
        if (bitmap instanceof Bitmap.FromResource) {
            Bitmap.FromResource fromResource = (Bitmap.FromResource) bitmap;
            mDatabase = fromResource.getResourceDatabase();
            mDatabaseResource = fromResource.getID();
        } else {
            mBitmap = bitmap;
        }
        // Neither value is validated; unrecognised ones fall into the default cases, BELOW and
        // BASELINE.
        mAlignment = alignment;
        mRelativeTo = relativeTo;
    }
    /**
     * Lazily filled cache behind BITMAP_SPAN_TYPE; it is null until that constant is initialised.
     */
    static Class bitmapSpanClass;

    static Class loadClass(String name, boolean isArrayClass) {
        try {
            Class cl = Class.forName(name);
            return isArrayClass ? cl : cl.getComponentType();
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
