package danger.text.span;

import danger.ui.Font;
import danger.ui.Pen;

/**
 * The interface for classes that adjust the available right margin for
 * the lines they're attached to.
 */
public interface RightMarginSpan
    extends ParagraphSpan
{
    /**
     * Returns the new right margin, given the margin built up so far
     * by the spans before this one.
     *
     * This will be called with consecutive spans (in text order) for
     * the same paragraph, each receiving the previous span's result.
     */
    public int modifyRightMargin(int margin, 
				 Object[] spans,
				 Font f,
				 CharSequence text,
				 int parStart,
				 int lineStart,
                                 int paragraphDistance);

    /**
     * x is the right edge of the space still free. The method draws the margin to the left of x
     * and returns its width, and drawText stacks these widths inward.
     */
    int drawRightMargin(Pen p,
			 int x,
			 int top, int baseline, int bottom,
			 Object[] spans,
			 CharSequence text,
			 int parStart,
			 int lineStart,
                         int paragraphDistance,
                         Object[] extraSpans);

    /**
     * A simple implementation of RightMarginSpan with a fixed margin
     * width, which it adds to the margin of the other spans.
     */
    public class Standard
	implements RightMarginSpan
    {
	/**
	 * Constructor taking a single value for the margin, in pixels.
	 */
	public Standard(int margin)
	{
	    mMargin = margin;
	}

	/**
	 * Returns the given margin widened by the value passed to the
	 * constructor.
	 */
	public int modifyRightMargin(int margin, 
				     Object[] spans,
				     Font f,
				     CharSequence text,
				     int parStart,
				     int lineStart,
                                     int paragraphStart) {
	    return margin + mMargin;
	}
    
    
	public int drawRightMargin(Pen p,
			    int x,
			    int top, 
			    int baseline, 
			    int bottom,
			    Object[] spans,
			    CharSequence text,
			    int parStart,
			    int lineStart,
			    int paragraphStart,
			    Object[] extraSpans) 
	{
	    // Fills the margin with the highlight of extraSpans, so a selection crossing the end of
	    // the line covers the margin too.
	    CharacterSpan.Set.drawBlank(p, x - mMargin, mMargin,
                                        top, baseline, bottom,
                                        extraSpans);
	  
	    return mMargin;
	}
                                      

	/**
	 * Returns the width of the margin in pixels.
	 */
	public int getIndent()
	{
	    return mMargin;
	}


	private int mMargin;
    }
}
