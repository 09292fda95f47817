package danger.ui.geometry;

import danger.ui.Geometry;
import danger.ui.Pen;
import danger.ui.Rect;

/**
 * A round rectangle geometry.
 *
 * @see Rectangle
 */
public class RoundedRect extends Geometry
{
    /**
     * Paints the round rectangle.
     */
    public void paint(Pen inPen)
    {
        Rect r = getBounds();
        // The fill and the frame both use the bounds trimmed by one pixel on the bottom and right
        // edges.
        r.bottom--;
        r.right--;
        if (isFilled())
        {
            inPen.setColor(getFillColor());
            inPen.fillRoundRect(r, mRadiusWidth, mRadiusHeight);
        }

        if (isFramed())
        {
            inPen.setColor(getFrameColor());
            inPen.drawRoundRect(r, mRadiusWidth, mRadiusHeight);
        }
    }

    /**
     * Both radii stay 0, giving square corners, until setArc is called.
     */
    private int mRadiusWidth, mRadiusHeight;

    /**
     * Sets the width and height of the oval to describe the rounded
     * corners (pass (0,0) for a regular rectangle).
     */
    public void setArc(int inWidth, int inHeight)
    {
        mRadiusWidth  = inWidth;
        mRadiusHeight = inHeight;
    }
}
