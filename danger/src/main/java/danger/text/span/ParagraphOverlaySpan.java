/*
 * Gets the line's x, margins, skips and width, plus its top, baseline, bottom and ruler spans;
 * StripeSpan is one implementation.
 */
package danger.text.span;

import danger.ui.Pen;

/** A paragraph span drawn over a line after its text and margins. */
public interface ParagraphOverlaySpan
{
	void overlay(Pen p, int x, int leftMargin, int leftSkip, int rightSkip, int rightMargin,
			int width, int top, int baseline, int bottom, Object[] rulerSpans);
}
