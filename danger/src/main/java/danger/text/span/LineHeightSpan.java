/*
 * Besides the current ascent and descent, it gets the paragraph start, the line bounds and
 * paragraphDistance to decide by.
 */
package danger.text.span;

import danger.ui.Font;

/** A paragraph span that can make a line taller: returns the line's new ascent/descent. */
public interface LineHeightSpan
{
	int getVerticalDimensions(Font f, CharSequence text, int paragraphStart, int lineStart,
			int lineEnd, Object[] rulerSpans, int oldAscent, int oldDescent, int paragraphDistance);
}
