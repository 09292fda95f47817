/*
 * Alert window drawn over the sleep screen. Key, hinge and shortcut events and widget presses go
 * to the parent SleepScreen, while the alert centers itself over that parent. setParentWindow must
 * be called before events arrive or layout runs, since both use mParentWindow.
 */
package danger.sleep;

import danger.app.Event;
import danger.app.EventType;
import danger.ui.AlertWindow;
import danger.ui.Bitmap;
import danger.ui.Screen;
import danger.util.format.StringFormat;

/**
 * This is the window that displays the alert for the sleep window.
 * @hide
 */
class SleepModeAlert extends AlertWindow
{
    SleepScreen mParentWindow;

    public boolean eventWidgetDown(int widgetID, Event e)
    {
        return mParentWindow.eventWidgetDown(widgetID, e);
    }

    public boolean receiveEvent(Event event)
    {
        switch(event.type)
        {
            // These input events go to the parent so the keyguard still handles keys while the
            // alert is up; any other event falls through to AlertWindow.
            case EventType.EVENT_RAW_KEY_DOWN:
            case EventType.EVENT_HINGE_CHANGED:
            case EventType.EVENT_SHORTCUT:
            case EventType.EVENT_KEY_DOWN:
            {
                return mParentWindow.receiveEvent(event);
            }

            default:
                return super.receiveEvent(event);
        }
    }

    protected boolean layout()
    {
        super.layout();
        // The size is settled here because the centering below reads getWidth and getHeight.
        snapToChildren(m_leftBorder, m_topBorder, m_rightBorder, m_bottomBorder);
        int x = (mParentWindow.getWidth() - getWidth()) / 2;
        // Example: parent height 240, alert height 100, title bar 20 gives (240-100)/2 - 10 + 20 =
        // 80.
        int y = (mParentWindow.getHeight() - getHeight()) / 2 - 10 + Screen.getTitleBarHeight();
        setPosition(x, y);
        return true;
    }

    void setParentWindow(SleepScreen inWindow)
    {
        mParentWindow = inWindow;
    }

    public void show()
    {
        showInternal();
    }

    SleepModeAlert(String inTitle,
                String inBody,
                Bitmap smallicon,
                Bitmap largeicon,
                int plevel)
    {
        super( inTitle, StringFormat.fromRsrc( -9268, inBody ), false, plevel );
        setBitmap(largeicon);
        // the alert shows no buttons of its own
        setForceNoButtons(true);
    }
}
