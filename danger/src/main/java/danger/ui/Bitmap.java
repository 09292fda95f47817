package danger.ui;

import danger.app.ResourceDatabase;
import danger.util.ByteArray;

import java.io.IOException;

/**
 * A bitmap.
 *
 * Bitmap contains pixel data in one of several colorspaces.  Indexed
 * bitmaps keep a BGR16 palette after the pixel data.
 */
public class Bitmap
{
	//
	// mPaletteFlags contains the size of the palette and
	// a flag indicating the format of the palette.
	//
	protected int mPaletteFlags;

	/**
	 * No palette
	 */
	public static final int PALETTE_NONE = 0;

	/**
	 * The palette data is BGR16
	 */
	public static final int PALETTE_BGR16 = 0x01000000;

	/**
	 * The palette data is BGR16_alpha
	 */
	public static final int PALETTE_BGR16_ALPHA = 0x02000000;

	/**
	 * The palette data is BGR16 with an offset
	 */
	public static final int PALETTE_BGR16_OFFSET = 0x03000000;
	
	/**
	 * The bits in this mask tell what kind of palette data is present
	 */
	public static final int PALETTE_FLAGS_MASK = 0xFF000000;

	/**
	 * The bits in this mask contain the palette size
	 */
	public static final int PALETTE_SIZE_MASK = 0x00FFFFFF;

	/**
	 * Inverted copybits
	 */
	public static final int COPYBITS_INVERTED = 0x01;

	/**
	 * Copy pixels as they are, without blending.
	 */
	public static final int COPYBITS_SRCOVER = 0x02;
	
	/**
	 * Only copy pixels that are fully opaque
	 */
	public static final int COPYBITS_CLAMP_TRANSPARENCY = 0x04;

	/**
	 * Pixels with an alpha of 0 are written as the transparent color
	 */
	public static final int COPYBITS_SRCOVER_TRANS = 0x08;
	
	int mWidth;
	int mHeight;
	int mStride;
	
	int mColorSpace;
	int mTransparentColor;

	protected int mPaletteOffset;
	
	Object mPixels;

	Object mCache;
	
	static int rgb24togray8(int c) 
	{
		int r = (c >> 16) & 0xFF;
		int g = (c >>8) & 0xFF;
		int b = c & 0xFF;

		// Weighted gray with rounding, in the range 0..255. For example, 0xFF8040 gives (30*255 +
		// 59*128 + 11*64 + 50) / 100 = 159.
		return((30 * r + 59 * g + 11 * b + 50)/100);
	}
	
	/**
	 * Copy bits from one bitmap to another.
	 * @param to the bitmap to copy to.
	 * @param toRect the rectangle to copy to.
	 * @param from the bitmap to copy from.
	 * @param fromRect the rectangle to copy from.
	 * @param mode mode for copyBits, a combination of the COPYBITS_ flags.
	 */
	public static void copyBits(Bitmap to, Rect toRect, Bitmap from, 
							Rect fromRect, int mode)
	{
		// copyBits refuses any destination whose isImmutable() returns true.
		if( to.isImmutable() )
			throw new RuntimeException("'To' Bitmap is immutable.");
		copyBitsNoCheck(to, toRect, from, fromRect, mode);
	}
	
	/**
	 * @see Bitmap.copyBits
	 */
	private static final void copyBitsNoCheck(Bitmap to, Rect toRect, Bitmap from, 
							Rect fromRect, int mode)
	{
		// No immutability check is made here; copyBits does it.
		int toWidth = toRect.getWidth();
		int toHeight = toRect.getHeight();
		int fromWidth = fromRect.getWidth();
		int fromHeight = fromRect.getHeight();
		
		// Equal sizes copy one to one, honouring the left and top of both rectangles.
		if(toWidth == fromWidth && toHeight == fromHeight)
		{
			for( int y=0; y < toHeight; y++)	
				for( int x=0; x < toWidth; x++)
				{
					int color = from.getPoint(fromRect.left + x, fromRect.top + y);

					to.setPoint(toRect.left + x, toRect.top + y, color, mode);
				}
		}
		else
		{
			for( int y=0; y < toHeight; y++)
			{
				// Nearest-neighbour scaling by integer division. Scaling 4 pixels wide to 8,
				// destination x = 5 reads source x = 20 / 8 = 2. An empty destination rectangle
				// runs no iterations, so no division by zero happens.
				int sy = (y*fromHeight)/toHeight;
				for( int x=0; x < toWidth; x++)
				{
					int sx = (x*fromWidth)/toWidth;
					int color = from.getPoint(fromRect.left + sx, fromRect.top + sy);
					to.setPoint(toRect.left + x, toRect.top + y, color, mode);
				}
			}
		}
	}

	/**
	 * Copy bits from this bitmap into another one
	 * @param to the bitmap to copy to.
	 * @param toRect the rectangle to copy to.
	 * @param fromRect the rectangle to copy from.
	 */
	public final void copyBitsTo(Bitmap to, Rect toRect, Rect fromRect)
	{
		copyBits(to, toRect, this, fromRect);
	}

	/**
	 * @see Bitmap.copyBitsTo
	 */
	public static void copyBits(Bitmap to, Rect toRect, Bitmap from, Rect fromRect)
	{
		copyBits(to, toRect, from, fromRect, 0);
	}
	
	/**
	 * Copy a rotated bitmap
	 * @param from source bitmap
	 * @param degrees 0,90,180, or 270 clockwise rotations.
	 * @return false if the sizes don't fit the rotation
	 */
	private static final boolean copyRotated(Bitmap to, Bitmap from, int degrees)
	{
		// Both bitmaps must share a colorspace. Pixels move through getPoint and setPoint with
		// COPYBITS_SRCOVER, so alpha and transparent values arrive unchanged and nothing is
		// blended.
		if( to.mColorSpace != from.mColorSpace )
		{
			throw new UIException("copyRotated: to and from must be same colorspace");
		}
		
		// The destination pixels are about to change, so anything cached for them is dropped.
		to.mCache = null;
		
		int dstWidth = to.mWidth;
		int dstHeight = to.mHeight;
		int srcWidth = from.mWidth;
		int srcHeight = from.mHeight;
	
		// Brings the angle into 0..359: -90 becomes 270 and 450 becomes 90.
		while( degrees < 0 )
			degrees += 360;
		while( degrees >= 360 )
			degrees -= 360;

		switch( degrees )
		{
			case 90:
			case 270: 
				// A quarter turn swaps the axes, so a 3x2 destination needs a 2x3 source. A
				// mismatch returns false before anything is written.
				if( dstWidth != srcHeight || dstHeight != srcWidth)
					return false;
				break;
			default:
				if( dstWidth != srcWidth || dstHeight != srcHeight)
					return false;
				break;
		}
		
		int xpos, ypos, xstep, ystep;
		boolean walkvert;
		
		if( degrees == 180 )
		{
			// For 180 degrees, the source is read backwards starting from its last pixel.
			xpos = srcWidth - 1;
			ypos = srcHeight - 1;
			xstep = -1;
			ystep = -1;
			walkvert = false;
		}
		else if( degrees == 90 )
		{
			// For 90 degrees, destination (x, y) takes source (y, srcHeight - 1 - x), so
			// destination row 0 is source column 0 read bottom to top.
			xpos = 0;
			ypos = srcHeight - 1;
			xstep = 1;
			ystep = -1;
			walkvert = true;
		}
		else if( degrees == 270 )
		{
			// For 270 degrees, destination (x, y) takes source (srcWidth - 1 - y, x).
			xpos = srcWidth - 1;
			ypos = 0;
			xstep = -1;
			ystep = 1;
			walkvert = true;
		}
		else
		{
			xpos = 0;
			ypos = 0;
			xstep = 1;
			ystep = 1;
			walkvert = false;
		}
		
		int sx = xpos;
		int sy = ypos;
		
		// Destination pixels are written row by row while the source cursor walks a column
		// (quarter turns) or a row. The destination row length equals that source column or row
		// length, so the cursor wraps exactly at the end of each destination row and steps to the
		// next source column or row.
		if( walkvert )
		{
			for( int y=0; y < dstHeight; y++)
			{
				for( int x=0; x < dstWidth; x++)
				{
					int p = from.getPoint(sx, sy);
					
					to.setPoint(x, y, p, COPYBITS_SRCOVER);
					
					sy += ystep;
					if( sy < 0 || sy >= srcHeight)
					{
						sy = ypos;
						sx += xstep;
					}
				}
			}
		}
		else
		{
			for( int y=0; y < dstHeight; y++)
			{
				for( int x=0; x < dstWidth; x++)
				{
					int p = from.getPoint(sx, sy);
					
					to.setPoint(x, y, p, COPYBITS_SRCOVER);
					
					sx += xstep;
					if( sx < 0 || sx >= srcWidth)
					{
						sx = xpos;
						sy += ystep;
					}
				}
			}
		}			
		return true;
	}
	
