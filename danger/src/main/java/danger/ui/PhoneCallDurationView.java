package danger.ui;

import danger.app.Event;
import danger.app.SystemEventIds;

/**
 ** View for showing the duration of a phone call, as supplied by the
 ** NotificationManager.
 ** <p>
 ** The view is redrawn whenever the duration changes.
 **
 ** @see     danger.ui.NotificationManager#registerPhoneCallDurationListener
 */

public final class PhoneCallDurationView extends StatusView
{
    private String mDuration;
    
    /**
     ** Display the current duration of the phone call in the upper-right
     ** corner of the view. The background of the view is transparent.
     **
     ** @param pen the pen painting this view
     */
    
    public final void paint(Pen pen)
    {
        // Until the first update, and whenever no duration is supplied, nothing is drawn.
        if(mDuration == null) return;
        
        Font font = mStyle.getLabelFont(true);  // the bold font
        // The text is right-aligned, so x is negative if the text is wider than the view.
        int x     = mWidth - font.getWidth(mDuration);
        // Drawing the baseline at the ascent puts the text's top at y 0.
        int y     = font.getAscent();

        pen.setColor(mStyle.getTextColor(false));
        pen.setFont(font);
        pen.drawText(x, y, mDuration);
    }
    
    /**
     ** Intercept a few events before sending them on to the superclass.
     */
    
    public final boolean receiveEvent(Event event)
    {
        switch(event.type)
        {
            case SystemEventIds.NOTIFICATION_MANAGER_PHONE_CALL_DURATION_CHANGED:    // call duration changed
                update();
                break;
        }
        return super.receiveEvent(event);
    }
    
    /**
     ** Resize the view to fit the current label font, but do not invalidate.
     */
    
    private final void resize()
    {
        Font font = mStyle.getLabelFont(false);
        // The view is sized for an eight-character sample, so the duration text is measured
        // against that width.
        int  w    = font.getWidth("00:00:00");
        int  h    = font.getAscent() + font.getDescent();
        
        setSize(w, h);
    }
    
    /**
     ** Watch for changes in the style. 
     */
    
    protected final void onStyleChanged(int attrib)
    {
        switch(attrib)
        {
            // Only a label-font change affects the size.
            case 71:    // label font
                resize();
                break;
        }
    }
    
    /**
     ** Fetch the current duration and redisplay it.
     */
    
    private final void update()
    {
        mDuration = NotificationManager.getPhoneCallDuration();
        invalidate();
    }
    
    /**
     ** Make a new view for visualizing call duration.
     */
    
    public PhoneCallDurationView()
    {
        setAcceptFocus(false);
        NotificationManager.registerPhoneCallDurationListener(this);
        // Size is set first. update then fetches the text and invalidates.
        resize();
        update();
    }

}
