package com.nokia.mid.impl.isa.ui.gdi;

/**
 * Drawing context operating on a target Pixmap.
 */
public class Graphics  {

	/* Rotation angles to be used for the drawing operations */
	
	/** 
	 * @see setRotation(int rotation), getRotation()
	 */
	public static final int ROTATION_0 = 0;

	/** 
	 * @see setRotation(int rotation), getRotation()
	 */
	public static final int ROTATION_90 = 1;

	/** 
	 * @see setRotation(int rotation), getRotation()
	 */
	public static final int ROTATION_180 = 2;

	/** 
	 * @see setRotation(int rotation), getRotation()
	 */
	public static final int ROTATION_270 = 1<<2;
	
	
	/* Flipping to be used for the drawing operations */
	
	/** 
	 * @see setRotation(int rotation), getRotation()
	 */
	public static final int FLIP_NONE = 0;

	/** 
	 * @see setRotation(int rotation), getRotation()
	 */
	public static final int FLIP_UP_DOWN = 1 << 3;

	/** 
	 * @see setRotation(int rotation), getRotation()
	 */
	public static final int FLIP_LEFT_RIGHT = 1 << 4;

	/** 
	 * @see setRotation(int rotation), getRotation()
	 */
	public static final int FLIP_VER_HOR = Graphics.FLIP_UP_DOWN | Graphics.FLIP_LEFT_RIGHT;

	/* spacing field values */

	public static final int spaceCondensed = -1;

	/**
	 * Spacing values: -1 condensed, 0 normal, 1 expanded.
	 */
	public static final int spaceNormal = 0;

	public static final int spaceExpanded = 1;


	/* text option flags */

	public static final int txtEmulate = 1;

	/**
	 * Text option flags are separate bits (1, 2, 4) and can be combined.
	 */
	public static final int txtNotIfClipped = 1<<1;

	public static final int txtNotIfAllClipped = 1<<2;

	/* Mask of all rotation bits */
	private static final int ROTATION = Graphics.ROTATION_0 |
										Graphics.ROTATION_90 |
										Graphics.ROTATION_180 |
										Graphics.ROTATION_270;

	/* Mask of all flip bits */
	private static final int FLIP = Graphics.FLIP_NONE | 
									Graphics.FLIP_UP_DOWN |
									Graphics.FLIP_LEFT_RIGHT |
									Graphics.FLIP_VER_HOR;

	/**
	 * Package-private: callers get an instance from Pixmap.getGraphics(). target must be set
	 * first, because both the color control and the clip read from it.
	 */
	Graphics(Pixmap pixmap)  {
		this.target = pixmap;
		this.colorCtrl = new RgbColorCtrl(target.getDisplayType());
		this.font = Font.getDefaultFont();	
		nativeInit(); 
		
		/* Clip &target is set to: all */
		setClip((short)0, (short)0, target.getWidth(), target.getHeight());
	}
	
	/**
	 * Native initialization of the graphics context.
	 */
	private native void nativeInit();

	/**
	 * Draws the pixel specified in the area of the Graphics. 
	 * @param x X-coordinate specifying the pixel
	 * @param y Y-coordinate specifying the pixel
	 */
	public native void drawPixel(short x, short y);

	/**
	 * Draws the line specified by the start point and the end point.
	 * @param x1 X-coordinate of line's starting point
	 * @param y1 Y-coordinate of line's starting point
	 * @param x2 X-coordinate of line's ending point
	 * @param y2 Y-coordinate of line's ending point
	 */
	public native void drawLine(short x1, short y1, short x2, short y2);

	/**
	 * Draws the line specified by the start point and the end point.
	 * @param x1 X-coordinate of line's starting point
	 * @param y1 Y-coordinate of line's starting point
	 * @param x2 X-coordinate of line's ending point
	 * @param y2 Y-coordinate of line's ending point
	 */
	public native void s_drawLine(short x1, short y1, short x2, short y2);

