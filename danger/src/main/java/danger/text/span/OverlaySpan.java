/*
 * Gets the pen, the text's x and width, and the line's top, baseline and bottom.
 */
package danger.text.span;

import danger.ui.Pen;

/** A span that draws over its text once the text is drawn (for example a link underline). */
public interface OverlaySpan
{
	void overlay(Pen pen, int x, int width, int top, int baseline, int bottom, Object[] spans);
}
