/*
 * Wraps an existing Bitmap as a read-only view. The constructor copies its size, stride, color
 * space, transparent color and palette flags, and keeps a reference to its pixel storage. The
 * listed mutators all throw a UIException instead of changing anything.
 */
package danger.ui;

/**
 * A Bitmap that shares the pixels of another Bitmap and refuses every
 * change to them; mutating calls throw a UIException.
 */
public class ImmutableBitmap extends Bitmap {

    /**
     * cantDoThat always throws, so the return after it is never reached and only satisfies the
     * return type.
     */
    public Pen createPen(int dx, int dy) {cantDoThat();return null;}
    public final void setTo(Bitmap src)	{cantDoThat();}
    public final void copyScaled(Bitmap src) {cantDoThat();}

    public final boolean copyRotated(Bitmap from, int degrees) {
        cantDoThat();
        return false;
    }

    public void replaceColor(int color, int newColor) {cantDoThat();}
    public void replacePaletteColor(int color, int newColor) {cantDoThat();}

    public void setTransparentColor(int color)
    {
        cantDoThat();
    }

    public byte[] getPixels() {cantDoThat();return null;}
    public int    getID()     {return 0;}
    public ImmutableBitmap getNext()	{return null;}
    void copyFrom(Bitmap other)   {throw new UIException("Bitmap is immutable.");}
    boolean isImmutable() {return true;}
    /**
     * The cache is read from and written to the source bitmap, so both objects share one cache
     * slot.
     */
    Object getCache() {return mSrc.mCache;}
    void   setCache(Object o) {mSrc.mCache = o;}
    private static final void cantDoThat() {throw new UIException("immutable bitmap");}

    public ImmutableBitmap(Bitmap src)
    {
        mWidth = src.mWidth;
        mHeight = src.mHeight;
        mStride = src.mStride;
        mColorSpace = src.mColorSpace;
        mTransparentColor = src.mTransparentColor;
        mPixels = src.mPixels;
        mPaletteFlags = src.mPaletteFlags;
        mSrc = src;
    }

    /**
     * The id and next arguments are ignored; getID always returns 0 and getNext always returns
     * null.
     */
    public ImmutableBitmap(Bitmap src, int id, ImmutableBitmap next) {
        this(src);
    }

    private Bitmap mSrc;
}
