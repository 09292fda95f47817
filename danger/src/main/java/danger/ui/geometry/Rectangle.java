package danger.ui.geometry;

import danger.ui.Geometry;
import danger.ui.Pen;
import danger.ui.Rect;

/**
 * A standard rectangle.
 *
 * @see Line
 * @see Oval
 * @see RoundedRect
 */
public class Rectangle extends Geometry
{
    /// Paints the object in the provided <code>Pen</code> context.
    public void paint(Pen inPen)
    {
        Rect r = getBounds();
        // The fill is painted first and the frame drawn over it, so the border is never hidden by
        // the fill.
        if (isFilled())
        {
            inPen.setColor(getFillColor());
            inPen.fillRect(r);
        }

        if (isFramed())
        {
            inPen.setColor(getFrameColor());
            inPen.drawRect(r);
        }
    }
}
