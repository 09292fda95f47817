package danger.app;

/**
Listeners send Events to other Listeners and are receivers
of Events sent by other Listeners.
 */
public class Listener {

    /**
    Process an Event that has been sent to this Listener.
    Applications do not call receiveEvent() direcly, instead call sendEvent()
    to have an Event queued for the correct recipient Listener
    to receive.
    This and receiveEventInternal determine which dispatch scheme was chosen when you
    created the dispatcher.
    If you return false, this Listener did not consume the Event, and another
    may be called to receive the Event.  If you return true, then your
    Listener consumed the Event and processing should stop.
    If the Event instance that was dispatch is a system owned instance,
    it may be immediately returned to the system's free list upon completion
    of receiveEvent.
     */
    public boolean receiveEvent(Event theEvent) {
        // By default nothing is consumed, so the event may go on to another Listener.
        return false;
    }

    /**
    This method is called if there was an error in the dispatching of event.
    An error can be generated as a result of an
    internal error (not enough memory, bad event data) while executing receiveEvent.
    If an exception is thrown out of receiveEvent, and this method returns true, the
    dispatcher will discard the event data.  If this method returns false, then the
    dispatcher will continue processing the event data and will attempt to
    redeliver the Event again.  Redelivery should only occur in the case
    where the Event has been successfully shipped between two instances and an
    Exception has been thrown.
     */
    public boolean eventProblem(Event theEvent, Throwable low) {
        // Delegates to this Listener's own dispatcher; a null dispatcher throws
        // NullPointerException.
        return mDispatcher.eventProblem(theEvent, low);
    }

    /**
      Sends an Event.
     */
    public final void sendEvent(Event theEvent) {
        // An event with no target is delivered to this Listener.
        if (theEvent.target == null) { //they were silly and forgot to set the target!
            theEvent.target = this;
        }

        // Use the target's dispatcher, in case the target is in another app
        theEvent.target.mDispatcher.sendEvent(theEvent);
    }
    /**
     * Same targeting rule as sendEvent, but queued through the target dispatcher's low-priority
     * path.
     */
    public final void sendLowPriorityEvent(Event theEvent) {
        if (theEvent.target == null) {
            theEvent.target = this;
        }
        theEvent.target.mDispatcher.sendLowPriorityEvent(theEvent);
    }

    /**
      Overloaded method for sending an Event.  We cannot overload the method that
      takes a Event instance since it will be ambiguous with the Event(int, int, int, Object)
      constructor.
      @param type The type of the event.  These are system defined so please use one of the predefined
      system types.
      @param what The command that this Event communicates.
      @param target The data value that this Event carries.
      @param extra The extra object that this Event is to send.
     */
    public final void sendEvent(int type, int what, int target, Object extra) {
        // target is always this
        sendEvent(mDispatcher.event(this, type, what, target, extra));
    }
    
    /**
     * These overloads build the event through this Listener's dispatcher, with this Listener as
     * the target.
     */
    public final void sendEvent(int type, int what, int target) {
        // target is always this
        sendEvent(mDispatcher.event(this, type, what, target));
    }
    
    public final void sendEvent(int type, int what) {
        sendEvent(mDispatcher.event(this, type, what));
    }
    
    public final void sendEvent(int type) {
        sendEvent(mDispatcher.event(this, type));
    }

    /**
    cancel all events that this Listener has sent that match the type and the what values.
     */
    public final void cancelEvents(int type, int what) {
        // Goes only to this Listener's own dispatcher, not to the dispatchers of targets in other
        // apps.
        mDispatcher.cancelEvents(type, what);
    }

    /**
     * Run one event, making sure that it is for our thread, and return true.  If there is more known
     * mail in our thread, this method returns false (will not block).
     */
    public final boolean childEventPump() {
        return mDispatcher.childRun();
    }

    public final boolean childEventPumpDone() {
        return mDispatcher.childRunDone();
    }

    public final boolean isDispatchingThread() {
        return mDispatcher.isDispatchingThread();
    }

    /**
    Per thread dispatching only.
    INTERNAL USE ONLY.  Application programmers are expected to implement receiveEvent
    rather than receiveEventInternal.
    Depending on how you configured this Listener,
    receiveEventInternal is called _before_ receiveEvent, thus providing an opportunity for
    an Event to be processed before being received by the recipient.
     */
    protected boolean receiveEventInternal(Event theEvent) {
        return false;
    }

    /**
    Can be used to set the event dispatcher.  This should ONLY be used in one very special proxy occassion where the
    proxy has no thread or dispatcher of its own but wants to impose a dispatcher on anyone that uses this proxy.
     */
    void setDispatcher(Dispatcher nd) {
        // A null dispatcher is warned about but still stored. Later calls that use this Listener's
        // dispatcher then throw NullPointerException.
        if (nd == null)
            System.err.println("WARNING: Listener (" + this + ") has null dispatcher");
        mDispatcher = nd;
    }

    // Convenience
    Dispatcher getDispatcher() {
        return mDispatcher;
    }

    public Listener() {
        this(null);
    }

    public Listener(Dispatcher d) {
        if (d != null) {
            mDispatcher = d;
        } else {
            // With no dispatcher given, uses the current application's. If there is no current
            // app, the NullPointerException is caught and the Listener is left without a
            // dispatcher; no other exception is caught.
            try {
                mDispatcher = (Application.getCurrentApp()).getDispatcher();
            } catch(NullPointerException t) {
                System.err.println("WARNING: Listener (" + this + ") has null dispatcher");
                mDispatcher = null;
            }
        }
    }

    /**
     * doAutoAdd is ignored, and the dispatcher stays null until setDispatcher is called.
     */
    Listener(boolean doAutoAdd) { //internal constructor
        mDispatcher = null;
    }
    private Dispatcher mDispatcher;

}