	/**
	 * Copy a rotated bitmap into this one
	 * @param from source bitmap
	 * @param degrees 0,90,180, or 270 clockwise rotations.
	 * @return false if the sizes don't fit the rotation
	 */
	public boolean copyRotated(Bitmap from, int degrees)
	{
		return copyRotated(this, from, degrees);
	} 
	
	/**
	 * Create a rotated copy of this bitmap.
	 * @param degrees 0,90,180, or 270 clockwise rotations.
	 * @return the new Bitmap, or null on bad degrees
	 */
	public Bitmap rotateBy(int degrees)
	{
		while( degrees < 0 )
			degrees += 360;
		while( degrees >= 360 )
			degrees -= 360;

		int neww, newh;
		
		// Only multiples of 90 are accepted; any other angle returns null before a bitmap is
		// allocated.
		switch( degrees )
		{
			case 90:
			case 270: 
				neww = getHeight();
				newh = getWidth();
				break;
			case 0:
			case 180:
				neww = getWidth();
				newh = getHeight();
				break;
			default:
				return null;
		}
		
		Bitmap rot = createOptimalBitmap(null, neww, newh, 
							getColorSpace(), getTransparentColor(), getPaletteSize());
		// The palette must be in place before copying, because setPoint on an indexed bitmap
		// searches the destination's own palette for each color.
		copyPalette(rot, this);
		return rot.copyRotated(this, degrees) ? rot : null;
	}
	
