/*
 * Stores a bitmap as one short per pixel in six 16-bit color spaces and converts between those
 * packed pixels and 32-bit ARGB ints. getPoint widens each channel to 8 bits by copying its top
 * bits into the freed low bits. setPoint first applies the effect flags, which may write the
 * transparent key, skip the pixel, or alpha-blend against the current pixel read through getPoint,
 * and then truncates each channel to the format's width. Pixels are addressed row-major as inY *
 * mWidth + inX. The constructor checks the color space and size, and adopts the caller's array or
 * allocates one.
 */
package danger.ui;

public class ShortBitmap extends Bitmap
{
    public short[] getShorts()
    {
        return (short[]) mPixels;
    }

    public int getPoint(int inX, int inY)
    {
        int     pt;
        int     r;
        int     g;
        int     b;
        int     a;

        short[] pixels = (short[])mPixels;
        // The mask undoes sign extension, so the value is the raw 16-bit pixel in 0..0xFFFF.
        pt = pixels[inY * mWidth + inX] & 0xFFFF;        // Extract pixel

        switch (mColorSpace)
        {
        case 9:         // R5G6B5, transparent key

            // A keyed format: a pixel whose raw value equals mTransparentColor reads back with
            // alpha 0, every other pixel fully opaque.
            a  = (pt == mTransparentColor) ? 0x00000000 : 0xFF000000;
            r  = (pt & 0xF800) >> (11-3);
            g  = (pt & 0x07E0) >> ( 5-2);
            b  = (pt & 0x001F) << ( 3  );

            pt = a | (r << 16) | (g << 8) | (b);
            // Copies the top 3 bits of red and blue and the top 2 of green into their empty low
            // bits, so full scale maps to 0xFF; e.g. 0xF800 gives red 0xF8 | 0x07 = 0xFF.
            return pt | ((pt & 0xE000E0) >> 5) | ((pt & 0x00C000) >> 6);

        case 265:       // B5G6R5, transparent key

            a  = (pt == mTransparentColor) ? 0x00000000 : 0xFF000000;
            b  = (pt & 0xF800) >> (11-3);
            g  = (pt & 0x07E0) >> ( 5-2);
            r  = (pt & 0x001F) << ( 3  );

            pt = a | (r << 16) | (g << 8) | (b);
            return pt | ((pt & 0xE000E0) >> 5) | ((pt & 0x00C000) >> 6);

        case 776:       // X4R4G4B4, transparent key
            // Only the 12 colour bits take part in the key comparison, so the unused top nibble
            // cannot stop a match.
            a  = ((pt & 0x0FFF) == mTransparentColor) ? 0x00000000 : 0xFF000000;
            r  = (pt & 0x0F00) >> (8-4);
            g  = (pt & 0x00F0);
            b  = (pt & 0x000F) << (4  );
            pt = a | (r << 16) | (g << 8) | (b);
            return pt | ((pt & 0x00F0F0F0) >> 4);

        case 780:       // A4R4G4B4
            a  = (pt & 0xF000) >> (12-4);
            r  = (pt & 0x0F00) >> ( 8-4);
            g  = (pt & 0x00F0);
            b  = (pt & 0x000F) << ( 4  );
            pt = (a << 24) | (r << 16) | (g << 8) | (b);
            // Shifting the whole word right by 4 copies each high nibble into the low nibble of
            // its own channel, e.g. 0xF0 becomes 0xFF.
            return pt | (pt >>> 4);

        case 781:       // X1R5G5B5, transparent key
            a  = ((pt & 0x7FFF) == mTransparentColor) ? 0x00000000 : 0xFF000000;
            r  = (pt & 0x7C00) >> (10-3);
            g  = (pt & 0x03E0) >> ( 5-3);
            b  = (pt & 0x001F) << ( 3  );
            pt = a | (r << 16) | (g << 8) | (b);
            return pt | ((pt & 0x00E0E0E0) >> 5);

        case 782:       // A1R5G5B5
            // The single alpha bit maps to fully transparent or fully opaque, with no key
            // comparison.
            a  = ((pt & 0x8000) == 0) ? 0x00000000 : 0xFF000000;
            r  = (pt & 0x7C00) >> (10-3);
            g  = (pt & 0x03E0) >> ( 5-3);
            b  = (pt & 0x001F) << ( 3  );
            pt = a | (r << 16) | (g << 8) | (b);
            return pt | ((pt & 0x00E0E0E0) >> 5);

        default:
            throw new IllegalArgumentException("Implement Me! getPoint("+ColorSpace.getName(mColorSpace)+")");
        }
    }

