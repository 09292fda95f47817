package danger.ui;

/**
 * A Bitmap whose pixels are stored as 32-bit ints.
 */
public class IntBitmap extends Bitmap {

    // Returns the backing pixel array.
    public int[] getInts() {
        return (int[]) mPixels;
    }

	/**
	 * Get the color value at the point specified by <CODE>x</CODE>
	 * and <CODE>y</CODE>.
	 *
	 * @param x the x position of the point in question
	 * @param y the y position of the point in question
	 * @return a color value for the point specified by
	 * <CODE>x</CODE> and <CODE>y</CODE>
	 */
	public int getPoint(int x, int y) {
		int[] pixels = (int[]) mPixels;

		switch (mColorSpace) {
			case 773:
				// Only the low 24 bits are kept. A value equal to the transparent colour comes
				// back with alpha 0, and anything else comes back fully opaque.
				int p = pixels[(y * mWidth) + x] & 0x00ffffff;
				return (p == mTransparentColor)?(p):(p | 0xff000000);
			case 774:
				return pixels[(y * mWidth) + x];
			default:
				throw new IllegalArgumentException("Implement Me! getPoint(" + ColorSpace.getName(mColorSpace) + ')');
		}
	}

	void setPoint(int x, int y, int color, int flags) {
		// Flag 8 takes precedence: a zero-alpha colour is stored as the transparent colour, and
		// anything else is stored unchanged. With flag 2 set instead, the colour is stored
		// unchanged.
		if ((flags & 8) != 0) {
			if ((color >>> 24) == 0) {
				color = mTransparentColor;
			}
		}
		else if ((flags & 2) == 0) {
			// With flag 4, only fully opaque colours are written and all others are dropped.
			if ((flags & 4) != 0) {
				if ((color >>> 24) != 0xff) {
					return;
				}
			}
			else {
				int a = color >>> 24;
				if (a == 0) {
					return;	// blending a transparent source with a destination is a no-op
				}
				if (a != 255) {
					int sr = (color >> 16) & 0xff;
					int sg = (color >> 8) & 0xff;
					int sb = color & 0xff;
					int d = getPoint(x, y);
					int dr = (d >> 16) & 0xff;
					int dg = (d >> 8) & 0xff;
					int db = d & 0xff;
					// Weighted blend per channel: source red 255 at alpha 128 over destination red
					// 0 gives (255*128 + 0*127) / 255 = 128. The result is always fully opaque.
					int da = 255 - a;

					sr *= a;
					sg *= a;
					sb *= a;
					dr *= da;
					dg *= da;
					db *= da;
					sr = (sr + dr) / 255;
					sg = (sg + dg) / 255;
					sb = (sb + db) / 255;

					color = (0xff << 24) | (sr << 16) | (sg << 8) | sb;
				}
			}
		}

		int[] pixels = (int[]) mPixels;
		switch (mColorSpace) {
			case 773:
			case 774:
				pixels[(y * mWidth) + x] = color;
				break;
			default:
				throw new IllegalArgumentException("Implement Me! setPoint(" + ColorSpace.getName(mColorSpace) + ')');
		}
	}

    public IntBitmap(int[] pixels, int width, int height, int colorspace, int color, int paletteFlags) {

        if (!ColorSpace.isValid(colorspace))
            throw new IllegalArgumentException(
                "Invalid bitmap colorspace: "+colorspace);

        // OR-ing the two values sets the sign bit when either one is negative, so a single test
        // covers both.
        if ((width | height) < 0) {
            if (width < 0)
                throw new IllegalArgumentException("width < 0");
            throw new IllegalArgumentException("height < 0");
        }

        mColorSpace = colorspace;
        mWidth = width;
        mHeight = height;
        mTransparentColor = color;
        int allocHeight = mHeight;

        switch (mColorSpace) {
            case 773:
            case 774:
                // Four bytes per int pixel.
                mStride = mWidth * 4;
                if (paletteFlags > 0)
                    throw new UIException("int[] bitmaps may not have palettes");
                mPaletteFlags = 0;

                // Stride times height over 4 is one int per pixel. For 10x5 the stride is 40 and
                // 50 ints are needed.
                int minLength = (mStride * allocHeight) / 4;
                if (pixels != null) {
                    // A longer array is accepted; only the first width*height ints are used as
                    // pixels.
                    if (pixels.length < minLength)
                        throw new IllegalArgumentException("Bad bitmap array size");
                    mPixels = pixels;	// the caller's array is used as is
                } else
                    mPixels = new int[minLength];

                break;

            default:
                throw new IllegalArgumentException("Unsupported int[] bitmap colorspace: " + mColorSpace);
        }
    }

    public IntBitmap(IntBitmap src) {
        setTo(src);
    }
}