	/**
	 * Draws a dotted line specified by the start point and the end point.
	 * @param x1 X-coordinate of line's starting point
	 * @param y1 Y-coordinate of line's starting point
	 * @param x2 X-coordinate of line's ending point
	 * @param y2 Y-coordinate of line's ending point
	 */
	public native void drawDottedLine(short x1, short y1, short x2, short y2);

	/**
	 * Draws the rectangle specified by the top-left corner, its width and height.
	 * @param x X-coordinate of rectangle's top-left corner
	 * @param y Y-coordinate of rectangle's top-left corner
	 * @param width Rectangle's width
	 * @param height Rectangle's height
	 */
	public native void drawRect(short x, short y, short width, short height);

	/**
	 * Draws a dotted rectangle specified by the top-left corner, its width and height.
	 * @param x X-coordinate of rectangle's top-left corner
	 * @param y Y-coordinate of rectangle's top-left corner
	 * @param width Rectangle's width
	 * @param height Rectangle's height
	 */
	public native void drawDottedRect(short x, short y, short width, short height);

	/**
	 * Draws a rounded-corner rectangle specified by the top-left corner, its width, height and arc's width and height for the corner fragments.
	 * @param x X-coordinate of rectangle's top-left corner
	 * @param y Y-coordinate of rectangle's top-left corner
	 * @param width Rectangle's width
	 * @param height Rectangle's height
	 * @param arcWidth Arc's width
	 * @param arcHeight Arc's height
	 */
	public native void drawRoundRect(short x, short y, short width, short height, short arcWidth, short arcHeight);

	/**
	 * Draws a dotted rounded-corner rectangle.
	 * @param x X-coordinate of rectangle's top-left corner
	 * @param y Y-coordinate of rectangle's top-left corner
	 * @param width width of rectangle
	 * @param height height of rectangle
	 * @param arcWidth left, right corners' arc width
	 * @param arcHeight up, down corners' arc height
	 */
	public native void drawDottedRoundRect(short x, short y, short width, short height, short arcWidth, short arcHeight);

	/**
	 * Draws the outline of the oval specified by the top-left corner, its width and height.
	 * @param x X-coordinate of oval's top-left corner
	 * @param y Y-coordinate of oval's top-left corner
	 * @param width Oval's width
	 * @param height Oval's height
	 */
	public native void drawOval(short x,short y,short width,short height);

	/**
	 * Draws the dotted outline of the oval specified by the top-left corner, its width and height.
	 * @param x X-coordinate of oval's top-left corner
	 * @param y Y-coordinate of oval's top-left corner
	 * @param width Oval's width
	 * @param height Oval's height
	 */
	public native void drawDottedOval(short x,short y,short width,short height);

	/**
	 * Draws the specified arc according to the starting angle and the arc's angle within the enclosing rectangle.
	 * @param x X-coordinate of arc's top-left corner
	 * @param y Y-coordinate of arc's top-left corner
	 * @param width Arc's width
	 * @param height Arc's height
	 * @param startAngle Arc's starting angle
	 * @param arcAngle Arc's angle
	 */
	public native void drawArc(short x,short y, short width, short height, short startAngle, short arcAngle);

	/**
	 * Draws the specified dotted arc according to the starting angle and the arc's angle within the enclosing rectangle.
	 * @param x X-coordinate of arc's top-left corner
	 * @param y Y-coordinate of arc's top-left corner
	 * @param width Arc's width
	 * @param height Arc's height
	 * @param startAngle Arc's starting angle
	 * @param arcAngle Arc's angle
	 */
	public native void drawDottedArc(short x,short y, short width, short height, short startAngle, short arcAngle);

	/**
	 * Draws the outline of the triangle.
	 * @param x1 X-coordinate of triangle's the first corner
	 * @param y1 Y-coordinate of triangle's the first corner
	 * @param x2 X-coordinate of triangle's the second corner
	 * @param y2 Y-coordinate of triangle's the second corner
	 * @param x3 X-coordinate of triangle's the third corner
	 * @param y3 Y-coordinate of triangle's the third corner
	 */
	public native void drawTriangle(short x1, short y1, short x2, short y2, short x3, short y3);