	/**
	 * Get pixel value - Not very efficient!
	 */
	public int getPoint(final int x, final int y)
	{
		int word16;
		int idx;
		
		byte[] pixels = (byte[]) mPixels;
		int pixel;
		int idxout;
		
		// A read past the pixel array returns 0 instead of throwing. Colorspaces not listed here
		// throw.
		switch( mColorSpace )
		{
			case 9:
			{
				idx = (y * mStride) + (2 * x);
				int a = 255;

				// low byte first
				try
				{
					word16 = pixels[idx] & 0xFF;
					pixel = pixels[idx + 1] & 0xFF;
				}
				catch(Throwable t)
				{
					return 0;
				}

				if( ((pixel << 8) | word16) == mTransparentColor )
					a = 0;
				
				// Expands a 16-bit pixel stored low byte first. Red comes from the top five bits
				// of the high byte, green from the six bits that span both bytes, and blue from
				// the low five bits of the low byte. Each field lands at the top of its 8-bit
				// channel.
				idxout = ((pixel & 0xF8) << 16) | (((word16 << 5) | (pixel << 13)) & 0xFC00) |
						 ((word16 & 0x1F) << 3) | (a << 24);
				// Copies the top bits of each channel into its empty low bits so that full scale
				// reaches 255. For example, 0xFFFF gives 0xFFF8FCF8 and then 0xFFFFFFFF, where a
				// plain shift would stop at 248 and 252.
				return idxout | ((idxout & 0x00E000E0) >> 5) | ((idxout & 0x0000C000) >> 6);				
			}
			case 257:
			{
				idx = (y * mStride) + (x / 8);
				
				try
				{
					pixel = pixels[idx];
				}
				catch(Throwable t)
				{
					return 0;
				}
					
				// One bit per pixel, with the leftmost pixel in the top bit. For example, x = 10
				// reads byte 1 shifted right by 5.
				pixel = pixel >> (7 - (x & 0x7));
				
				if( (pixel & 0x01) == 0x01 )
				{
					// For this format mTransparentColor is a pixel value, 0 or 1, and that value
					// reads back with alpha 0.
					return mTransparentColor == 1 ? 0x00FFFFFF : 0xFFFFFFFF;
				}
				else
				{
					return mTransparentColor == 0 ? 0 : 0xFF000000;
				}
			}

			case 258:
			{
			    idx = (y * mStride) + ((x*2) / 8);
			    
			    try
			    {
			        pixel = pixels[idx];
			    }
			    catch(Throwable t)
			    {
			        return 0;
			    }
			    
				// Two bits per pixel, with the leftmost pixel in the top two bits. For example, x
				// = 5 reads byte 1 shifted right by 4.
				pixel = pixel >> ((3 - (x & 0x3)) << 1);
				
				switch( pixel & 0x03 )
				{
					default:
					case 0:					
						return mTransparentColor == 0 ? 0 : 0xFF000000;
					case 1:
						return mTransparentColor == 1 ? 0x00555555 : 0xFF555555;
					case 2:
						return mTransparentColor == 2 ? 0x00AAAAAA : 0xFFAAAAAA;
					case 3:
						return mTransparentColor == 3 ? 0x00FFFFFF : 0xFFFFFFFF;
				}
				
			}
			
			case 259:
			{
				idx = (y * mStride) + ((x*4) / 8);
				
				try
				{
					pixel = pixels[idx];
				}
				catch(Throwable t)
				{
					return 0;
				}
					
				// An even x takes the high nibble.
				if( (x & 0x1) == 0 )
					pixel = pixel >> 4;
				pixel = pixel & 0x0F;
				idxout = pixel == mTransparentColor ? 0 : 0xFF000000;
				// Stored levels are inverted: 0 reads as white and 15 as black. The level is
				// repeated into every nibble, so stored 0 becomes 0xFFFFFF.
				pixel = 15 - pixel;
				idxout |= (pixel << 20) | (pixel << 16) | (pixel << 12) | (pixel << 8) |
						  (pixel << 4) | pixel;
				return idxout;
			}
			case 260:
			{
				idx = (y * mStride) + x;
				
				try
				{
					pixel = pixels[idx];
				}
				catch(Throwable t)
				{
					return 0;
				}
					
				pixel = pixel & 0x00FF;
				
				idxout = pixel == mTransparentColor ? 0 : 0xFF000000;
				idxout |= (pixel << 16) | (pixel << 8) | pixel; 
				return idxout;
			}
			case 261:
			{
				idx = (y * mStride) + (2 * x);
				
				try
				{
					word16 = pixels[idx] & 0xFF;
					pixel = pixels[idx + 1] & 0xFF;
				}
				catch(Throwable t)
				{
					return 0;
				}
				
				// The first byte is the gray level. Transparency compares both bytes as one 16-bit
				// value, with the first byte high.
				idxout = ((word16 << 8) | pixel) == mTransparentColor ? 0 : 0xFF000000;
				idxout |= (word16 << 16) | (word16 << 8) | word16; 
				return idxout;
			}
			case 262:
			{
				idx = (y * mStride) + (2 * x);

				try
				{
					pixel = pixels[idx] & 0xFF;
					// The second byte is alpha, so mTransparentColor is not consulted.
					idxout = (pixels[idx + 1] & 0xFF) << 24;
				}
				catch(Throwable t)
				{
					return 0;
				}
				return idxout | (pixel << 16) | (pixel << 8) | pixel; 
			}

			case 263:
			{
				idx = (y * mStride) + (4 * x);

				try
				{
					pixel = pixels[idx] & 0xFF;
					// The layout is gray, gray, alpha, alpha, and only the first byte of each pair
					// is read.
					idxout = (pixels[idx + 2] & 0xFF) << 24;
				}
				catch(Throwable t)
				{
					return 0;
				}
				return idxout | (pixel << 16) | (pixel << 8) | pixel; 
			}
			case 265:
			{
				idx = (y * mStride) + (2 * x);
				int a = 255;

				// low byte first
				try
				{
					word16 = pixels[idx] & 0xFF;
					pixel = pixels[idx + 1] & 0xFF;
				}
				catch(Throwable t)
				{
					return 0;
				}

				if( ((pixel << 8) | word16) == mTransparentColor )
					a = 0;
				
				// Same layout as colorspace 9 with red and blue swapped: the low five bits of the
				// low byte become red.
				idxout = ((word16 & 0x1F) << 19) | (((word16 << 5) | (pixel << 13)) & 0xFC00) |
						 (pixel & 0xF8) | (a << 24);
				return idxout | ((idxout & 0x00E000E0) >> 5) | ((idxout & 0x0000C000) >> 6);				
			}
			
			case 517:
			{
				idx = (y * mStride) + (x / 8);

				try
				{
					pixel = pixels[idx];
				}
				catch(Throwable t)
				{
					return 0;
				}
				
				pixel = pixel >> (7 - (x & 0x7));
				return indexToRGB(pixels, pixel & 0x1); 
			}
			case 518:
			{
				idx = (y * mStride) + ((x*2) / 8);
				
				try
				{
					pixel = pixels[idx];
				}
				catch(Throwable t)
				{
					return 0;
				}

				pixel = pixel >> ((3 - (x & 0x3)) << 1);
				return indexToRGB(pixels, pixel & 0x3); 
			}
			case 519:
			{
				idx = (y * mStride) + ((x*4) / 8);
				
				try
				{
					pixel = pixels[idx];
				}
				catch(Throwable t)
				{
					return 0;
				}
					
				if( (x & 0x1) == 0 )
					pixel = pixel >> 4;
				return indexToRGB(pixels, pixel & 0x0F); 
			}
			case 520:
			{
				idx = (y * mStride) + x;

				try
				{
					pixel = pixels[idx] & 0xFF;
				}
				catch(Throwable t)
				{
					return 0;
				}
				return indexToRGB(pixels, pixel); 
			}
			case 769:
			{
				idx = (y * mStride) + (3 * x);

				try
				{
					word16 = pixels[idx] & 0xFF;
					pixel = pixels[idx + 1] & 0xFF;
					idxout = pixels[idx + 2] & 0xFF;
				}
				catch(Throwable t)
				{
					return 0;
				}
								
				idxout |= word16 << 16;
				idxout |= pixel << 8;
				
				// The transparent color is compared with the 24-bit RGB value, and a match returns
				// with alpha 0.
				if( idxout == mTransparentColor )
					return idxout;
				else
					return idxout | 0xFF000000;
			}
			case 770:
			{
				idx = (y * mStride) + (4 * x);

				try
				{
					idxout = pixels[idx] & 0xFF;
					word16 = pixels[idx + 1] & 0xFF;
					pixel = pixels[idx + 2] & 0xFF;
					// Bytes are alpha, red, green, blue. Alpha comes from the data and
					// mTransparentColor is not consulted.
					idxout = (pixels[idx + 3] & 0xFF) | (idxout << 24) | (word16 << 16) | (pixel << 8);
				}
				catch(Throwable t)
				{
					return 0;
				}
				
				return idxout;
			}
			case 771:
			{				
				idx = (y * mStride) + (6 * x);
				long r1, r2, g1, g2, b1, b2;

				try
				{
					r1 = pixels[idx] & 0xFF;
					r2 = pixels[idx + 1] & 0xFF;
					g1 = pixels[idx + 2] & 0xFF;
					g2 = pixels[idx + 3] & 0xFF;
					b1 = pixels[idx + 4] & 0xFF;
					b2 = pixels[idx + 5] & 0xFF;
				}
				catch( Throwable t)
				{
					return 0;
				}

				long tr = (mTransparentColor >> 16) & 0xFF;
				long tg = (mTransparentColor >> 8) & 0xFF;
				long tb = mTransparentColor & 0xFF;

				// the transparent color is compared with each 8-bit channel doubled to 16 bits
				long word48 = (r1 << 40) | (r2 << 32) | (g1 << 24) | (g2 << 16) | (b1 << 8) | b2;
				long trans48 = (tr << 40) | (tr << 32) | (tg << 24) | (tg << 16) | (tb << 8) | tb;
				
				// Only the high byte of each 16-bit channel reaches the result.
				idxout = (int) ((r1 << 16) | (g1 << 8) | b1);
				
				if( word48 == trans48 )
					return idxout;
				return idxout | 0xFF000000;					
			}
			case 772:
			{				
				idx = (y * mStride) + (8 * x);

				try
				{
					idxout = pixels[idx] & 0xFF;
					word16 = pixels[idx + 2] & 0xFF;
					pixel = pixels[idx + 4] & 0xFF;
					// Alpha, red, green and blue take 16 bits each, and only the first byte of
					// each is used.
					idxout = (pixels[idx + 6] & 0xFF) | (idxout << 24) | (word16 << 16) | (pixel << 8);					
				}
				catch(Throwable t)
				{
					return 0;
				}
				
				return idxout;
			}
			default:
				throw new IllegalArgumentException("Implement Me! getPoint(" + ColorSpace.getName(mColorSpace) + ')');
		}
	}

	/**
	 * Reads a two-byte palette entry, low byte first, starting at getPaletteOffset(). Red is the
	 * low five bits, green the middle six and blue the top five. The index equal to
	 * mTransparentColor gets alpha 0, and every other index gets alpha 255.
	 */
	private final int indexToRGB(byte[] pixels, int index)
	{
		int color = mTransparentColor == index ? 0 : 0xFF000000;
		
		int pidx = getPaletteOffset() + (index << 1);
		
		int word16 = pixels[pidx] & 0xFF;	pidx++;
		int pixel = pixels[pidx] & 0xFF;
		
		int r = (word16 & 0x1F) << 3;
		int g = (((word16 & 0xE0) >> 5) | ((pixel & 0x7) << 3)) << 2;
		int b = ((pixel & 0xF8) >> 3) << 3;
		
		color |= r << 16;
		color |= g << 8;
		color |= b;
		
		return color | ((color & 0x00E000E0) >> 5) | ((color & 0x0000C000) >> 6);
	}
	
