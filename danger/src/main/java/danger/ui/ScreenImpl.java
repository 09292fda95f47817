/*
 * ScreenImpl is the abstract base for a platform screen. It holds the width and height, derives a
 * default font height from the height, and caches Font objects by name in a Hashtable. The
 * constructor preloads seven default style fonts through findFont, and findFont calls createFont.
 * The base createFont returns null, so with no override every lookup falls back to mDefaultFont.
 * Subclasses supply createFont, the pen factories, the event-thread check and the screen bitmap
 * copy.
 */
package danger.ui;

import danger.system.Hardware;

import java.util.Hashtable;

abstract class ScreenImpl
{
    int     getWidth()                  { return mWidth; }
    int     getHeight()                 { return mHeight; }
    /**
     * A height of 240 or more gives 12, and anything smaller gives 9. For example, 320 gives 12
     * and 160 gives 9.
     */
    int     getDefaultFontHeight()      { return mHeight >= 240 ? 12 : 9; }

    void    off2On() { } 

    abstract boolean isEventSenderThread();
    abstract void getScreenBitmap(Bitmap out);


    String[]    getFontNames(final int flags)   { return Hardware.getFontNames(flags); }

    // Cached lookup; falls back to the default font when the font cannot be created
    Font        findFont(final String inName)   
    {
        Font f = (Font)(mFontMap.get(inName));
        // Failed creations are not cached, so a missing name calls createFont again on every
        // lookup.
        if( f == null )
        {
            f = createFont(inName);
            // Checking before put matters: Hashtable rejects null values, so caching a failed
            // creation would throw.
            if( f == null )
            {
                // During the constructor this fallback can still be null, because mDefaultFont is
                // loaded first and may itself fail.
                return mDefaultFont;
            }
            mFontMap.put(inName, f);
        }
        return f;
    }
        
    Font        createFont(final String inName)         { return null; }
    Pen         createBitmapPen(final Bitmap b, final int h, final int v)   { return null; }
    Pen         createPen(final int o, final int c)     { return null; }

    Font        findDefaultFont()               { return mDefaultFont; }
    Font        findDefaultBoldFont()           { return mDefaultBoldFont; }
    Font        findDefaultItalicFont()         { return mDefaultItalicFont; }
    Font        findDefaultBoldItalicFont()     { return mDefaultBoldItalicFont; }
    Font        findDefaultOutlineFont()        { return mDefaultOutlineFont; }
    Font        findDefaultItalicOutlineFont()  { return mDefaultItalicOutlineFont; }
    Font        findDefaultBoldOutlineFont()    { return mDefaultBoldOutlineFont; }


    
    void            invalidate() { }

    //// Impl 
    protected Font        mDefaultFont;
    protected Font        mDefaultBoldFont;
    protected Font        mDefaultItalicFont;
    protected Font        mDefaultBoldItalicFont;
    protected Font        mDefaultOutlineFont;
    protected Font        mDefaultItalicOutlineFont;
    protected Font        mDefaultBoldOutlineFont;

    private Hashtable   mFontMap;
    private int         mWidth;
    private int         mHeight;
    
    ScreenImpl(int width, int height)
    {
	mWidth = width;
	mHeight = height;
        // The map must exist before the findFont calls below. Because they run in this
        // constructor, an overriding createFont executes before the subclass's own field
        // initializers.
        mFontMap = new Hashtable();
        // For example, a height of 240 gives "12", so the names looked up are "Bort12",
        // "BortBold12" and so on.
        String  default_size = Integer.toString(getDefaultFontHeight());
        // The plain font is loaded first so that later failed lookups fall back to it.
        mDefaultFont            = findFont("Bort" + default_size);
        mDefaultBoldFont        = findFont("BortBold" + default_size);
        mDefaultItalicFont      = findFont("BortItalic" + default_size);
        mDefaultBoldItalicFont  = findFont("BortBoldItalic" + default_size);
        mDefaultOutlineFont     = findFont("BortOutline" + default_size);
        mDefaultItalicOutlineFont = findFont("BortItalicOutline" + default_size);
        mDefaultBoldOutlineFont = findFont("BortBoldOutline" + default_size);
    }
}
