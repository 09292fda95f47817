/*
 * Runs a Dispatcher on its own thread with this listener as its default, and passes events to
 * getNextEvent callers through the one-event slot mEvent. receiveEvent waits on mInterlock until
 * the slot is empty, stores a copy and notifies this; getNextEvent waits on this until the slot is
 * full, takes and clears it, then notifies mInterlock.
 */
package danger.internal;

import danger.app.Dispatcher;
import danger.app.Event;

public class TEST_Listener extends danger.app.Listener 
{
  Event mEvent;
  Thread mThread;
  Object mInterlock;

  public static TEST_Listener New(String threadName) 
    {
      TEST_Listener ret;
      Dispatcher dispatcher;

      dispatcher = new Dispatcher ();
      ret = new TEST_Listener (dispatcher);
      dispatcher.setDefaultListener (ret);
      // The listener is made the default before the thread starts, so the first dispatched event
      // already reaches it.
      ret.mThread = new Thread (dispatcher, threadName);

      ret.mThread.start ();

      return ret;
    }
  public boolean receiveEvent(danger.app.Event e) 
    {
      try 
        {
          synchronized(mInterlock) 
            {
              while (mEvent != null) 
                {
                  mInterlock.wait ();
                }
            }

          synchronized(this) 
            {
              mEvent = e;
              mEvent = new Event (e);

              notify (); // that mEvent != null
            }
        }
      catch (InterruptedException ex)
        {

        }
      // Returns true even after an interrupt; in that case the event was never stored.
      return true;
    }
  public Event getNextEvent() 
    {
      Event ret;
      danger.util.DEBUG.p("+TEST_Listener.getNextEvent");
      try 
        {
          synchronized(this) 
            {
              while (mEvent == null) 
                {                  
                  wait ();
                }
            }
          synchronized(mInterlock)
            {
              ret = mEvent;
              mEvent = null;

              mInterlock.notify (); // that mEvent == null
            }
        }
      catch (InterruptedException ex)
        {
          // An interrupted wait gives null instead of an event, so callers must check for null.
          return null;
        }
      danger.util.DEBUG.p("-TEST_Listener.getNextEvent");

      return ret;
    }
  private final void initInterlock() { mInterlock = new Object (); }
  /**
   * mInterlock is created here, before New starts the thread, because both receiveEvent and
   * getNextEvent lock on it.
   */
  public TEST_Listener(Dispatcher d) 
    { super (d);
    initInterlock ();
    }
}