	/**
	 * Get pixel value
	 * Not very efficient!
	 * @param pt the point
	 * @return the pixel value.
	 */
	public int getPoint(Point pt)
	{
		return getPoint(pt.h, pt.v);
	}

	/**
	 * Set Pixel value
	 * Not very efficient!
	 * This function is meant for internal use only.  The COPYBITS_
	 * flags in mode select how the color is combined with the
	 * existing pixel; without any of them, partly transparent
	 * colors are blended over the existing pixel.
	 */
	void setPoint(final int x, final int y, int color, final int mode)
	{
		int idx;
		
		// The mode flags are tested in this order and the first one set wins, so
		// COPYBITS_SRCOVER_TRANS overrides the others.
		if( (mode & COPYBITS_SRCOVER_TRANS) != 0 )
		{
			if( (color >>> 24) == 0 )
			{
				// Fully transparent colors are stored as the transparent value, so formats that
				// compare against it read them back with alpha 0.
				color = mTransparentColor;
			}
		}
		else if( (mode & COPYBITS_SRCOVER) != 0 )
		{		
			// copied as is
		}
		else if( (mode & COPYBITS_CLAMP_TRANSPARENCY) != 0 )
		{
			// only opaque pixels are copied
			
			if( (color >>> 24) != 255 )
			{
				// With COPYBITS_CLAMP_TRANSPARENCY, any color that is not fully opaque leaves the
				// existing pixel untouched.
				return;
			}
		}
		else
		{
			// blending case
			int a = color >>> 24;
			if( a == 0 )
			{
				// fully transparent case
			    return;
			}
			else if( a != 255 )
			{			
			    int sr = (color >> 16) & 0xFF;
			    int sg = (color >> 8) & 0xFF;
			    int sb = color & 0xFF;

				// The destination is read back as RGB, so blending works the same way for every
				// format getPoint supports.
				int d = getPoint(x, y);
				
			    int dr = (d >> 16) & 0xFF;
			    int dg = (d >> 8) & 0xFF;
			    int db = d & 0xFF;
			    int da = 255 - a;
			    
			    sr = sr * a;
			    sg = sg * a;
			    sb = sb * a;
			    
			    dr = dr * da;
			    dg = dg * da;
			    db = db * da;
			    
			    // Weighted average. Pure red at a = 128 over black gives (255*128 + 0*127) / 255 =
			    // 128 for red. The blended result is stored as fully opaque.
			    sr = (sr + dr) / 255;
			    sg = (sg + dg) / 255;
			    sb = (sb + db) / 255;

			    color = 0xFF000000 | (sr << 16) | (sg << 8) | sb;
			}
		}
		
		byte[] pixels = (byte[]) mPixels;
		int pixel;
		
		switch( mColorSpace )
		{
			case 9:
			{
				// Packs the top 5, 6 and 5 bits of red, green and blue into one 16-bit value. The
				// high byte goes to idx + 1 so getPoint reads it back low byte first.
				int c = ((color >> 8) & 0xF800) | ((color >> 5) & 0x7E0) | ((color >> 3) & 0x1F);
				idx = (y * mStride) + (2 * x);
				pixels[idx + 1] = (byte) (c >> 8);
				pixels[idx] = (byte) c;
				break;
			}
			case 257:
			{
				int c = rgb24togray8(color);
				
				// Rounds gray to one bit: 128 and above become 1, and 127 and below become 0.
				c = (c + 127) / 255;
				
				idx = (y * mStride) + (x / 8);
				
				int pos = 7 - (x & 0x7);
				
				// Clears the bit first, then sets it, leaving the other seven pixels in the byte
				// unchanged.
				pixels[idx] = (byte) (pixels[idx] & ~(1 << pos));
				pixels[idx] = (byte) (pixels[idx] | (c << pos));
				break;
			}
			case 258:
			{
				int c = rgb24togray8(color);
				
				// Rounds to four levels: gray 170 gives (170 + 42) / 85 = 2.
				c = (c + 42) / 85;
				
				idx = (y * mStride) + ((x * 2) / 8);
				
				int pos = (3 - (x & 0x3)) << 1;
				
				pixels[idx] = (byte) (pixels[idx] & ~(0x3 << pos));
				pixels[idx] = (byte) (pixels[idx] | (c << pos));
				break;
			}
			case 259:
			{
				int c = rgb24togray8(color);
				
				// Rounds to 16 levels and inverts to match getPoint: white 255 gives 263 / 17 =
				// 15, which is stored as 0.
				c = 15 - ((c + 8) / 17);
				
				idx = (y * mStride) + ((x * 4) / 8);
				
				if( (x & 0x1) == 0 )
				{
					pixels[idx] = (byte) (pixels[idx] & 0x0F);
					pixels[idx] = (byte) (pixels[idx] | (c << 4));
				}
				else
				{
					pixels[idx] = (byte) (pixels[idx] & 0xF0);
					pixels[idx] = (byte) (pixels[idx] | c);
				}
				break;
			}
			case 260:
			{
				int c = rgb24togray8(color);
				idx = (y * mStride) + x;
				pixels[idx] = (byte) c;
				break;
			}
			case 261:
			{
				int c = rgb24togray8(color);
				idx = (y * mStride) + (2 * x);
				pixels[idx] = (byte) c;
				// Both bytes hold the gray level.
				pixels[idx + 1] = (byte) c;
				break;
			}
			case 262:
			{
				int a = color >>> 24;
				int c = rgb24togray8(color);
				idx = (y * mStride) + (2 * x);
				pixels[idx] = (byte) c;
				pixels[idx + 1] = (byte) a;
				break;
			}
			case 263:
			{
				int a = color >>> 24;
				int c = rgb24togray8(color);
				idx = (y * mStride) + (4 * x);
				pixels[idx] = (byte) c;
				pixels[idx + 1] = (byte) c;
				pixels[idx + 2] = (byte) a;
				pixels[idx + 3] = (byte) a;
				break;
			}
			case 265:
			{				
				// Inverse of the case 265 read: red goes to the low five bits and blue to the top
				// five.
				int c = ((color << 8) & 0xF800) | ((color >> 5) & 0x7E0) | ((color >> 19) & 0x1F);
				idx = (y * mStride) + (2 * x);
				pixels[idx + 1] = (byte) (c >> 8);
				pixels[idx] = (byte) c;
				break;
			}
			case 769:
			{
				idx = (y * mStride) + (3 * x);
				pixels[idx] = (byte)(color >> 16);
				pixels[idx + 1] = (byte)(color >> 8);
				pixels[idx + 2] = (byte)color;
				break;
			}

			case 770:
			{
				idx = (y * mStride) + (4 * x);
				pixels[idx] = (byte) (color >> 24);
				pixels[idx + 1] = (byte) (color >> 16);
				pixels[idx + 2] = (byte) (color >> 8);
				pixels[idx + 3] = (byte) color;
				break;
			}

			case 771:
				idx = (y * mStride) + (6 * x);
				// Each 8-bit channel fills both bytes of its 16-bit slot, so 0x80 becomes 0x8080.
				// getPoint's transparency test expects this doubling.
				pixel = (byte)(color >> 16);
				pixels[idx] = (byte) pixel;
				pixels[idx + 1] = (byte) pixel;
				pixel = (byte)(color >> 8);
				pixels[idx + 2] = (byte) pixel;
				pixels[idx + 3] = (byte) pixel;
				pixel = (byte) color;
				pixels[idx + 4] = (byte) pixel;
				pixels[idx + 5] = (byte) pixel;
				break;
			case 772:
				idx = (y * mStride) + (8 * x);
				pixel = (byte)(color >> 24);
				pixels[idx] = (byte) pixel;
				pixels[idx + 1] = (byte) pixel;
				pixel = (byte)(color >> 16);
				pixels[idx + 2] = (byte) pixel;
				pixels[idx + 3] = (byte) pixel;
				pixel = (byte)(color >> 8);
				pixels[idx + 4] = (byte) pixel;
				pixels[idx + 5] = (byte) pixel;
				pixel = (byte) color;
				pixels[idx + 6] = (byte) pixel;
				pixels[idx + 7] = (byte) pixel;
				break;
			
			case 517:
			{
				int c = findPaletteIndex(pixels, color);
				
				// A color missing from the palette falls back to the highest index the pixel can
				// hold: 1, 3, 15 or 255.
				if( c < 0 )
					c = 1;
				
				idx = (y * mStride) + (x / 8);
				
				int pos = 7 - (x & 0x7);
				
				pixels[idx] = (byte) (pixels[idx] & ~(1 << pos));
				pixels[idx] = (byte) (pixels[idx] | (c << pos));
				break;
			}
			case 518:
			{
				int c = findPaletteIndex(pixels, color);
				
				if( c < 0 )
					c = 3;
				
				idx = (y * mStride) + ((x * 2) / 8);
				
				int pos = (3 - (x & 0x3)) << 1;
				
				pixels[idx] = (byte) (pixels[idx] & ~(0x3 << pos));
				pixels[idx] = (byte) (pixels[idx] | (c << pos));
				break;
			}
			case 519:
			{
				int c = findPaletteIndex(pixels, color);
				
				if( c < 0 )
					c = 0xF;
				
				idx = (y * mStride) + ((x * 4) / 8);
				
				if( (x & 0x1) == 0 )
				{
					pixels[idx] = (byte) (pixels[idx] & 0x0F);
					pixels[idx] = (byte) (pixels[idx] | (c << 4));
				}
				else
				{
					pixels[idx] = (byte) (pixels[idx] & 0xF0);
					pixels[idx] = (byte) (pixels[idx] | c);
				}
				break;
			}
			case 520:
			{
				int c = findPaletteIndex(pixels, color);
				
				if( c < 0 )
					c = 0xFF;
				
				idx = (y * mStride) + x;
				pixels[idx] = (byte) c;
				break;
			}
			
			default:
				throw new IllegalArgumentException("Implement Me! setPoint(" + ColorSpace.getName(mColorSpace) + ')');
		}
	}

