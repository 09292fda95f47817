/*
 * Paints an oval inscribed in the geometry's bounds, filling and then outlining it according to
 * the fill and frame settings.
 */
package danger.ui.geometry;

import danger.ui.Geometry;
import danger.ui.Pen;
import danger.ui.Rect;

/**
 * An oval geometry.
 *
 * @see Rectangle
 */
public class Oval extends Geometry
{
    /**
     * Paints the oval.
     */
    public void paint(Pen inPen)
    {
        Rect r = getBounds();
        if (isFilled())
        {
            inPen.setColor(getFillColor());
            inPen.fillOval(r);
        }

        // Framed after filling so the outline lands on top.
        if (isFramed())
        {
            inPen.setColor(getFrameColor());
            inPen.drawOval(r);
        }
    }
}
