/*
 * Implements direct-pixel drawing for the lcdui Graphics classes. A factory produces direct
 * display and image Graphics. Static helpers draw whole images with a rotation or flip, draw or
 * fill triangles and polygons in an explicit ARGB colour, and write or read raw pixel arrays in
 * int, byte and short formats. Each drawPixels turns the caller's array and scanline layout into a
 * danger.ui bitmap, crops it when a transform follows, mirrors and rotates it with
 * transformBitmap, and draws it through the clipped pen under GRAPHICS_LOCK. Each getPixels copies
 * straight from a bitmap's backing array when the layout allows, and otherwise converts point by
 * point.
 */
package javax.microedition.lcdui;

import danger.ui.Bitmap;
import danger.ui.IntBitmap;
import danger.ui.ShortBitmap;

/**
 * Chooses the Direct variants of display and image Graphics; the static helpers take their
 * Graphics or Bitmap as an argument and use no instance state.
 */
class DirectGraphicsFactory extends GraphicsFactory {

	DirectGraphicsFactory() {
		super();
	}

	DisplayGraphics newDisplayGraphics(Bitmap backingstore) {
		return new DirectDisplayGraphics(backingstore);
	}
	
	ImageGraphics newImageGraphics(Image img) {
		return new DirectImageGraphics(img);
	}
	
