/*
 * Declares how a paragraph span widens and paints the left margin of a line, and provides
 * Standard, which adds one indent to the first line and another to every later line.
 */
package danger.text.span;

import danger.ui.Font;
import danger.ui.Pen;

/**
 * A {@link LeftMarginSpan} is a {@link ParagraphSpan} that modifies and draws
 * the left margin of the lines of a paragraph.
 */
public interface LeftMarginSpan extends ParagraphSpan
{
	public int modifyLeftMargin(int width, Object[] breakingAttrs, Font f,
			CharSequence ch, int pos, int lstart, int distFromTop);
	
	public int drawLeftMargin(Pen p, int x, int top, int baseline, int bottom,
			Object[] breakingAttrs, CharSequence text, int pos, int lstart,
			int distFromTop, Object[] drawingAttrs);
	
	public static class Standard implements LeftMarginSpan
	{
		public int getFirstIndent()
		{
			return mFirst;
		}
		
		public int getIndent()
		{
			return mOthers;
		}
		
		public Standard(int indent)
		{
			mFirst = indent;
			mOthers = indent;
		}
		
		public Standard(int first, int others)
		{
			mFirst = first;
			mOthers = others;
		}
		
		public int modifyLeftMargin(int width, Object[] breaking_atts, Font f,
				CharSequence ch, int pos, int lstart, int line)
		{
			// When pos equals lstart the first indent is used, otherwise the other, so
			// Standard(20, 5) adds 20 or 5 to the incoming width.
			return width
					+ ((pos == lstart) ? mFirst
							: mOthers);
		}
		
		public int drawLeftMargin(Pen p, int x, int top, int baseline,
				int bottom, Object[] b, CharSequence text, int pos, int lstart,
				int line, Object[] drawing_atts)
		{
			int wid;
			if (pos == lstart)
			{
				wid = mFirst;
			}
			else
			{
				wid = mOthers;
			}
			// The margin is drawn as a blank run, so backgrounds, underline, strike and overlays
			// from drawing_atts extend across it, and the width returned matches what
			// modifyLeftMargin added.
			CharacterSpan.Set.drawBlank(p, x, wid, top, baseline, bottom,
					drawing_atts);
			return wid;
		}
		
		private int mFirst;
		
		private int mOthers;
		
	}
	
}
