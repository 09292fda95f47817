/*
 * Widens the left margin by the bitmap's width on lines that lie within the bitmap's height of the
 * paragraph top, and draws each such line's slice of the bitmap. It can also deepen a paragraph's
 * last line so the whole bitmap fits.
 */
package danger.text.span;

import danger.ui.Bitmap;
import danger.ui.Font;
import danger.ui.Pen;

/**
 * Draws a bitmap in the left margin of the lines it covers at the start of a
 * paragraph.
 */
public class DropCapSpan implements LeftMarginSpan, LineHeightSpan
{
	public int modifyLeftMargin(int width, Object[] breakingAttrs, Font f,
			CharSequence ch, int pos, int lstart, int distFromTop)
	{
		// The test is strictly greater, so a line whose distance from the top equals the bitmap
		// height still gets the extra margin.
		if (distFromTop > mBitmap.getHeight())
		{
			return width;
		}
		return width + mBitmap.getWidth();
	}
	
	public int drawLeftMargin(Pen p, int x, int top, int baseline, int bottom,
			Object[] breakingAttrs, CharSequence text, int pos, int lstart,
			int distFromTop, Object[] drawingAttrs)
	{
		int wid;
		if (distFromTop > mBitmap.getHeight())
		{
			wid = 0;
		}
		else
		{
			wid = mBitmap.getWidth();
		}
		CharacterSpan.Set.drawBlank(p, x, wid, top, baseline, bottom,
				drawingAttrs);
		if (wid != 0)
		{
			// Clip to this line so only its slice of the bitmap is drawn
			p.push();
			p.setClip(x, top, x + wid, bottom);
			p.drawBitmap(x, top - distFromTop, mBitmap);
			p.pop();
		}
		return wid;
	}
	
	public int getVerticalDimensions(Font f1, CharSequence text, int pos,
			int lstart, int lend, Object[] span_annot, int preliminary_ascent,
			int preliminary_descent, int pred)
	{
		// Only a line that ends the text, ends at position zero, or ends in a line break can be
		// stretched; with pred 10, ascent 8, descent 2 and a bitmap 30 high, 20 < 30 gives descent
		// 30-10-8 = 12.
		if (lend == text.length()
				|| lend == 0
				|| ((text.charAt(lend - 1) == '\r') || (text
						.charAt(lend - 1) == '\n')))
		{
			if ((pred + preliminary_ascent + preliminary_descent) < mBitmap
					.getHeight())
			{
				preliminary_descent = mBitmap.getHeight() - pred
						- preliminary_ascent;
			}
		}
		return ((preliminary_ascent + preliminary_descent) << 16)
				| preliminary_descent;
	}
	
	public DropCapSpan(Bitmap b)
	{
		mBitmap = b;
	}
	
	private Bitmap mBitmap;
	
}