	/**
	 * Same as drawRegion over the full image; an unknown manipulation throws
	 * IllegalArgumentException before anything is drawn.
	 */
	static void drawImage(Graphics g, Image img, int x, int y, int anchor, int manipulation) {
		g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), manipulationToMidpTransform(manipulation), x, y, anchor);
	}
	
	/**
	 * The ARGB colour is put into mColor only for this one pen call and restored in finally, all
	 * inside GRAPHICS_LOCK, so the Graphics keeps its current colour even when drawing throws, and
	 * no other locked call sees the temporary one.
	 */
	static void drawTriangle(final Graphics g, int x1, int y1, int x2, int y2, int x3, int y3, int argbColor) {
		synchronized (g.GRAPHICS_LOCK) {
			int oldColor = g.mColor;
			try {
				g.mColor = argbColor;
				g.getClippedPen().drawTriangle(x1, y1, x2, y2, x3, y3);
			} finally {
				g.mColor = oldColor;
			}
		}
	}
	
	/**
	 * Same colour swap as drawTriangle, filling the shape instead of outlining it.
	 */
	static void fillTriangle(final Graphics g, int x1, int y1, int x2, int y2, int x3, int y3, int argbColor) {
		synchronized (g.GRAPHICS_LOCK) {
			int oldColor = g.mColor;
			try {
				g.mColor = argbColor;
				g.getClippedPen().fillTriangle(x1, y1, x2, y2, x3, y3);
			} finally {
				g.mColor = oldColor;
			}
		}
	}
	
	/**
	 * drawPoly is given only arrays, with no offset or count, so nPoints coordinates are first
	 * copied from the given offsets into fresh arrays, outside the lock; a negative nPoints fails
	 * at the allocation and too few elements past an offset make arraycopy throw, both before the
	 * colour is touched.
	 */
	static void drawPolygon(final Graphics g, int[] xPoints, int xOffset, int yPoints[], int yOffset, int nPoints, int argbColor) {
		int[] newXPoints = new int[nPoints];
		int[] newYPoints = new int[nPoints];
		System.arraycopy(xPoints, xOffset, newXPoints, 0, nPoints);
		System.arraycopy(yPoints, yOffset, newYPoints, 0, nPoints);
		synchronized (g.GRAPHICS_LOCK) {
			int oldColor = g.mColor;
			try {
				g.mColor = argbColor;
				g.getClippedPen().drawPoly(newXPoints, newYPoints);
			} finally {
				g.mColor = oldColor;
			}
		}
	}
	
	/**
	 * Same copying and colour swap as drawPolygon, filling instead of outlining.
	 */
	static void fillPolygon(final Graphics g, int[] xPoints, int xOffset, int yPoints[], int yOffset, int nPoints, int argbColor) {
		int[] newXPoints = new int[nPoints];
		int[] newYPoints = new int[nPoints];
		System.arraycopy(xPoints, xOffset, newXPoints, 0, nPoints);
		System.arraycopy(yPoints, yOffset, newYPoints, 0, nPoints);
		synchronized (g.GRAPHICS_LOCK) {
			int oldColor = g.mColor;
			try {
				g.mColor = argbColor;
				g.getClippedPen().fillPoly(newXPoints, newYPoints);
			} finally {
				g.mColor = oldColor;
			}
		}
	}
	
	/**
	 * Draws width x height int pixels at (x, y); format must be 888 or 8888, and alpha is kept
	 * only when transparency is set and format is 8888.
	 */
	static void drawPixels(Graphics g, int[] pixels, boolean transparency, int offset, int scanlength, int x, int y, int width, int height, 
										int manipulation, int format)
	{
		if (pixels == null) throw new NullPointerException("null pixel array");
		if (width < 0 || height < 0) throw new IllegalArgumentException("negative width/height");
		if (format != 888 && format != 8888) throw new IllegalArgumentException("int pixel format required");
		// Converted before the empty-area return, so an unknown manipulation throws even when
		// nothing would be drawn.
		int midpTransform = manipulationToMidpTransform(manipulation);
		
		if (width == 0 || height == 0) return;
		int src_left, src_top, src_right, src_bottom;
		
		// A non-positive scanlength can't be split into row and column, so the rows are packed
		// into a new width*height array: each row starts scanlength after the previous one, so
		// zero repeats the first row and a negative value walks backwards; i only counts the rows.
		if (scanlength <= 0) {
			int[] ints = new int[width * height];
			int j = 0;
			for (int i = y, maxY = y + height; i < maxY; i++) {
				System.arraycopy(pixels, offset, ints, j, width);
				offset += scanlength;
				j += width;
			}
			pixels = ints;
			
			src_left = 0;
			src_right = width;
			src_top = 0;
			src_bottom = height;
		} else {
			// With a positive scanlength the array is read as a bitmap scanlength wide, and offset
			// gives the region's corner: offset 25, scanlength 10, width 3, height 4 gives top 2,
			// left 5, right 8, bottom 6, and the check then needs 5*10+8 = 58 <= pixels.length.
			src_top = offset / scanlength;
			src_left = offset - src_top * scanlength;
			src_right = src_left + width;
			src_bottom = src_top + height;
			
			//valid?
			if (src_top * scanlength + src_left < 0 || (src_bottom - 1) * scanlength + src_right > pixels.length) throw new ArrayIndexOutOfBoundsException();

			// From here width and height describe the whole backing array, not the region; a
			// trailing partial row is dropped by the integer division.
			width = scanlength;
			height = pixels.length / scanlength;
		}
		
		// A transformed draw takes the region out first, so the whole bitmap is the source.
		if (midpTransform != 0 && (src_left != 0 || src_top != 0 || src_right != width || src_bottom != height)) {
			// Copies the region row by row into a packed w*h array and resets the source rectangle
			// to cover all of it.
			int w = src_right - src_left, h = src_bottom - src_top;
			int[] region = new int[w * h];
			for (int r = 0; r < h; r++) System.arraycopy(pixels, (src_top + r) * width + src_left, region, r * w, w);
			pixels = region;
			width = src_right = w;
			height = src_bottom = h;
			src_left = src_top = 0;
		}
		// colour space 773 carries no alpha; the next one does
		Bitmap bmp = new IntBitmap(pixels, width, height, 773 + (transparency && format == 8888 ? 1 : 0), -1, 0);
		bmp = transformBitmap(bmp, midpTransform);
		// Transforms 4 to 7 include a quarter turn, which swaps the bitmap's width and height, so
		// right and bottom are swapped to match; left and top are always zero here when a
		// transform was applied.
		if (midpTransform >= 4) { int t = src_right; src_right = src_bottom; src_bottom = t; }
		synchronized (g.GRAPHICS_LOCK) {
			g.getClippedPen().drawBitmap(x, y, bmp, src_left, src_top, src_right, src_bottom);
		}
	}
	
	/**
	 * Byte variant: format is a byte format code mapped to a colour space, and a non-null
	 * transparencyMask is copied and cropped in step with pixels, then merged into ARGB.
	 */
	static void drawPixels(Graphics g, byte[] pixels, byte[] transparencyMask, int offset, int scanlength, int x, int y, int width, int height, 
										int manipulation, int format)
	{
		if (pixels == null) throw new NullPointerException("null pixel array");
		if (width < 0 || height < 0) throw new IllegalArgumentException("negative width/height");
		// Reassigned to the colour space, so later tests compare colour spaces (775 for 332, 260
		// for 8), not format codes; an unknown format throws here.
		format = byteFormatToColorSpace(format);
		int midpTransform = manipulationToMidpTransform(manipulation);
		
		if (width == 0 || height == 0) return;
		int src_left, src_top, src_right, src_bottom;
		
		if (scanlength <= 0) {
			byte[] bytes = new byte[width * height];
			// The mask is packed with the same offsets and stride as the pixels, so the two stay
			// aligned.
			byte[] mask = transparencyMask == null ? null : new byte[width * height];
			int j = 0;
			for (int i = y, maxY = y + height; i < maxY; i++) {
				System.arraycopy(pixels, offset, bytes, j, width);
				if (mask != null) System.arraycopy(transparencyMask, offset, mask, j, width);
				offset += scanlength;
				j += width;
			}
			pixels = bytes;
			transparencyMask = mask;
			
			src_left = 0;
			src_right = width;
			src_top = 0;
			src_bottom = height;
		} else {
			src_top = offset / scanlength;
			src_left = offset - src_top * scanlength;
			src_right = src_left + width;
			src_bottom = src_top + height;
			
			//valid?
			if (src_top * scanlength + src_left < 0 || (src_bottom - 1) * scanlength + src_right > pixels.length) throw new ArrayIndexOutOfBoundsException();

			width = scanlength;
			height = pixels.length / scanlength;
		}
		
		// A transformed draw takes the region out first, so the whole bitmap is the source; only
		// formats of one byte per pixel (332 and 8) can be cut by bytes.
		if (midpTransform != 0 && (format == 775 || format == 260) && (src_left != 0 || src_top != 0 || src_right != width || src_bottom != height)) {
			int w = src_right - src_left, h = src_bottom - src_top;
			byte[] region = new byte[w * h];
			byte[] maskRegion = transparencyMask == null ? null : new byte[w * h];
			for (int r = 0; r < h; r++) System.arraycopy(pixels, (src_top + r) * width + src_left, region, r * w, w);
			if (maskRegion != null) for (int r = 0; r < h; r++) System.arraycopy(transparencyMask, (src_top + r) * width + src_left, maskRegion, r * w, w);
			pixels = region;
			transparencyMask = maskRegion;
			width = src_right = w;
			height = src_bottom = h;
			src_left = src_top = 0;
		}
		Bitmap bmp = new Bitmap(pixels, width, height, format, -1, 0);
		if (transparencyMask != null) {
			// The mask, laid out as the pixels, gives each pixel's alpha by its level.
			Bitmap mask = new Bitmap(transparencyMask, width, height, format, -1, 0);
			// The low byte of each mask sample becomes the alpha and the pixel sample gives the
			// low 24 bits; i % width and i / width walk the bitmap row by row, and the result uses
			// 774, the alpha-carrying space.
			int[] argb = new int[width * height];
			for (int i = 0; i < argb.length; i++)
				argb[i] = mask.getPoint(i % width, i / width) << 24 | bmp.getPoint(i % width, i / width) & 0xFFFFFF;
			bmp = new IntBitmap(argb, width, height, 774, -1, 0);
		}
		bmp = transformBitmap(bmp, midpTransform);
		if (midpTransform >= 4) { int t = src_right; src_right = src_bottom; src_bottom = t; }
		synchronized (g.GRAPHICS_LOCK) {
			g.getClippedPen().drawBitmap(x, y, bmp, src_left, src_top, src_right, src_bottom);
		}
	}
	
	/**
	 * Short variant: format and transparency together choose the colour space, so 1555 and 4444
	 * keep alpha only when transparency is set; otherwise the flow matches the int variant.
	 */
	static void drawPixels(Graphics g, short[] pixels, boolean transparency, int offset, int scanlength, int x, int y, int width, int height, 
										int manipulation, int format)
	{
		if (pixels == null) throw new NullPointerException("null pixel array");
		if (width < 0 || height < 0) throw new IllegalArgumentException("negative width/height");
		format = shortFormatToColorSpace(format, transparency);
		int midpTransform = manipulationToMidpTransform(manipulation);
		
		if (width == 0 || height == 0) return;
		int src_left, src_top, src_right, src_bottom;
		
		if (scanlength <= 0) {
			short[] shorts = new short[width * height];
			int j = 0;
			for (int i = y, maxY = y + height; i < maxY; i++) {
				System.arraycopy(pixels, offset, shorts, j, width);
				offset += scanlength;
				j += width;
			}
			pixels = shorts;
			
			src_left = 0;
			src_right = width;
			src_top = 0;
			src_bottom = height;
		} else {
			src_top = offset / scanlength;
			src_left = offset - src_top * scanlength;
			src_right = src_left + width;
			src_bottom = src_top + height;
			
			//valid?
			if (src_top * scanlength + src_left < 0 || (src_bottom - 1) * scanlength + src_right > pixels.length) throw new ArrayIndexOutOfBoundsException();

			width = scanlength;
			height = pixels.length / scanlength;
		}
		
		// A transformed draw takes the region out first, so the whole bitmap is the source.
		if (midpTransform != 0 && (src_left != 0 || src_top != 0 || src_right != width || src_bottom != height)) {
			int w = src_right - src_left, h = src_bottom - src_top;
			short[] region = new short[w * h];
			for (int r = 0; r < h; r++) System.arraycopy(pixels, (src_top + r) * width + src_left, region, r * w, w);
			pixels = region;
			width = src_right = w;
			height = src_bottom = h;
			src_left = src_top = 0;
		}
		Bitmap bmp = new ShortBitmap(pixels, width, height, format, -1, 0);
		bmp = transformBitmap(bmp, midpTransform);
		if (midpTransform >= 4) { int t = src_right; src_right = src_bottom; src_bottom = t; }
		synchronized (g.GRAPHICS_LOCK) {
			g.getClippedPen().drawBitmap(x, y, bmp, src_left, src_top, src_right, src_bottom);
		}
	}
	
	/**
	 * Copies the width x height block at (x, y) of the bitmap into pixels from offset, rows
	 * scanlength apart; 888 and 8888 produce the same values.
	 */
	static void getPixels(Bitmap bitmap, int[] pixels, int offset, int scanlength, int x, int y, int width, int height, int format) {
		if (pixels == null) throw new NullPointerException("null pixel array");
		if (x < 0 || y < 0 || width < 0 || height < 0) throw new IllegalArgumentException("negative x/y/width/height");
		if (format != 888 && format != 8888) throw new IllegalArgumentException("int pixel format required");
		
		if (width == 0 || height == 0) return;
		
		// fast path
		if (bitmap instanceof IntBitmap) {
			// For an IntBitmap the backing ints are copied directly; when the block is full width
			// and the caller's stride equals the bitmap width, all rows go in one arraycopy from
			// row y.
			int[] ints = ((IntBitmap)bitmap).getInts();
			int bitmapWidth = bitmap.getWidth();
			// colour space 773 carries no alpha, so the pixels are reported opaque
			if (width == bitmapWidth && bitmapWidth == scanlength) {
				int len = width * height;
				System.arraycopy(ints, y * width, pixels, offset, len);
				if (bitmap.getColorSpace() == 773) for (int i = offset, max = offset + len; i < max; i++) pixels[i] |= 0xFF000000;
			} else {
				// Otherwise one arraycopy per row: the source advances one bitmap row and the
				// destination scanlength.
				for (int i = y * bitmapWidth + x, j = 0; j < height; j++) {
					System.arraycopy(ints, i, pixels, offset, width);
					if (bitmap.getColorSpace() == 773) for (int k = offset; k < offset + width; k++) pixels[k] |= 0xFF000000;
					offset += scanlength;
					i += bitmapWidth;
				}
			}
			return;
		}
		
		// Reduced by width because offset already advances once per written pixel; scanlength 10
		// and width 4 add 4 and then 6, landing on the next row's start.
		scanlength -= width;
		for (int i = y, maxX = x + width, maxY = i + height; i < maxY; i++) {
			for (int j = x; j < maxX; j++)
				pixels[offset++] = bitmap.getPoint(j, i);
			offset += scanlength;
		}
	}
	
	/**
	 * Reads into 332, 8-bit gray or packed 1-, 2- or 4-bit gray, filling an optional
	 * transparencyMask alongside; format -1 is refused here although byteFormatToColorSpace maps
	 * it for drawing.
	 */
	static void getPixels(Bitmap bitmap, byte[] pixels, byte[] transparencyMask, int offset, int scanlength, int x, int y, int width, int height, int format) {
		if (pixels == null) throw new NullPointerException("null pixel array");
		if (x < 0 || y < 0 || width < 0 || height < 0) throw new IllegalArgumentException("negative x/y/width/height");
		if (width == 0 || height == 0) return;
		
		if (format == -1) throw new IllegalArgumentException("getPixels for TYPE_BYTE_1_GRAY_VERTICAL not supported");
		
		int bitmapWidth = bitmap.getWidth();
		
		// maybe we can do a simple copy
		boolean fastPath = false;
		// bit_shift is log2 of the pixels per byte and bit_mask is one less than that count, both
		// zero for 332 and 8, so pixel counts shift down to byte counts; the colour-space test
		// below also throws for unknown formats.
		int bit_mask = 0;
		int bit_shift = 0;
		if (bitmap.getColorSpace() == byteFormatToColorSpace(format) && transparencyMask == null) {
			// 332 and 8 can have a fast fastPath
			if (format == 332 || format == 8) {
				fastPath = true;
			} else {
				switch (format) {
					// 1-bit packs 8 pixels per byte, so the mask is 7 and the shift 3.
					case 1: bit_mask = 7; bit_shift = 3; break;
					case 2: bit_mask = 3; bit_shift = 2; break;
					case 4: bit_mask = 1; bit_shift = 1; break;
				}
				// Packed data can be copied raw only when every row starts and ends on a byte
				// boundary; format 1 with x 16 and width 24 copies 3 bytes per row from byte
				// (y*bitmapWidth+16)>>3.
				fastPath = (x & bit_mask) == 0 && (width & bit_mask) == 0 &&
							(scanlength & bit_mask) == 0 && (bitmapWidth & bit_mask) == 0;
			}
		}
		
		if (fastPath) {
			byte[] bytes = bitmap.getPixels();
			if (width == bitmapWidth && bitmapWidth == scanlength) {
				System.arraycopy(bytes, y * width >> bit_shift, pixels, offset, (width * height) >> bit_shift);
			} else {
				for (int i = ((y * bitmapWidth + x) >> bit_shift), j = 0; j < height; j++) {
					System.arraycopy(bytes, i, pixels, offset, width >> bit_shift);
					offset += scanlength >> bit_shift;
					i += bitmapWidth >> bit_shift;
				}
			}
		} else {
			// Conversion path: offset counts bytes and bit_offset is the bit position from the top
			// of the current byte, so packed pixels fill each byte high bits first.
			scanlength -= width;
			int bit_offset = 0;
			for (int i = y, maxX = x + width, maxY = i + height; i < maxY; i++) {
				for (int j = x; j < maxX; j++) {
					// A new byte is zeroed before the first pixel is ORed in, because the caller's
					// arrays may hold old data.
					if (bit_offset == 0) {
						pixels[offset] = 0;
						if (transparencyMask != null) transparencyMask[offset] = 0;
					}
					
					int pixel = bitmap.getPoint(j, i);
					if (format == 332) {
						// Treating the point as ARGB, keeps the top 3 bits of red, top 3 of green
						// and top 2 of blue as RRRGGGBB; the mask byte gets the full alpha.
						pixels[offset] = (byte)((pixel >> 16 & 0xE0)
												| (pixel >> 11 & 0x1C)
												| (pixel >> 6 & 0x3));
						if (transparencyMask != null) transparencyMask[offset] = (byte)(pixel >>> 24);
						offset++;
					} else {
						// Gray is the exact value for pure grays, otherwise a 30/59/11 weighted
						// mean rounded by the +50; r 200, g 100, b 0 gives (6000+5900+50)/100 =
						// 119.
						int a = pixel >>> 24;
						int r = (pixel >> 16) & 0xFF;
						int g = (pixel >> 8) & 0xFF;
						int b = pixel & 0xFF;
						//Yes, these are oldschool weights. That's the way we roll.
						int gray = (r == g && r == b) ? r : (r * 30 + g * 59 + b * 11 + 50) / 100;
					
						switch (format) {
							// 1-bit keeps only the top gray bit, and its mask bit is set only for
							// fully opaque pixels.
							case 1: gray &= 0x80;
								pixels[offset] |= gray >> bit_offset;
								if (transparencyMask != null && a == 255) transparencyMask[offset] |= 0x80 >> bit_offset;
								if (++bit_offset == 8) {
									bit_offset = 0;
									offset++;
								}
								break;
							// 2- and 4-bit formats keep the top 2 or 4 bits of both gray and alpha
							// at the same bit position.
							case 2: gray &= 0xC0;
								pixels[offset] |= gray >> bit_offset;
								if (transparencyMask != null) transparencyMask[offset] |= (a & 0xC0) >> bit_offset;
								if ((bit_offset += 2) == 8) {
									bit_offset = 0;
									offset++;
								}
								break;
							case 4: gray &= 0xF0;
								pixels[offset] |= gray >> bit_offset;
								if (transparencyMask != null) transparencyMask[offset] |= (a & 0xF0) >> bit_offset;
								if ((bit_offset += 4) == 8) {
									bit_offset = 0;
									offset++;
								}
								break;
							case 8:
								pixels[offset] = (byte)gray;
								if (transparencyMask != null) transparencyMask[offset] = (byte)a;
								offset++;
								break;
						}
					}
				}
				offset += scanlength;
			}
		}
	}
	
	/**
	 * Copies raw shorts when the bitmap is a ShortBitmap whose colour space already has the
	 * requested layout; otherwise packs each ARGB point, dropping the low bits of each channel.
	 */
	static void getPixels(Bitmap bitmap, short[] pixels, int offset, int scanlength, int x, int y, int width, int height, int format) {
		if (pixels == null) throw new NullPointerException("null pixel array");
		if (x < 0 || y < 0 || width < 0 || height < 0) throw new IllegalArgumentException("negative x/y/width/height");
		if (width == 0 || height == 0) return;
		
		// fast path
		if (bitmap instanceof ShortBitmap && shortFormatCompatible(format, bitmap)) {
			short[] shorts = ((ShortBitmap)bitmap).getShorts();
			int bitmapWidth = bitmap.getWidth();
			if (width == bitmapWidth && bitmapWidth == scanlength) {
				System.arraycopy(shorts, y * width, pixels, offset, width * height);
			} else {
				for (int i = y * bitmapWidth + x, j = 0; j < height; j++) {
					System.arraycopy(shorts, i, pixels, offset, width);
					offset += scanlength;
					i += bitmapWidth;
				}
			}
			return;
		}
		
		scanlength -= width;
		for (int i = y, maxX = x + width, maxY = i + height; i < maxY; i++) {
			for (int j = x; j < maxX; j++) {
				int pixel = bitmap.getPoint(j, i);
				switch (format) {
					// For 444, pixel >> 12 & 0xF00 moves red's top nibble (bits 20-23) into bits
					// 8-11, and green and blue follow below it.
					case 444: pixels[offset] = (short)((pixel >> 12 & 0xF00) | (pixel >> 8 & 0xF0) | (pixel >> 4 & 0xF)); break;
					// The 1555 top bit is set only when alpha is fully 0xFF.
					case 1555: pixels[offset] = (short)((pixel >> 9 & 0x7C00) | (pixel >> 6 & 0x3E0) | (pixel >> 3 & 0x1F));
											if ((pixel & 0xFF000000) == 0xFF000000) pixels[offset] |= 0x8000;
											break;
					case 4444: pixels[offset] = (short)((pixel >> 16 & 0xF000) | (pixel >> 12 & 0xF00) | (pixel >> 8 & 0xF0) | (pixel >> 4 & 0xF)); break;
					case 555: pixels[offset] = (short)((pixel >> 9 & 0x7C00) | (pixel >> 6 & 0x3E0) | (pixel >> 3 & 0x1F)); break;
					case 565: pixels[offset] = (short)((pixel >> 8 & 0xF800) | (pixel >> 5 & 0x7E0) | (pixel >> 3 & 0x1F)); break;
					// An unknown format throws here, at the first pixel, when the fast path was
					// not taken.
					default: throw new IllegalArgumentException("short pixel format required");
				}
				offset++;
			}
			offset += scanlength;
		}
	}
	
	// maps rotation/flip manipulations onto Sprite transform codes
	private static final int manipulationToMidpTransform(int manipulation) {
		// Each accepted value is a flip part (0, 8192, 16384 or their sum 24576) plus a rotation
		// of 0, 90, 180 or 270, so 8282 = 8192 + 90; 24576 gives the same code as 180 and 24756
		// gives 0. Any other value, such as 360, throws.
		switch (manipulation) {
			case 0: return 0;
			case 90: return 6;
			case 180: return 3;
			case 270: return 5;
			case 8192: return 2;
			case 8282: return 7;
			case 8372: return 1;
			case 8462: return 4;
			case 16384: return 1;
			case 16474: return 4;
			case 16564: return 2;
			case 16654: return 7;
			case 24576: return 3;
			case 24666: return 5;
			case 24756: return 0;
			case 24846: return 6;
			default: throw new IllegalArgumentException("invalid manipulation");
		}
	}
	
	private static final Bitmap transformBitmap(Bitmap bmp, int midpTransform) {
		// Cases 7, 4 and 1 mirror and then fall into the plain rotation below them; mirror() is
		// called for its effect on bmp while rotateBy's return value is passed on, so callers must
		// use the returned bitmap.
		switch (midpTransform) {
			case 0: return bmp;
			case 7: bmp.mirror(); //fall through
			case 5: return bmp.rotateBy(90);
			case 4: bmp.mirror(); //fall through
			case 6: return bmp.rotateBy(270);
			case 1: bmp.mirror(); //fall through
			case 3: return bmp.rotateBy(180);
			case 2: bmp.mirror(); return bmp;
			default: throw new IllegalArgumentException("invalid transform");
		}
	}
	
	/**
	 * Maps byte format codes to colour spaces; -1 is accepted here for drawing even though
	 * getPixels refuses it.
	 */
	private static final int byteFormatToColorSpace(int format) {
		switch (format) {
			case -1: return 268;
			case 1: return 264;
			case 2: return 258;
			case 4: return 259;
			case 8: return 260;
			case 332: return 775;
			default: throw new IllegalArgumentException("byte pixel format required");
		}
	}
	
	/**
	 * Formats without their own alpha reuse another space: 4444 without transparency is treated as
	 * 444 (776), and 555 shares 781 with opaque 1555.
	 */
	private static final int shortFormatToColorSpace(int format, boolean transparency) {
		switch (format) {
			case 444: return 776;
			case 1555: return 781 + (transparency ? 1 : 0); //if has transparency, we need a transparent bitmap
			case 4444: return transparency ? 780 : 776; //if doesn't, this is RGB444
			case 565: return 9;
			case 555: return 781;
			default: throw new IllegalArgumentException("short pixel format required");
		}
	}
	
	/**
	 * Tells whether a ShortBitmap's raw shorts already have the requested layout: 444 accepts 776
	 * or 780 and 555 accepts 781 or 782, while 565 needs 9 and 1555 and 4444 need the spaces they
	 * get with transparency (782, 780).
	 */
	private static final boolean shortFormatCompatible(int format, Bitmap bmp) {
		int colorspace = bmp.getColorSpace();
		switch (format) {
			case 444: return colorspace == 776 || colorspace == 780;
			case 1555: return colorspace == 782;
			case 4444: return colorspace == 780;
			case 565: return colorspace == 9;
			case 555: return colorspace == 781 || colorspace == 782;
			default: throw new IllegalArgumentException("short pixel format required");
		}
	}
}