	final int findPaletteIndex(byte[] pixels, int color)
	{
		// Alpha is ignored and the first matching entry wins. Returns -1 when nothing matches.
		color &= 0x00FFFFFF;
		
		int size = getPaletteSize(); 
		
		for( int i = 0; i < size; i++ )
		{
			int c = indexToRGB( pixels, i);
			if( (c & 0x00FFFFFF) == color )
				return i;
		}
		
		return -1;
	}
	
	/**
	 * @return the palette size
	 */
	public int getPaletteSize()
	{
		// A palette size counts only when the format byte is set; a format byte of 0 means no
		// palette, whatever the low bits hold.
		if( (mPaletteFlags & PALETTE_FLAGS_MASK) == 0 )
			return 0;
		
		return mPaletteFlags & PALETTE_SIZE_MASK;
	}
	
	/**
	 * Set bitmap to the given bitmap.
	 * Copies the given bitmap.
	 */
	public void setTo(Bitmap src)
	{
		mWidth = src.mWidth;
		mHeight = src.mHeight;
		mStride = src.mStride;
		mColorSpace = src.mColorSpace;
		mTransparentColor = src.mTransparentColor;
		
		if( src.mPixels instanceof byte[] )
		{
			byte[] srcPixels = (byte[]) src.mPixels;
			byte[] thisPixels = new byte[srcPixels.length];
			System.arraycopy(srcPixels, 0, thisPixels, 0, srcPixels.length );
			mPixels = thisPixels;
		}
		else if( src.mPixels instanceof int[] )
		{
			int[] srcPixels = (int[]) src.mPixels;
			int[] thisPixels = new int[srcPixels.length];
			System.arraycopy(srcPixels, 0, thisPixels, 0, srcPixels.length );
			mPixels = thisPixels;
		}
		else if( src.mPixels instanceof short[] )
		{
			short[] srcPixels = (short[]) src.mPixels;
			short[] thisPixels = new short[srcPixels.length];
			System.arraycopy(srcPixels, 0, thisPixels, 0, srcPixels.length );
			mPixels = thisPixels;
		}
		else
		{
			throw new UIException("Unknown pixel format");
		}
		
		mPaletteFlags = src.mPaletteFlags;
		copyPalette(src, this );
	}

	/**
	 * Creates a copy of us with the given width/height
	 * @param width
	 * @param height
	 * @return the new Bitmap
	 */
	public Bitmap scaleTo(int width, int height)
	{
		Bitmap b = createOptimalBitmap(null, width, 
											 height,
											 mColorSpace,
											 mTransparentColor,
											 getPaletteSize() );
		// The palette is copied before copyBits, because setPoint looks up colors in the
		// destination palette.
		copyPalette(b, this);
		Rect r1 = RectCache.make(0,0,width,height);
		Rect r2 = RectCache.make(0,0,mWidth,mHeight);
		copyBits(b, r1, this, r2, COPYBITS_SRCOVER);
		RectCache.release( r1 );
		RectCache.release( r2 );
		return b;
	}
	
	/**
	 * Copy the given bitmap into this one, scaled to this bitmap's size
	 * @param src
	 */
	public void copyScaled(Bitmap src)
	{
		Rect src_r = RectCache.make(0,0,src.mWidth, src.mHeight);
		Rect dst_r = RectCache.make(0,0,mWidth,mHeight);
		
		copyBits(this, dst_r, src, src_r);
		RectCache.release( src_r );
		RectCache.release( dst_r );
	}
	