    void setPoint(int inX, int inY, int inColor, int inEffects)
    {
        int     color;

        if ((inEffects & 8) != 0)
        {
            // With flag 8, a fully transparent colour writes the key directly in keyed formats;
            // the two alpha-bearing formats instead encode the key value as a colour below.
            if (inColor >>> 24 == 0)
            {
                if (mColorSpace != 780 && mColorSpace != 782)
                {
                    ((short[]) mPixels)[inY * mWidth + inX] = (short) mTransparentColor;
                    return;
                }
                inColor = mTransparentColor;
            }
        }
        else if ((inEffects & 2) != 0)
        {
            // Opaque: written as is.
        }
        else if ((inEffects & 4) != 0)
        {
            // With flag 4, any colour that is not fully opaque leaves the pixel untouched.
            if (inColor >>> 24 != 0xFF)
                return;
        }
        else
        {
            int     ia;
            int     ir;
            int     ig;
            int     ib;

            int     or;
            int     og;
            int     ob;

            ia = inColor >>> 24;
            // Default path: alpha 0 writes nothing, alpha 0xFF is written unchanged, and anything
            // between is blended.
            if (ia == 0)
                return;
            if (ia == 0xFF)
            {
            }
            else
            {
                ir = ((inColor >> 16) & 0xFF);
                ig = ((inColor >> 8) & 0xFF);
                ib = ( inColor        & 0xFF );

                color = getPoint(inX, inY);

                or = ((color >> 16) & 0xFF);
                og = ((color >> 8) & 0xFF);
                ob = ( color        & 0xFF );

                // ia becomes the destination weight, so the source gets weight alpha; e.g. alpha
                // 128, source red 255 over red 0 gives (255*128 + 0*127)/255 = 128.
                ia = 255-ia;

                ir *= (255-ia);
                ig *= (255-ia);
                ib *= (255-ia);

                or *= (ia);
                og *= (ia);
                ob *= (ia);

                ir = (ir+or)/255;
                ig = (ig+og)/255;
                ib = (ib+ob)/255;

                inColor = 0xFF000000 | (ir << 16) | (ig << 8) | (ib);
            }
        }

        switch (mColorSpace)
        {
        case 9:         // R5G6B5
            // Each channel keeps only its top bits; the shifts place red, green and blue at their
            // packed positions with the masks cutting off the rest.
            color = ((inColor >> 8) & 0xF800) | ((inColor >> 5) & 0x07E0) | ((inColor >> 3) & 0x001F);
            break;

        case 265:       // B5G6R5
            color = ((inColor << 8) & 0xF800) | ((inColor >> 5) & 0x07E0) | ((inColor >> 19) & 0x001F);
            break;

        case 776:       // X4R4G4B4
            color = ((inColor >> 12) & 0x0F00) | ((inColor >> 8) & 0x00F0) | ((inColor >> 4) & 0x000F);
            break;

        case 780:       // A4R4G4B4
            color = ((inColor >> 16) & 0xF000) | ((inColor >> 12) & 0x0F00)
                  | ((inColor >> 8) & 0x00F0) | ((inColor >> 4) & 0x000F);
            break;

        case 781:       // X1R5G5B5
            color = ((inColor >> 9) & 0x7C00) | ((inColor >> 6) & 0x03E0) | ((inColor >> 3) & 0x001F);
            break;

        case 782:       // A1R5G5B5
            // Only a fully opaque colour sets the alpha bit; any lower alpha stores the pixel as
            // transparent.
            color = ((inColor >>> 24) == 0xFF ? 0x8000 : 0)
                  | ((inColor >> 9) & 0x7C00) | ((inColor >> 6) & 0x03E0) | ((inColor >> 3) & 0x001F);
            break;

        default:
            throw new IllegalArgumentException("Implement Me! setPoint("+ColorSpace.getName(mColorSpace)+")");
        }

        short[] pixels = (short[]) mPixels;
        pixels[inY * mWidth + inX] = (short) color;
    }

    public ShortBitmap(short[] inPixels, int inWidth, int inHeight,
                            int inColorSpace, int inTransparentColor, int inPaletteCount)
    {
        if (!ColorSpace.isValid(inColorSpace))
            throw new IllegalArgumentException("Invalid bitmap colorspace: "+inColorSpace);
        // OR-ing the two ints gives a negative result exactly when either has its sign bit set, so
        // one test covers both before finding which.
        if ((inWidth | inHeight) < 0)
        {
            if (inWidth < 0)
                throw new IllegalArgumentException("width < 0");
            else
                throw new IllegalArgumentException("height < 0");
        }

        mColorSpace           = inColorSpace;
        mWidth                = inWidth;
        mHeight               = inHeight;
        mTransparentColor = inTransparentColor;

        int     alloch = mHeight;

        switch (mColorSpace)
        {
        case 9:
        case 265:
        case 776:
        case 780:
        case 781:
        case 782:

            // Two bytes per pixel, so the stride is in bytes while the array length below counts
            // shorts; e.g. 10x4 gives stride 20 and 40 shorts.
            mStride    = mWidth*2; // Stride

            if (inPaletteCount > 0)
                throw new UIException("short[] bitmaps may not have palettes");

            mPaletteFlags  = 0; // Palette of 0 entries

            int len = (mStride * alloch) / 2;
            if (inPixels != null)
            {
                // A caller's array may be longer than needed and is used as given; a shorter one
                // is rejected before any field depends on it.
                if (inPixels.length < len)
                    throw new IllegalArgumentException("Bad bitmap array size");
                mPixels = inPixels;
            }
            else
                mPixels            = new short[len];
            break;
        default:
            throw new IllegalArgumentException("Unsupported bitmap colorspace: "+mColorSpace);
        }
    }

    public ShortBitmap(ShortBitmap inBitmap)
    {
        setTo(inBitmap);
    }
}
