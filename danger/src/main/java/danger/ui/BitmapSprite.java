package danger.ui;

// =========================================================================
// =========================================================================
//
// class BitmapSprite
//
// =========================================================================
// =========================================================================
public class BitmapSprite extends Sprite
{
	// ---------------------------------------------------------------------
	// ---------------------------------------------------------------------
	// private vars

	private Bitmap mBitmap;

	//----------------------------------------------------------------------
	//----------------------------------------------------------------------
	// public interface

	// ---------------------------------------------------------------------
	// setBitmap - sets the bitmap and centers the hot spot on it
	public void setBitmap(Bitmap inBitmap)
	{
		// inBitmap must be non-null, because its width and height are read next.
		mBitmap = inBitmap;
		// cent hotspot
		mHotSpot.h = mBitmap.getWidth() / 2;
		// Integer halves, so a 15x10 bitmap gets hot spot (7,5); paint subtracts this so the
		// bitmap centers on the sprite position.
		mHotSpot.v = mBitmap.getHeight() / 2;
	}

	// ---------------------------------------------------------------------
	// paint - draws the bitmap with its hot spot at the sprite's position
	public void paint(Pen inPen)
	{
		// mX and mY are 16.16 fixed point
		inPen.drawBitmap( (mX >> 16) - mHotSpot.h, (mY >> 16) - mHotSpot.v, mBitmap);
	}

	// ---------------------------------------------------------------------
	// constructors
	public BitmapSprite()
	{
	}

	/**
	 * Goes through setBitmap so the hot spot is centered here too.
	 */
	public BitmapSprite(Bitmap inBitmap)
	{
		setBitmap(inBitmap);
	}
}