	/**
	 * Mirror the bitmap's pixels horizontally.
	 */
	public void mirror()
	{
		int b = 0;
		int e = mWidth - 1;
		int trans_save = mTransparentColor;
		
		// A width of 0 or 1 has nothing to swap.
		if( e <= 0 )
			return;

		// The transparent value is held at 0xFFFFFFFF during the swap and restored at the end.
		// Columns move with COPYBITS_SRCOVER, so nothing is blended.
		mTransparentColor = 0xFFFFFFFF;
		
		Bitmap tmp = createOptimalBitmap(null, 1, mHeight, mColorSpace, -1, 0);
		Rect tmp_r = RectCache.make(0,0,1, mHeight);
		Rect beg_r = RectCache.make(0,0,1, mHeight);
		Rect end_r = RectCache.make(mWidth - 1,0,mWidth, mHeight);
		
		// Swaps the outermost columns through a one-column scratch bitmap, moving inward. With an
		// odd width the middle column stays where it is.
		for(;b < e; b++, e--)
		{
			copyBits(tmp, tmp_r, this, end_r, COPYBITS_SRCOVER);
			copyBits(this, end_r, this, beg_r, COPYBITS_SRCOVER);
			copyBits(this, beg_r, tmp, tmp_r, COPYBITS_SRCOVER);
			
			beg_r.translate(1, 0);
			end_r.translate(-1, 0);
		}
		
		RectCache.release( tmp_r );
		RectCache.release( beg_r );
		RectCache.release( end_r );
		
		mTransparentColor = trans_save;
	}
	
	/**
	 * @return the width of the Bitmap
	 */
	public final int getWidth()
	{
		return mWidth;
	}
	
	/**
	 * @return the height of the Bitmap
	 */
	public final int getHeight()
	{
		return mHeight;
	}
	
	/**
	 * @return the "stride" of the Bitmap
	 */
	public final int getStride()
	{
		return mStride;
	}
	
	/**
	 * @return an int from ColorSpace
	 */
	public final int getColorSpace()
	{
		return mColorSpace;
	}
	
	/**
	 * Get the transparent color
	 * @return an RGB24 or index color
	 */
	public final int getTransparentColor()
	{
		return mTransparentColor;
	}
	
	/**
	 * Get the pixel data
	 * @return the byte[] pixel data; throws for bitmaps stored otherwise
	 */
	public byte[] getPixels()
	{
		if( mPixels instanceof byte[] )
			return (byte[]) mPixels;
		
		throw new UIException("getPixels() called on non byte[] bitmap");
	}
	
	/**
	 * Set transparent color
	 * @param color an RGB24 or index color
	 */
	public void setTransparentColor( int color )
	{
		mTransparentColor = color;
	}
	
	/**
	 * Replace a color in the palette
	 * @param color color to replace in RGB24
	 * @param newColor new color to put in RGB24
	 */
	public void replacePaletteColor( int color, int newColor )
	{
		if( (mPaletteFlags & PALETTE_FLAGS_MASK) == 0 )
			return;
		
		int r = (color >> 16) & 0xFF;
		int g = (color >> 8) & 0xFF;
		int b = color & 0xFF;
		r >>= 3;
		g >>= 2;
		b >>= 3;
		// Converts RGB24 to the palette's 16-bit layout by dropping low bits: blue in the top
		// five, green in the middle six, red in the low five. For example, 0xFF0000 becomes
		// 0x001F. Colors that differ only in the dropped bits match the same entry.
		color = b << 11 | g << 5 | r;
		
		r = (newColor >> 16) & 0xFF;
		g = (newColor >> 8) & 0xFF;
		b = newColor & 0xFF;
		r >>= 3;
		g >>= 2;
		b >>= 3;
		newColor = b << 11 | g << 5 | r;
		
		int i = getPaletteOffset();
		int entry;
		
		byte[] pixels = (byte[]) mPixels;
		
		// Every matching entry from the palette offset to the end of the array is replaced, not
		// only the first.
		while( i < pixels.length )
		{
			entry = (pixels[i] & 0xFF) | ((pixels[i + 1] & 0xFF) << 8);
			if( color == entry )
			{
				pixels[i] = (byte) (newColor & 0xFF);
				pixels[i + 1] = (byte) ((newColor >> 8) & 0xFF);
			}
			i+=2;
		}
	}

	/**
	 * Replace colors in the palette
	 * @param colorPairs color pairs to replace in RGB24: orig1, new1, orig2, new2,...
	 */
	public void replacePaletteColors( int[] colorPairs )
	{
		// An odd length throws before any entry changes.
		if( colorPairs.length % 2 != 0 )
			throw new RuntimeException("Need even number of color pairs.");
		
		for( int i=0, length=colorPairs.length; i < length; i+=2 )
		{
			// Pairs are applied in order against the already-updated palette, so (A, B, B, C)
			// turns A entries into C.
			replacePaletteColor(colorPairs[i], colorPairs[i+1]);
		}
	}
	
	/**
	 * Replace a color everywhere in the bitmap
	 * @param color color to replace in RGB24
	 * @param newColor color to replace it with in RGB24
	 */
	public void replaceColor(int color, int newColor)
	{
		Pen pen = createPen();
		pen.setColor(newColor);
		
		for( int y = 0; y < mHeight; y++)
			for( int x = 0; x < mWidth; x++)
			{
				int c = getPoint(x,y);
				if( Color.colorsEqual(c, color) )
					pen.drawPoint(x,y);
			}
	}

	/**
	 * Convert the bitmap to the screen's colorspace, filling with
	 * the given background color first.
	 * @return a converted bitmap if colorspace is not right, or just a copy if it is
	 */
	public static Bitmap convertToScreenColorSpace(Bitmap bitmap, int backgroundColor)
	{
		if( bitmap == null )
			return null;
		
		// When the colorspace already matches, the result is a plain copy and the background is
		// not applied.
		if( bitmap.getColorSpace() == Screen.getColorSpace() )
			return new Bitmap(bitmap);

		Bitmap newBitmap = new Bitmap(bitmap.getWidth(), bitmap.getHeight());
		Pen pen = newBitmap.createPen();
		pen.setColor(backgroundColor);
		// The background is filled first. COPYBITS_CLAMP_TRANSPARENCY then copies only fully
		// opaque pixels, so anything partly transparent shows the background.
		pen.fillRect(0,0,bitmap.getWidth(),bitmap.getHeight());
		Rect r = RectCache.make(0,0,bitmap.getWidth(), bitmap.getHeight());
		Bitmap.copyBits(newBitmap, r, bitmap, r, COPYBITS_CLAMP_TRANSPARENCY);
		RectCache.release(r);
		return newBitmap;
	}
	
	/**
	 * Convert the bitmap to the screen's colorspace, with a white background.
	 * @return a converted bitmap if colorspace is not right, or just a copy if it is
	 */
	public static Bitmap convertToScreenColorSpace(Bitmap bitmap)
	{		
		return convertToScreenColorSpace(bitmap, 0xFFFFFF);		
	}

	/**
     * Returns true if this bitmap can be drawn in an "inverted" color mode,
     * which is the case for colorspaces that are not color.
     */
    public boolean canDrawInverted()
    {
        return !ColorSpace.isColor(getColorSpace());
    }

	/**
	 * Whether this bitmap refuses to be drawn into; copyBits checks this.
	 */
	boolean isImmutable()
	{
	    return false;
	}
	
	/**
	 * A surface may store whatever you like in its cache.
	 * @see getCache
	 */
	Object getCache()
	{
		return mCache;
	}
	
	/**
	 * @see getCache
	 */
	void setCache( Object cache )
	{
		mCache = cache;
	}

	/**
	 * Debug info
	 */
	public String toString()
	{
		return "<bitmap: width="+mWidth+", height="+mHeight+", stride="+mStride+", cs="+mColorSpace+
			", trans="+mTransparentColor+", palette="+mPaletteFlags+'>';
	}

	/**************************************************************
	 * Static and Static Related Routines
	 **************************************************************/
	
