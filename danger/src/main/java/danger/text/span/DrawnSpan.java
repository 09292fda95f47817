/*
 * Every method gets the text, its range and the spans covering it. drawText also gets the pen, x
 * and the line's top, baseline and bottom. getVerticalDimensions takes an end offset where the
 * others take a length.
 */
package danger.text.span;

import danger.ui.Font;
import danger.ui.Pen;
import danger.util.LineBreakerArguments;

/** A span that draws and measures its range of text itself (for example a bitmap). */
public interface DrawnSpan
{
	int drawText(Pen p, CharSequence text, int start, int len,
			int x, int top, int baseline, int bottom, Object[] spans);

	int getWidth(Font f, CharSequence text, int start, int len, Object[] spans);

	int getAdvance(Font f, CharSequence text, int start, int len, Object[] spans);

	int getVerticalDimensions(Font f, CharSequence text, int start, int end, Object[] spans);

	boolean findLineBreakCandidate(Font f, int widthAvailable, CharSequence text, int end,
			LineBreakerArguments args, Object[] spans);
}