	/**
	 * Draws the outline of the polygon or polyline.
	 * @param xPoints points' x coordinates
	 * @param yPoints points' y coordinates
	 * @param nPoints the number of points
	 * @param closed specifies, if the drawn shape is a closed polygon
	 */
	public native void drawPoly(short[] xPoints, short[] yPoints, short nPoints, boolean closed);

	/**
	 * Draws pixels from a source pixmap at the given coordinates.
	 * @param pixmap Source pixmap
	 * @param x X-coordinate
	 * @param y Y-coordinate
	 */
	public native void drawPixmap(Pixmap pixmap, short x, short y);

	/**
	 * Renders a Unicode character using the current graphics settings.
	 * @param c Character to render
	 * @param x X-coord where the char is to be rendered
	 * @param y Y-coord where the char is to be rendered
	 * @return Character width in pixels
	 */
	public native int drawUnicode(char c, short x, short y);

	/**
	 * Draws the first line of the specified string at the given position using the current font.
	 * @param string Specified string
	 * @param left X-coordinate
	 * @param top Y-coordinate
	 */
	public void drawText(String string, short left, short top) {
		TextBreaker tb    = TextBreaker.getBreaker();
		TextLine    tl    = null;
		// The line may run up to 32 pixels past the right edge of the target instead of breaking
		// exactly at it.
		int         width = getWidth() + 32;

		// Checked only after a breaker has been obtained from the pool.
		if (string == null) {
			throw new NullPointerException("Graphics: null String reference passed as argument");
		}

		/* Initialize breaker */
		tb.setFont(getFont());
		tb.enableWordWrapping(true);
		tb.setText(string);

		/* Check whether to get wider chunk of text */
		if (left < 0) {
			// Text left of x = 0 is off the target, so the budget grows by that amount. Example:
			// width 128, left -20 gives 128 + 32 + 20 = 180. getTextLine clamps anything above 255
			// to 255.
			width += -left;
		}

		// Only the first broken line is drawn. The rest of the string is dropped.
		tl = tb.getTextLine(width);
		if (tl != null) {
			// true tells renderText that the line came from a String rather than from a caller's
			// TextLine.
			renderText(tl, left, top, true);

			// The line is freed right after drawing. deleteTextLine also zeroes its reference.
			tb.deleteTextLine(tl);
		}

		tb.destroyBreaker();
	}

	/**
	 * Draws a line the caller owns. It is not deleted here, so the caller must still pass it to
	 * TextBreaker.deleteTextLine.
	 */
	public void drawText(TextLine tline, short left, short top) {
		if (tline == null) {
			throw new NullPointerException("Graphics: null text reference passed as argument");
		}

		// false tells renderText that this line came from the caller, not from a String.
		renderText(tline, left, top, false);
	}

	/**
	 * Fill the rectangle with the color from the Graphics with the x:y specifying its top-left corner and width and height.
	 * @param x X-coordinate of rectangle's top-left corner
	 * @param y Y-coordinate of rectangle's top-left corner
	 * @param width Rectangle's width
	 * @param height Rectangle's height
	 */
	public native void fillRect(short x, short y, short width, short height);

	/**
	 * Fill rounded-rectangle with the color from the Graphics with the x:y specifying its top-left corner and width and height.
	 * @param x X-coordinate of rectangle's top-left corner
	 * @param y Y-coordinate of rectangle's top-left corner
	 * @param width Rectangle's width
	 * @param height Rectangle's height
	 * @param arcWidth Arc's width of round corners
	 * @param arcHeight Arc's height of round corners
	 */
	public native void fillRoundRect(short x, short y, short width, short height, short arcWidth, short arcHeight);

	/**
	 * Fill the oval with the color from the Graphics with the x:y specifying its top-left corner and width and height.
	 * @param x X-coordinate of oval's top-left corner
	 * @param y Y-coordinate of oval's top-left corner
	 * @param width Oval's width
	 * @param height Oval's height
	 */
	public native void fillOval(short x,short y,short width,short height);

