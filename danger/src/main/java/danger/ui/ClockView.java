/*
 * Displays the system clock's time string as a status view that takes no focus and is sized to fit
 * the text. The constructor registers the view with Clock and fetches the first string. Each
 * CLOCK_TIME_STRING_CHANGED event or updateTime call fetches it again and resizes, and a
 * right-aligned view keeps its right edge fixed while the left edge moves.
 */
package danger.ui;

import danger.app.Event;
import danger.app.SystemEventIds;
import danger.system.Clock;

public class ClockView extends StatusView
{
    private String mTimeString;
    private boolean mRightAlign;
    
    public void paint(Pen pen)
    {
        Font font = mStyle.getLabelFont(true);

        boolean enabled = isEnabled();
        boolean focused = isFocused();

        pen.setColor(mStyle.getTextColor(enabled, focused));
        pen.setTextOutlineColor(mStyle.getTextOutlineColor(enabled, focused));
        pen.setFont(font);
        int x;
        if (mRightAlign) {
            x = getWidth() - font.getWidth(mTimeString);
        } else
            x = 0;
        pen.drawText(x, font.getAscent(), mTimeString);
    }

    /**
     * The event still reaches the superclass after the update.
     */
    public boolean receiveEvent(Event event) 
    {
        switch (event.type) {
		case SystemEventIds.CLOCK_TIME_STRING_CHANGED:
            update();
			break;
        }
		return super.receiveEvent(event);
    }

    protected void onStyleChanged(int attribute)
    {
        resizeToFit();
    }

    /**
     * The right edge is read before setSize because resizing changes it; setting the left from it
     * keeps a right-aligned clock anchored.
     */
    private final void resizeToFit()
    {
        Font font = mStyle.getLabelFont(isEnabled());
        int width = font.getWidth(mTimeString);
        int height = font.getAscent() + font.getDescent();
        int right = getRight();
        setSize(width, height);
        if (mRightAlign)
            setLeft(right - width);
        invalidate();
    }

    private final void update()
    {
        mTimeString = Clock.getTimeString();
        resizeToFit();
    }

    public void updateTime()
    {
        update();
    }

    public void setRightAlign(boolean rightAlign)
    {
        mRightAlign = rightAlign;
    }

    public ClockView()
    {
        setAcceptFocus(false);
        Clock.RegisterListener(this);
        update();
    }
}
