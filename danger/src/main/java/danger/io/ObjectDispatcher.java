/*
 * Wraps one Listener and posts each object to it as an Event whose target is that same listener.
 */
package danger.io;

import danger.app.Event;
import danger.app.Listener;

/** Hands the objects of one class id to the listener registered for them (NetworkObject). */
class ObjectDispatcher
{
    /** the general network event */
    static final int NETWORK_EVENT = -1;

    private final Listener mListener;

    ObjectDispatcher(Listener inListener)
    {
        mListener = inListener;
    }

    /** Sends inObject to the listener as event -1; false when there is no listener. */
    boolean dispatch(Object inObject)
    {
        // A registration made with a null listener makes dispatch report false.
        if (mListener == null)
            return false;
        mListener.sendEvent(new Event(mListener, NETWORK_EVENT, 0, 0, inObject));
        return true;
    }
}
