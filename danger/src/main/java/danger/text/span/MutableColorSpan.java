/*
 * A color span whose foreground, background and their two has-flags can be changed in place: each
 * setter writes one field inherited from ColorSpan.Standard, and clone builds a new span from the
 * current four values.
 */
package danger.text.span;

/**
 * This is a subclass of ColorSpan.Standard that also implements {@link
 * danger.text.span.MutableSpan}.
 */
public class MutableColorSpan
    extends ColorSpan.Standard
    implements MutableSpan
{
    /**
     * Starts with both colors 0 and both flags false.
     */
    public MutableColorSpan() {
        super(0, false, 0, false);
    }

    public MutableColorSpan(int foreground, boolean hasForeground,
			    int background, boolean hasBackground) {
	super(foreground, hasForeground, background, hasBackground);
    }

    public Object clone() {
	return (new MutableColorSpan(mForeground, mHasForeground,
				     mBackground, mHasBackground));
    }
    
    public void setForeground(int foreground) {
	mForeground = foreground;
    }
    
    public void setBackground(int background) {
	mBackground = background;
    }
    
    public void setHasForeground(boolean hasForeground) {
	mHasForeground = hasForeground;
    }
    
    public void setHasBackground(boolean hasBackground) {
	mHasBackground = hasBackground;
    }

   
}
