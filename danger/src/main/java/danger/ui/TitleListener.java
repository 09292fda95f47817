package danger.ui;

import danger.app.Dispatcher;
import danger.app.Event;
import danger.app.Listener;
import danger.app.SystemEventIds;

/**
 * Internal class to listen for specific events received by the system's
 * title bar window.
 */
class TitleListener extends Listener
{
    /**
     * @see Listener#receiveEvent
     */
    public boolean receiveEvent(Event e)
    {
        // This event type is consumed here and never reaches Listener.receiveEvent.
        if (e.type == SystemEventIds.APPLICATION_NO_LONGER_UNRESPONSIVE) 
        {
            WindowManager.titleBarNoLongerUnresponsive();
            return true;
        }
        
        return super.receiveEvent(e);
    }
    
    /**
     * @param d the dispatcher for the listener to use.
     */
    public TitleListener(Dispatcher d)
    {
        super(d);
    }
}
