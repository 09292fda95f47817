/*
 * Uses only the pen, x, margins, width, top and bottom; the skips, baseline and ruler spans are
 * ignored.
 */
package danger.text.span;

import danger.ui.Pen;

/** Draws a horizontal rule through the middle of each line of its paragraph, margin to margin. */
public class StripeSpan implements ParagraphOverlaySpan
{
	public void overlay(Pen p, int x, int leftMargin, int leftSkip, int rightSkip, int rightMargin,
			int width, int top, int baseline, int bottom, Object[] rulerSpans)
	{
		// For example, top 10 and bottom 24 draw the rule at y 17.
		int y = (top + bottom) / 2;
		p.drawLine(x + leftMargin, y, x + width - rightMargin, y);
	}
}
