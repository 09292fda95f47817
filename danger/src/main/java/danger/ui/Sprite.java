/*
 * Keeps a sprite's position in fixed point so that advance() can move it by a velocity each step,
 * while subclasses draw it through paint. Positions go in and out as whole pixels.
 */
package danger.ui;

abstract public class Sprite
{
	// Position in fixed point with 16 fractional bits
	int mX;

	int mY;
	
	Point mVelocity = new Point(0, 0);

	Point mHotSpot = new Point(0, 0); // The x, y of where on our bitmap the center is

	public void setHotSpot(Point inHotSpot)
	{
		setHotSpot(inHotSpot.h, inHotSpot.v);
	}

	public void setHotSpot(int inHotX, int inHotY)
	{
		mHotSpot.h = inHotX;
		mHotSpot.v = inHotY;
	}

	public void setVelocity(Point inVelocity)
	{
		setVelocity(inVelocity.h, inVelocity.v);
	}

	public void setVelocity(int inVelocityH, int inVelocityV)
	{
		mVelocity.h = inVelocityH;
		mVelocity.v = inVelocityV;
	}

	public void advance()
	{
		// The velocity adds straight onto the fixed-point fields, so 65536 moves one pixel per
		// call and 32768 moves half a pixel.
		mX += mVelocity.h;
		mY += mVelocity.v;
	}

	abstract public void paint(Pen p);

	public void setPosition(Point inPosition)
	{
		setPosition(inPosition.h, inPosition.v);
	}

	public void setPosition(int inX, int inY)
	{
		// For example, 3 is stored as 196608.
		mX = inX << 16;
		mY = inY << 16;
	}

	public Point getPosition()
	{
		return getPosition(new Point());
	}
	
	public Point getPosition(Point inPoint)
	{
		// The arithmetic shift rounds down, so -98304 (-1.5 pixels) reads back as -2.
		inPoint.h = mX >> 16;
		inPoint.v = mY >> 16;
		return inPoint;
	}
}
