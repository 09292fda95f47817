/*
 * Hands events from a Dispatcher thread to a test thread through a one-event slot. receiveEvent,
 * run by the dispatcher, blocks until the slot is empty and then fills it; getNextEvent blocks
 * until the slot is full, then takes the event and empties the slot. New starts the dispatcher
 * thread with this listener as its default.
 */
package danger.system;

import danger.app.Dispatcher;
import danger.app.Event;
import danger.app.Listener;

class TEST_Listener extends Listener {
  Thread	mThread;
  
  static TEST_Listener New(String descr) {
	Dispatcher d = new Dispatcher();
	TEST_Listener ret = new TEST_Listener(d);
	d.setDefaultListener(ret);
	ret.mThread = new Thread(d, descr);
	ret.mThread.start();
	return ret;
  }

  Event			mEvent;
  public boolean receiveEvent(Event e)
  {
	try {
	  synchronized (mInterlock) {
		while (mEvent != null)
		  mInterlock.wait();
	  }
	  
	  synchronized (this) {
		mEvent = e;
		this.notify();
	  }

	} catch (InterruptedException ex) {
	  // nothing
	}
	// An interrupted wait drops the event but still reports it as received.
	return true;
  }

  public Event getNextEvent()
  {
	try {
	  synchronized (this) {
		while (mEvent == null)
		  this.wait();
	  }

	  Event ret;

	  synchronized (mInterlock) {
		ret = mEvent;
		mEvent = null;
		mInterlock.notify();
	  }
	  return ret;
	} catch (InterruptedException ex) {
	  // Callers get null only after an interrupt.
	  return null;
	}
  }

  Object		mInterlock;

  private final void initInterlock() { mInterlock = new Object(); }

  public TEST_Listener(Dispatcher d) { super(d); initInterlock(); }
}