	public static Bitmap copy(Bitmap src)
	{
		// The copy keeps the subclass, and with it the pixel array type.
		if( src instanceof IntBitmap )
			return new IntBitmap( (IntBitmap) src );
		else if( src instanceof ShortBitmap )
			return new ShortBitmap( (ShortBitmap) src );
		return new Bitmap(src);
	}
	
	/**
	 * Copy a bitmap into a new bitmap with a new width/height
	 * @param src
	 * @param width
	 * @param height
	 */
	public static Bitmap copy(Bitmap src, int width, int height)
	{
		Rect r = RectCache.make(0, 0, width, height);
		
		try
		{
			return copy(src, r);
		}
		finally
		{
			// The rectangle is released even when the copy throws.
			RectCache.release(r);
		}
	}
	
	public static Bitmap copy(Bitmap src, Rect r)
	{
		Bitmap dup = createOptimalBitmap(null, r.right - r.left, r.bottom - r.top, 
										 src.getColorSpace(),
										 src.getTransparentColor(),
										 src.getPaletteSize() );
		
		Rect sr, dr;

		// When the new bitmap is larger than the source, the copied area stops at the source's
		// edges and the rest keeps its initial contents.
		if( dup.getWidth() > src.getWidth() && dup.getHeight() > src.getHeight() )
		{
			sr = RectCache.make(r.left, r.top, src.getWidth(), src.getHeight());
			dr = RectCache.make(0,0,src.getWidth() - r.left, src.getHeight() - r.top);
		}
		else if( dup.getWidth() > src.getWidth() )
		{
			sr = RectCache.make(r.left, r.top, src.getWidth(), r.bottom);
			dr = RectCache.make(0,0,src.getWidth() - r.left, dup.getHeight());
		}
		else if( dup.getHeight() > src.getHeight() )
		{
			sr = RectCache.make(r.left, r.top, r.right, src.getHeight());
			dr = RectCache.make(0,0,dup.getWidth(), src.getHeight() - r.top);
		}
		else
		{
			sr = r;
			dr = RectCache.make(0,0,dup.getWidth(), dup.getHeight());
		}
		
		// The palette must be in place before copyBits, for the same palette lookup in setPoint.
		dup.copyPalette(dup, src);
		
		copyBits(dup, dr, src, sr, COPYBITS_SRCOVER);
		
		RectCache.release(dr);
		
		// The caller's rectangle belongs to the caller; only rectangles taken from RectCache here
		// are released.
		if( sr != r )
			RectCache.release(sr);
		
		return dup;
	}
	
	protected int getPaletteOffset()
	{
		// The palette starts after the pixel rows, rounded up to a multiple of four bytes. Stride
		// 3 and height 5 give 15 pixel bytes and an offset of 16.
		return (mStride * mHeight + 3) & (~0x3);
	}
	
	private final void copyPalette( Bitmap to, Bitmap from )
	{
		if( (from.mPaletteFlags & PALETTE_FLAGS_MASK) == 0 )
			return;

		byte[] fromPixels = (byte[]) from.mPixels;
		byte[] toPixels = (byte[]) to.mPixels;
		
		// Copies everything from the source palette offset to the end of the source array.
		System.arraycopy( fromPixels, from.getPaletteOffset(), toPixels, to.getPaletteOffset(),
			fromPixels.length - from.getPaletteOffset() );
		
		to.mPaletteFlags = from.mPaletteFlags;
	}
	
	void copyFrom( Bitmap other )
	{
		mWidth = other.mWidth;
		mHeight = other.mHeight;
		mStride = other.mStride;
		mColorSpace = other.mColorSpace;
		mTransparentColor = other.mTransparentColor;
		// The pixel array is shared, not duplicated, so writes through either bitmap show in both.
		// The cache is cleared.
		mPixels = other.mPixels;
		mPaletteFlags = other.mPaletteFlags;
		mCache = null;
	}
	
	/**
     * Create a pen object used to draw into this bitmap
     * 
     * @return a new Pen object
     */
    public Pen createPen()
    {
        return createPen(0,0);
    }

    /**
     * Create a translated pen object used to draw into this bitmap
     * 
     * @return a new Pen object
     */
    public Pen createPen(int translateX, int translateY)
    {
        // The 4- and 8-bit palette formats cannot take a Pen, so replaceColor fails on them as
        // well.
        if( mColorSpace == 519 ||
            mColorSpace == 520 )
            throw new RuntimeException("Cannot draw onto indexed bitmaps.  Use ConvertToScreenColorSpace().");
        return Screen.sRoot.createBitmapPen(this, translateX, translateY);
    }

	/**
	 * A bitmap that remembers the resource it came from
	 */
	public static class FromResource extends Bitmap
	{
		private ResourceDatabase mRDB;
		private int mID;
		
		public ResourceDatabase getResourceDatabase()
		{
			return mRDB;
		}
		
		public int getID()
		{
			return mID;
		}
		
		private FromResource( ResourceDatabase rdb, int id )
		{
		    mRDB = rdb;
		    mID = id;
		}
	}
	
	public final FromResource wrapAsResource(ResourceDatabase rdb, int id)
	{
		// The wrapper shares this bitmap's pixel array through copyFrom.
		FromResource br = new FromResource(rdb, id);
		br.copyFrom(this);
		return br;
	}

	private final void initFields()
	{
		mTransparentColor = -1;
		mPaletteFlags = PALETTE_NONE;
		mPaletteOffset = -1;
	}
	
    public static Bitmap newFromPNGData(byte[] pngData) throws IOException
    {
        return ImageCodec.decodePNG(pngData);
    }

    public static Bitmap newFromJPEGData(byte[] jpegData) throws IOException
    {
        return ImageCodec.decodeJPEG(jpegData);
    }

    public static Bitmap newFromEncodedData(byte[] imageData) throws IOException
    {
        return ImageCodec.decodeImage(imageData);
    }

	public static Bitmap newFromFlattenedData(byte[] pixels, int offset)
	{
		Bitmap bitmap = null;
		
		try
		{
			// The header is a two-byte value followed by seven four-byte fields, 30 bytes in all,
			// matching flatten. The leading value is not checked. Each offset += moves past the
			// previous field before reading the next.
			int flag = ByteArray.readShort(pixels, offset);
			int width = ByteArray.readInt(pixels, offset += 2);
			int height = ByteArray.readInt(pixels, offset += 4);
			int stride = ByteArray.readInt(pixels, offset += 4);
			int colorspace = ByteArray.readInt(pixels, offset += 4);
			int trans = ByteArray.readInt(pixels, offset += 4);
			int palettesize = ByteArray.readInt(pixels, offset += 4);
			int datasize = ByteArray.readInt(pixels, offset += 4);
			
			offset += 4;
			
			// The length is checked before allocating, so a negative or oversized value fails
			// early. Any out-of-range read becomes a RuntimeException.
			if( datasize < 0 || datasize > pixels.length - offset )
				throw new ArrayIndexOutOfBoundsException(datasize);
			
			byte[] data = new byte[datasize];
			
			System.arraycopy(pixels, offset, data, 0, datasize);
			
			// the flattened value holds the palette flags; the constructor wants the size
			bitmap = new Bitmap(data, width, height, colorspace, trans, palettesize & PALETTE_SIZE_MASK);
		}
		catch( ArrayIndexOutOfBoundsException e )
		{
		    throw new RuntimeException("ArrayIndexOutOfBoundsException when unflattening bitmap.");
		}
		
		return bitmap;
	}
	
