/*
 * Lets a view be told its tool tip is due.
 */
package danger.ui;

/** A view that shows a tool tip when its ToolTipHandler's timer runs out. */
public interface ToolTipOwner
{
    public void showToolTip();
}
