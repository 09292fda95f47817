/*
 * Shows a small rounded pill holding a clock, a battery indicator and up to two status icons, and
 * moves it to a point on a circle around the screen centre chosen by the current minute. resize
 * fits the pill to whichever icons have bitmaps and lays out the children. It then rebuilds the
 * 60-point circle table, whose radius depends on the pill height. updatePosition calls resize and
 * centres the pill on the table entry for the minute. The table must exist before the first
 * resize, so the constructor allocates it before building children.
 */
package danger.sleep;

import danger.app.Event;
import danger.app.SystemEventIds;
import danger.system.Hardware;
import danger.ui.BatteryStatusView;
import danger.ui.ClockView;
import danger.ui.Container;
import danger.ui.Layout;
import danger.ui.Pen;
import danger.ui.PendingStatusView;
import danger.ui.Rect;
import danger.ui.Screen;
import danger.util.Fixed;

class GenericScreenSaverModule extends Container {
    
    private final static int VERTICAL_SPACING        = 1; // pixels between clock and status icons
    private final static int RIGHT_BORDER            = 8;
    private final static int LEFT_BORDER             = RIGHT_BORDER;
    private final static int TOP_BORDER              = 0;
    private final static int BOTTOM_BORDER           = 1;
    private final static int HORIZONTAL_SPACING      = 2; // pixels between status icons
    private final static int PILL_COLOR              = 0xff;
    private final static int PILL_CORNER_SIZE        = 13; // radius of the corners of the pill
    
    //
    // variables
    //
    
    protected static int sTestPosition = -1;
    /**
     * One centre point per minute slot, with [slot][0] as x and [slot][1] as y; updatePoints
     * refills it on every resize.
     */
    private int[][] mScreenSaverPoints;
    
    private ClockView mClockView;
    
    private PendingStatusView mPendingStatus;

    private PendingStatusView mSoundStatus;
    
    private BatteryStatusView mBatteryStatus;

    //
    // METHODS
    //
    