	/**
	 * Fill the arc within the enclosing rectangle given by its top-left x:y, width and height.
	 * @param x X-coordinate of arc's top-left corner
	 * @param y Y-coordinate of arc's top-left corner
	 * @param width Arc's width
	 * @param height Arc's height
	 * @param startAngle Arc's starting angle
	 * @param arcAngle Arc's angle
	 */
	public native void fillArc(short x,short y, short width, short height, short startAngle, short arcAngle);


	/**
	 * Fill the triangle with the color from the Graphics.
	 * @param x1 X-coordinate of triangle's the first corner
	 * @param y1 Y-coordinate of triangle's the first corner
	 * @param x2 X-coordinate of triangle's the second corner
	 * @param y2 Y-coordinate of triangle's the second corner
	 * @param x3 X-coordinate of triangle's the third corner
	 * @param y3 Y-coordinate of triangle's the third corner
	 */
	public native void fillTriangle(short x1, short y1, short x2, short y2, short x3, short y3);

	/**
	 * Fill the polygon defined by its points coordinates (x,y) with the color from the Graphics.
	 * @param xPoints points' x-coordinates
	 * @param yPoints points' y-coordinates
	 * @param nPoints number of points
	 */
	public native void fillPoly(short[] xPoints, short[] yPoints, short nPoints);

	/**
	 * Replace one color with another on the area determined by (x, y) and (x + w - 1, y + h - 1)
	 * @param oldColor the color of pixels that will be replaced
	 * @param newColor the color of new pixels
	 * @param x x-coord of top-left corner of the replacement area
	 * @param y y-coord of top-left corner of the replacement area
	 * @param w width of the replacement area
	 * @param h height of the replacement area
	 */
	public native void replaceColor(int oldColor, int newColor, short x, short y, short w, short h);


	/**
	 * @return 
	 */
	public ColorCtrl getColorCtrl() {
		return colorCtrl;
	}

	
	/**
	 * @return 
	 */
	public Font getFont() {
		return font;
	}

	
	/**
	 * @return 
	 */
	public int getLineWidth() {
		return lineWidth;
	}


	/**
	 * @return 
	 */
	public int getRotation() {
		return rotation;
	}

	
	/**
	 * @return 
	 */
	public short getRotOrigX() {
		return rotOrigX;
	}

	
	/**
	 * @return 
	 */
	public short getRotOrigY() {
		return rotOrigY;
	}

	
	/**
	 * @return 
	 */
	public short getClipX() {
		return clipX;
	}

	
	/**
	 * @return 
	 */
	public short getClipY() {
		return clipY;
	}

	
	/**
	 * @return 
	 */
	public short getClipWidth() {
		return clipWidth;
	}
	
	
	/**
	 * @return 
	 */
	public short getClipHeight() {
		return clipHeight;
	}

	
	/**
	 * @return 
	 */
	public int getWidth() {
		// Always read from the target, so the value follows the Pixmap's current width.
		return target.getWidth(); 
	}
	
	
	/**
	 * @return 
	 */
	public int getHeight() {
		return target.getHeight();
	}

	
	/**
	 * @return 
	 */
	public int getSpacing() {
		return spacing;
	}

	
	/**
	 * @return 
	 */
	public int getTxtOptions() {
		return txtOptions;
	}


	/**
	 * @return 
	 */
	public boolean getTxtRight2Left() {
		return txtRight2Left;
	}

