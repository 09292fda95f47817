/*
 * A color span that passes click and context-menu requests to an optional ClickableSpan delegate;
 * with no delegate set, a click returns false and no menu is returned.
 */
package danger.text.span;

import danger.ui.Menu;
import danger.ui.Style;

public class ClickSpan extends MutableColorSpan implements MutableSpan
{
	@Override
	public Object clone()
	{
		// The copy keeps both colors but not the delegate, so a cloned span is not clickable until
		// setClickable is called.
		return new ClickSpan(getForeground(), getBackground());
	}
	
	public void setClickable(ClickableSpan c)
	{
		mClickable = c;
	}
	
	public ClickableSpan getClickable()
	{
		return mClickable;
	}
	
	public boolean click(Spanned s)
	{
		if (mClickable != null)
		{
			return mClickable.click(s);
		}
		else
		{
			return false;
		}
	}
	
	public Menu getContextMenu(Spanned s)
	{
		if (mClickable == null)
		{
			return null;
		}
		return mClickable.getContextMenu(s);
	}
	
	public ClickSpan(Style s)
	{
		this(s.getColor(22), s
				.getColor(16));
	}
	
	public ClickSpan(int foreground, int background)
	{
		super(foreground, true, background, true);
	}
	
	private ClickableSpan mClickable;
	
}