    public void show()
    {
        // Positioning before super.show places the pill at the current minute's point as soon as
        // it appears.
        updatePosition();
        super.show();
    }
    
    
    /**
     * Computes 60 evenly spaced points on a circle centred on the screen. The radius is half the
     * screen height less the pill height and 3 pixels: a 160-pixel screen and a 30-pixel pill give
     * 80 - 30 - 3 = 47, which keeps the centred pill inside the screen vertically.
     */
    private final void updatePoints()
    {
        int xCenter =  Screen.getWidth() / 2;
        int yCenter =  Screen.getHeight() / 2;
        int screenSaverRadius = yCenter - getHeight() - 3;
        
        for (int i = 0; i < 60; i++) {
            int angle = i * 6;   // 360 / 60
            int xpos = Fixed.toInt(Fixed.multiply(Fixed.cos(angle), Fixed.fromInt(screenSaverRadius)));
            int ypos = Fixed.toInt(Fixed.multiply(Fixed.sin(angle), Fixed.fromInt(screenSaverRadius)));
            xpos += xCenter;
            ypos += yCenter;
            // slot is minutes
            // add 15 to i because we want to count from 0 at the top
            int slot = i + 15;
            // i = 0 (angle 0, right of centre) goes to slot 15, and i = 45 goes to 45 + 15 = 60,
            // which wraps to slot 0.
            if (slot >= 60)
                slot -= 60;
            mScreenSaverPoints[slot][0] = xpos;
            mScreenSaverPoints[slot][1] = ypos;
        }
    }
    
    
    /**
     * Resizes first so both the pill size and the point table are current, then centres the pill
     * on the point for the current minute.
     */
    public void updatePosition()
    {
        resize();
        int minutes;
        if (sTestPosition != -1)
            minutes = sTestPosition;
        else {
            int date = Hardware.getDate();
            // Example: 7385 % 3600 = 185, and 185 / 60 = 3, so slot 3; for a non-negative date the
            // result lies in 0..59.
            minutes = (date % 3600) / 60;
        }
        
        // Subtracting half the pill size makes the table point the pill's centre rather than its
        // top-left corner.
        int xpos = mScreenSaverPoints[minutes][0] - getWidth() / 2;
        int ypos = mScreenSaverPoints[minutes][1] - getHeight() / 2;
        
        setPosition(xpos,ypos);
        invalidate();
    }
    
    
    /**
     * Shows a status icon only when it has at least one bitmap and sizes the pill to the wider of
     * the clock row and the icon row, plus 8-pixel side borders. It then positions the children
     * and ends with updatePoints, because the circle radius depends on the new height.
     */
    private final void resize()
    {
        boolean soundIconVisible = mSoundStatus.bitmapCount() > 0;
        boolean pendingIconVisible = mPendingStatus.bitmapCount() > 0;
        mSoundStatus.setVisible(soundIconVisible);
        mPendingStatus.setVisible(pendingIconVisible);
        
        int pendingWidth = pendingIconVisible ? mPendingStatus.getWidth() : 0;
        int soundWidth = soundIconVisible ? mSoundStatus.getWidth() : 0;
        int pendingHeight = pendingIconVisible ? mPendingStatus.getHeight() : 0;
        
        mClockView.updateTime();
        
        int topWidth = mClockView.getWidth();
        // HORIZONTAL_SPACING is counted once here whatever icons are visible, and each visible
        // icon adds 2 more pixels below. Example: battery 20, sound 10 and no pending gives 10 + 2
        // + 20 = 32; with a narrower clock that is 32 + 16 = 48, then 50 after the sound icon's 2.
        int bottomWidth = pendingWidth + soundWidth + HORIZONTAL_SPACING + mBatteryStatus.getWidth();
        int bottomHeight = Math.max(pendingHeight, mBatteryStatus.getHeight());
        int width = Math.max(topWidth, bottomWidth) + LEFT_BORDER + RIGHT_BORDER;
        
        int height = mClockView.getHeight() + VERTICAL_SPACING + bottomHeight + BOTTOM_BORDER;
        
        if (soundIconVisible)
            width += 2;
        if (pendingIconVisible)
            width += 2;
        // resize ourselves
        setSize(width, height);
        
        // place the subviews
        mClockView.setPosition((width - mClockView.getWidth()) / 2, TOP_BORDER);
        // The battery sits at the right, LEFT_BORDER (equal to RIGHT_BORDER) pixels in from the
        // edge, with its bottom BOTTOM_BORDER above the pill's bottom.
        mBatteryStatus.setPosition(width - mBatteryStatus.getWidth() - LEFT_BORDER, height - mBatteryStatus.getHeight() - BOTTOM_BORDER);
        
        // status icons go to the left of the battery
        if (soundIconVisible) {
            // Icons chain leftward from the battery: sound next to it and pending left of sound,
            // or pending next to the battery when sound is hidden.
            Layout.positionToLeft(mSoundStatus, mBatteryStatus, HORIZONTAL_SPACING);
            if (pendingIconVisible)
                Layout.positionToLeft(mPendingStatus, mSoundStatus, HORIZONTAL_SPACING);
        } else if (pendingIconVisible) {
            Layout.positionToLeft(mPendingStatus, mBatteryStatus, HORIZONTAL_SPACING);
        }
        
        // Both icons get the same bottom edge, one pixel above the line left by BOTTOM_BORDER,
        // whether or not they are visible.
        mPendingStatus.setBottom(height - BOTTOM_BORDER - 1);
        mSoundStatus.setBottom(height - BOTTOM_BORDER - 1);
        
        updatePoints();
    }
    
    
    /**
     * Fills the pill as a rounded rectangle over its whole bounds before painting children, so the
     * clock and icons draw on top.
     */
    public void paint(Pen pen)
    {
        Rect bounds = getBounds();
        
        pen.setColor(PILL_COLOR);
        pen.fillRoundRect(bounds, PILL_CORNER_SIZE, PILL_CORNER_SIZE);
        
        paintChildren(pen);
    }
    
    
    /**
     * A change in a status view's bitmap count or size re-runs resize, so icon visibility and pill
     * width follow it; the event is consumed.
     */
    public boolean receiveEvent(Event event)
    {
        switch (event.type) {
          case SystemEventIds.PENDING_STATUS_VIEW_BITMAP_COUNT_CHANGED:
          case SystemEventIds.PENDING_STATUS_VIEW_SIZE_CHANGED:
            resize();
            return true;
          default:
            return super.receiveEvent(event);
        }
    }
    
    
    /**
     * Children are transparent so the pill fill shows behind them. Only the clock and battery are
     * shown here, and resize decides the status icons' visibility. The closing resize gives the
     * pill its first size and fills the point table.
     */
    public GenericScreenSaverModule()
    {
        super();
        
        // Must be allocated before the resize at the end of the constructor, which writes the
        // table through updatePoints.
        mScreenSaverPoints = new int[60][2];
        
        mClockView = new ClockView();
        mClockView.setTransparent(true);
        mClockView.setStyleFrameColor(0xDDDDDD);
        mClockView.setStyleColor(6, 0xffffff);
        addChild(mClockView);
        mClockView.show();
        
        // The two status views differ only in their first constructor argument, and both get this
        // module as their third.
        mPendingStatus = new PendingStatusView(0, 1, this);
        mPendingStatus.setTransparent(true);
        mPendingStatus.setStyleFrameColor(0xDDDDDD);
        mPendingStatus.setInChooser(true);
        addChild(mPendingStatus);
        
        mSoundStatus = new PendingStatusView(1, 1, this);
        mSoundStatus.setTransparent(true);
        mSoundStatus.setStyleFrameColor(0xDDDDDD);
        mSoundStatus.setInChooser(true);
        addChild(mSoundStatus);
        
        mBatteryStatus = new BatteryStatusView();
        mBatteryStatus.setTransparent(true);
        mBatteryStatus.setStyleFrameColor(0xDDDDDD);
        mBatteryStatus.setInChooser(true);
        addChild(mBatteryStatus);
        mBatteryStatus.show();
        
        resize();
    }
    
}