	/**
	 * @return 
	 */
	public Pixmap getPixmap() {
		return target;
	}

	
	/**
	 * Sets given font for strings rendering. A null font falls back to the default font.
	 * @param font Desired font
	 */
	public void setFont(Font font) {
		if (font == null) {
			this.font = Font.getDefaultFont();
		} else {
			this.font = font;
		}
	}

		
	/**
	 * Sets the clipping region, cropped to the target area. An area lying completely outside the target or having no size clears the clip to zero.
	 * @param x X-coordinate of the clip area
	 * @param y Y-coordinate of the clip area
	 * @param width Width of the clip area
	 * @param height Height of the clip area
	 */
	public void setClip(short x, short y, short width, short height) {
		/* Check clipping area against &target size */
		if (((x >= getWidth()) || (y >= getHeight())) ||
		    ((x + width <= 0)  || (y + height <= 0)) || 
		    ((width <= 0)      || (height <= 0))) {
			// Covers a rectangle fully left of, right of, above or below the target, and any
			// non-positive width or height. Drawing then has no area.
			clipX = clipY = clipWidth = clipHeight = 0;
			return;
		}

		/* Clipping area crops &target area from left */
		if (x < 0) {
			// The compound assignment narrows back to short. Example: x = -10, width = 50 gives x
			// = 0, width = 40.
			width += x;
			x      = 0;
		
		}

		/* Clipping area crops &target area from right */
		if (x + width > getWidth()) {
			// x is now between 0 and the target width, so the difference fits in a short. Example:
			// target 128, x = 100, width = 50 gives width 28.
			width = (short)(getWidth() - x);
		}
		
		/* Clipping area crops &target area from top */
		if (y < 0) {
			// Same crop as for x. Example: y = -5, height = 20 gives y = 0, height = 15.
			height += y;
			y       = 0;
		
		}
		
		/* Clipping area crops &target area from bottom */
		if (y + height > getHeight()) {
			height = (short)(getHeight() - y);
		}

		// From here on the clip rectangle lies entirely inside the target.
		clipX      = x;
		clipY      = y;
		clipWidth  = width;
		clipHeight = height;
	}


	/**
	 * Setting up line width. Other settings are available on ColorCtrl instance.
	 * @param lineWidth 
	 */
	public void setLineWidth(int lineWidth) {
		// Stored without any range check.
		this.lineWidth = lineWidth;
	}


	/**
	 * Sets the rotation and flipping of the drawing. Parameter can be a flip, a rotation or their combination.
	 * @param rotate Rotation type
	 */
	public void setRotation(int rotate) {
		/* Check whether the user sets rotation beyond ranges */
		if (((rotate & ~(Graphics.ROTATION | Graphics.FLIP)) > 0)   ||
		    ((rotate & Graphics.ROTATION) != Graphics.ROTATION_0   &&
		     (rotate & Graphics.ROTATION) !=   						
		     Graphics.ROTATION_90  && 
		     (rotate & Graphics.ROTATION) !=  
		     Graphics.ROTATION_180 && 
		     (rotate & Graphics.ROTATION) !=  
		     Graphics.ROTATION_270)                                  || 
		    ((rotate & Graphics.FLIP) != Graphics.FLIP_NONE    &&
		     (rotate & Graphics.FLIP) !=    						
		     Graphics.FLIP_UP_DOWN       &&
			 (rotate & Graphics.FLIP) != 
			 Graphics.FLIP_LEFT_RIGHT    &&  
			 (rotate & Graphics.FLIP) != 
			 Graphics.FLIP_VER_HOR)) {		
			// The rotation part (mask 0x07) must be exactly 0, 1, 2 or 4. Values 3, 5, 6 and 7 mix
			// rotation bits and are rejected. The flip part (mask 0x18) may take any of its four
			// values. Bits above 0x1F, such as 0x20, are also rejected. Example: 0x0C
			// (ROTATION_270 with FLIP_UP_DOWN) is accepted, 0x03 throws.
			throw new IllegalArgumentException("Rotation not recognized " + rotate);
		}
		// Stored as given. Combined flip and rotation bits are kept together in one value.
		this.rotation = rotate;
	}
	
	
	
	/**
	 * Set x origin for the rotation.
	 * @param rotOrigX 
	 */
	public void setRotOrigX(short rotOrigX) {
		this.rotOrigX = rotOrigX;
	}

	
	/**
	 * Set y origin for the rotation.
	 * @param rotOrigY 
	 */
	public void setRotOrigY(short rotOrigY) {
		this.rotOrigY = rotOrigY;
	}


	/**
	 * Set spacing for text drawing.
	 * @param spacing 
	 */
	public void setSpacing(int spacing) {
		this.spacing = spacing;
	}