	public static void flatten(Bitmap bitmap, byte[] dest, int offset)
	{
		if( dest.length < getFlattenedSize(bitmap) )
        {
		    throw new RuntimeException("Bad destination size when flattening bitmap.");
        }

		// Only byte[] pixels can be flattened; short and int bitmaps fail this cast with a
		// ClassCastException.
		byte[] pixels = (byte[]) bitmap.mPixels;
		
		ByteArray.writeShort(dest, offset, 1);
		ByteArray.writeInt(dest, offset + 2, bitmap.mWidth);
		ByteArray.writeInt(dest, offset + 6, bitmap.mHeight);
		ByteArray.writeInt(dest, offset + 10, bitmap.mStride);
		ByteArray.writeInt(dest, offset + 14, bitmap.mColorSpace);
		ByteArray.writeInt(dest, offset + 18, bitmap.mTransparentColor);
		ByteArray.writeInt(dest, offset + 22, bitmap.mPaletteFlags);
		ByteArray.writeInt(dest, offset + 26, pixels.length);
		
		offset += 30;
		
		System.arraycopy(pixels, 0, dest, offset, pixels.length);
	}
	
	public static int getFlattenedSize(Bitmap bitmap)
	{
		byte[] pixels = (byte[]) bitmap.mPixels;
		// 30 header bytes plus the pixel data: 100 pixel bytes flatten to 130.
		return 2 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + pixels.length;
	}
	
    /**
     * Create a Bitmap object of appropriate type for the colorspace given
     * 
     * @param pixels pixel data
     * @param width width
     * @param height height
     * @param colorspace terminal colorspace to conform to
     * @param transparentColor transparent index or color for this bitmap depending on cs.
     * @param paletteSize size of palette
     * @return a new Bitmap object
     */
    public static Bitmap createOptimalBitmap(Object pixels, int width, int height, int colorspace, int transparentColor, int paletteSize)
    {
        // Picks the subclass whose array type the colorspace needs. pixels must be null or an
        // array of that type, or the cast throws.
        switch( colorspace )
        {
            case 776:
            case 780:
            case 781:
            case 782:
                return new ShortBitmap( (short[]) pixels, width, height, colorspace, transparentColor, paletteSize);
            case 773:
            case 774:
                return new IntBitmap( (int[]) pixels, width, height, colorspace, transparentColor, paletteSize );
            default:
            	return new Bitmap( (byte[]) pixels, width, height, colorspace, transparentColor, paletteSize );
        }
    }

	public Bitmap( byte[] pixels, int width, int height, int colorspace, int transparentColor, int paletteSize )
	{
		initFields();
		                
		// param check
		
		if( !ColorSpace.isValid(colorspace) )
		{
			throw new IllegalArgumentException("Invalid bitmap colorspace: "+colorspace);
		}
		
	    // The OR is negative exactly when either value has its sign bit set, so one test covers
	    // both.
	    if( (width | height) < 0)
	    {
	    	if( width < 0)
	    		throw new IllegalArgumentException("width < 0");
	    	throw new IllegalArgumentException("height < 0");
	    }
	    
	    // do the work
	    
		mColorSpace = colorspace;
		mWidth = width;
		mHeight = height;
		mTransparentColor = transparentColor;
		
	    int allocHeight = mHeight;		
	    
		// The stride is chosen by the colorspace's family, not by the colorspace itself.
		switch( ColorSpace.getFamily(mColorSpace) )
		{
		case 9:
		case 261:
		case 262:
			mStride = mWidth * 2;
			break;
		case 10:
			// 3 bytes per 2 pixels, rows allocated in pairs
			mStride = ((mWidth + 1) / 2) * 3;
			allocHeight = ((mHeight + 1) & ~1);
			break;
		case 11:
			// Width is rounded up to even at two bytes per pixel, so width 5 gives 12 bytes.
			mStride = ((mWidth + 1) & ~1) * 2;
			break;
		case 264:
		case 268:
			// These families must be given pixel data; only then do they share the one-bit stride.
			if( pixels == null )
				throw new IllegalArgumentException(ColorSpace.getName(mColorSpace) + " bitmaps must provide pixel data");
			// fall through
		case 257:
		case 517:
			mStride = (mWidth + 7) / 8;
			break;
		case 258:
		case 518:
			mStride = (mWidth + 3) / 4;
			break;
		case 259:
		case 519:
			mStride = (mWidth + 1) / 2;
			break;
		case 260:
		case 520:
		case 775:
			mStride = mWidth;
			break;
		case 263:
		case 770:
			mStride = mWidth * 4;
			break;
		case 769:
			mStride = mWidth * 3;
			break;
		case 771:
			mStride = mWidth * 6;
			break;
		case 772:
			mStride = mWidth * 8;
			break;
		default:
			throw new IllegalArgumentException("Unsupported bitmap colorspace: " + mColorSpace);
		}
		
		if( paletteSize > 0 )
		{
			// palette entries are stored after the pixel data
			
			mPaletteOffset = getPaletteOffset();
			
			// The flags word holds the palette format in its top byte and the size in the low 24
			// bits, so paletteSize must fit in 24 bits.
			mPaletteFlags = PALETTE_BGR16 | paletteSize; 
			
			// Two bytes per entry. A 16-entry palette on a 10x10 one-byte-per-pixel bitmap ends at
			// 100 + 32 = 132.
			int paletteEnd = getPaletteOffset() + paletteSize*2; 
			
			if( pixels != null )
			{
				if( pixels.length < paletteEnd )
					throw new IllegalArgumentException("bad bitmap array size");

				mPixels = pixels;				
			}
			else
			{ 
				mPixels = new byte[paletteEnd];
			}
		}
		else
		{
			mPaletteOffset = -1;
			mPaletteFlags = PALETTE_NONE;
			
			int minLength = mStride*allocHeight;
			
			if( pixels != null )
			{
				if( pixels.length < minLength )
					throw new IllegalArgumentException("Bad bitmap array size");

				mPixels = pixels;				
			}
			else
			{ 
				mPixels = new byte[minLength];
			}
		}
	}
	
	public Bitmap()
	{
		this(0, 0);
	}
	
	public Bitmap( int width, int height )
	{
		this(null, width, height, Screen.getColorSpace(), -1, 0);
	}
	
	public Bitmap( byte[] pixels, int width, int height, int colorspace, int transparentColor )
	{
		this(pixels, width, height, colorspace, transparentColor, 0);
	}
    
	public Bitmap( Bitmap src )
    {
	    initFields();
        setTo(src);
    }

	public Bitmap( Bitmap src, int width, int height )
	{
		initFields();
		Rect r = RectCache.make(0, 0, width, height);
		setTo(Bitmap.copy(src, r));
		RectCache.release(r);
	}
	
	public Bitmap( Bitmap src, Rect r )
	{
	    initFields();
		setTo(Bitmap.copy(src, r));
	}
	
	/**
	 * Bitmap constructor
	 * Used to create a bitmap without palette data in the
	 * screen's colorspace.
	 */
	public Bitmap( byte[] pixels, int width, int height, int transparentColor )
	{
		this(pixels, width, height, Screen.getColorSpace(), transparentColor);
	}
}
