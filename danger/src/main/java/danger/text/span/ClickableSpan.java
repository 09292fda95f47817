/*
 * Declares click and context-menu handling for spanned text, and exposes the interface's own Class
 * object, which ClickableSpanTypeHolder resolves once.
 */
package danger.text.span;

import danger.ui.Menu;

public interface ClickableSpan
{
	boolean click(Spanned span);
	
	Menu getContextMenu(Spanned span);
	
	public static final Class CLICKABLE_SPAN_TYPE = beginClickableSpanType();
	
	static Class beginClickableSpanType()
	{
		if (ClickableSpanTypeHolder.clickableSpanType == null)
		{
			ClickableSpanTypeHolder.clickableSpanType =
					ClickableSpanTypeHolder.loadClass(
					"[Ldanger.text.span.ClickableSpan;", false);
			
		}
		return ClickableSpanTypeHolder.clickableSpanType;
	}
	
}