	/**
	 * Sets text printing options.
	 * @param txtOptions Options to set
	 */
	public void setTxtOptions(int txtOptions) {
		this.txtOptions = txtOptions;
	}


	/**
	 * If set, strings are printed right to left.
	 * @param value State of the drawing direction
	 */
	public void setTxtRight2Left(boolean value) {
		this.txtRight2Left = value;
	}


	/**
	 * Refreshes the given area of the display.
	 * @param x x-coord of top-left corner
	 * @param y y-coord of top-left corner
	 * @param width Refresh width
	 * @param height Refresh height
	 * @param screen Blit to the screen
	 */
	public native void refresh(int x, int y, int width, int height, boolean screen);


	/**
	 * Reads pixel and mask data from the given area.
	 */
	public native void getPixels(byte[] pix, byte[] mask, short x, short y, short width, short height, short pixWidth, short pixOffsX, short pixOffsY);
	
	/**
	 * Draws given pixel and mask data in graphics.
	 */	
	public native void drawPixels(byte[] pix, byte[] mask, short x, short y, short width, short height, short pixWidth, short pixOffsX, short pixOffsY, short manipulation);
	
	/**
	 * Resolves a manipulation value into GDI flipping and rotating settings.
	 * The low 13 bits hold the rotation angle in degrees, bit 0x2000 and bit 0x4000 request flipping.
	 * @param manip 
	 * @return gdi manipulation coded into integer as defined in GDI.
	 */
	
	public int resolveManipulation(int manip) {
		/* Return only if modificators defined properly */
		int resolved = 0;
		int angle    = 0;

		/* Flipping is composed with rotating */
		if ((manip & 0x2000) > 0) {
			// Bit 0x2000 flips left-right and bit 0x4000 flips up-down. Both may be set, and the
			// flips combine with the rotation below.
			resolved |= Graphics.FLIP_LEFT_RIGHT;
		}
		if ((manip & 0x4000) > 0) {
			resolved |= Graphics.FLIP_UP_DOWN;
		}
		
		/* Rotate resulting bitmap */
		angle = manip & 0x1FFF;
		// The mask limits the angle to 0..8191, so it is never negative here. The modulo then
		// folds full turns: 450 becomes 90, 720 becomes 0. Bits 0x8000 and above are ignored.
		angle = angle % 360;
		/* Check if we can rotate only by multiplicity of 90 degrees */
		switch (angle) {
			case 0 : {
					 break;
				 }
			case 90 : {
					// The directions are mirrored: a manipulation of 90 degrees maps to
					// ROTATION_270, and 270 maps to ROTATION_90. Example: manip 0x205A (flip bit
					// plus 90) resolves to 0x10 | 0x04 = 0x14.
					resolved |= Graphics.ROTATION_270;
					break;
				}
			case 180 : {
					resolved |= Graphics.ROTATION_180;
					break;
				}
			case 270 : {
					resolved |= Graphics.ROTATION_90;
					break;
				}
			default : {
					System.out.println("Illegal argument exception, rotation="+angle);
					// Any angle that is not a multiple of 90 after the modulo throws, for example
					// 45 or 100.
					throw new IllegalArgumentException("Rotations in multiples of 90 only allowed"+angle);
				}
		}

		// The result always holds at most one rotation bit, so it passes setRotation's check.
		return resolved;
	}


	/**
	 * Render text into target image.
	 * @param text 
	 * @param left 
	 * @param top 
	 * @param string 
	 */
	private native void renderText(TextLine text, short left, short top, boolean string);

	private Pixmap target;
	private ColorCtrl colorCtrl;
	private short clipX;
	private short clipY;
	private short clipHeight;
	private short clipWidth;
	/**
	 * Defaults: line width 1, no rotation, normal spacing, and text skipped only when it is
	 * entirely clipped.
	 */
	private int lineWidth = 1;
	private int rotation = 0;
	private short rotOrigX;
	private short rotOrigY;
	private Font font;
	private int spacing = spaceNormal;
	private int txtOptions = txtNotIfAllClipped;
	private boolean txtRight2Left = false;
	private int[] nativeData; 
}
