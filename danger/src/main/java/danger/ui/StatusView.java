/*
 * Makes a status-area view ready for the title bar by making it transparent and unable to take
 * focus.
 */
package danger.ui;

/**
 * A small view of the status area (clock, battery, radio, pending messages...). In the title
 * bar it draws on the title bar's colors and never takes focus.
 */
public class StatusView extends View
{
    /** Places the view in the title bar: transparent and not focusable. */
    public void setInTitleBar()
    {
        setTransparent(true);
        setAcceptFocus(false);
    }
}
