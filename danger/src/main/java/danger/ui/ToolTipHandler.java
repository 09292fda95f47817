package danger.ui;

import danger.app.Event;
import danger.app.Listener;
import danger.app.Timer;

/**
 * This class is a helper class for ToolTipOwner implementers.  It handles a timer
 * for delaying the display of tool tips. 
 * See {@link danger.ui.ToolTipOwner}
 */

public class ToolTipHandler extends Listener
{
	private Timer mToolTipTimer;
	private ToolTipOwner mOwner;
        
	/**
     * This method will reset (or start) the timer on which the tooltip is
     * depending.  Call this method from your event-handling code when you want
     * to display a tooltip after a certain amount of time. 
     */
	public void resetTimer()
	{
		// The timer is created on first use. Later calls restart the existing timer from the full
		// TIP_DELAY_MS.
		if (mToolTipTimer == null) {
			mToolTipTimer = new Timer(ToolTipWindow.TIP_DELAY_MS, false, this);
                        mToolTipTimer.start();
        } else {
                    mToolTipTimer.resetDelay(ToolTipWindow.TIP_DELAY_MS);
		}
	}
        
	/**
     * Call this method when you want to stop the timer, for instance when
     * the user disengages your UI control.  This method does nothing if 
     * the timer has not been started. 
     */
	public void stopTimer()
	{
		if (mToolTipTimer != null) {
			mToolTipTimer.stop();
		}    
	}
	        
	/**
     * @exclude
     */    
	public boolean receiveEvent(Event e)
	{
		// Every event is reported as handled, but only this type shows the tip. mOwner must be
		// non-null by then.
		if (e.type == Event.EVENT_TIMER) {
			mOwner.showToolTip();
		}
		return true;
	}
        
	/**
     * The constructor needs a reference to the Control using the ToolTipHandler
     * so it can callback to show the tooltip.
	 */	
	public ToolTipHandler(ToolTipOwner owner)
	{
		super();
		mOwner = owner;
	}    
}
