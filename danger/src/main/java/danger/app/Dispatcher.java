package danger.app;

import danger.system.SystemTimer;

import java.lang.ref.WeakReference;
import java.util.Vector;

/**
 * The <code><b>Dispatcher</b></code> class implements message queues and
 * event dispatching.  In most cases you shouldn't have to deal with this
 * class directly since it is managed by your <code>Application</code>.
 * <p>
 * Each dispatcher is a kind of event pump.  A thread sits in the
 * dispatcher's <code>run</code> method alternately waiting for and processing
 * events.  Your program can post events to a dispatcher's (internal) queue,
 * to be processed at a later time by the dispatching thread.
 * <p>
 * After an event is dequeued by the dispatcher thread, it is delivered via
 * the <code>receiveEvent</code> method to an instance of a class implementing
 * the <code><b>Listener</b></code> interface.  Events without a target are
 * delivered to the default listener.
 * <p>
 * All events delivered to listeners are delivered asynchronously.  Using a
 * listener in the style of a callback, your program can decide when to
 * process an event and how to communicate back to the original thread.
 * <p>
 * The dispatcher supports recursive dispatching loops.  On the dispatching
 * thread, <code>childRun()</code> runs a nested dispatch loop which keeps
 * going until <code>childRunDone()</code> is called.  The nested loop
 * dispatches every event in this dispatcher's queues, not only the ones
 * for the listener that started it.
 *
 * @see Listener
 */

public class Dispatcher implements Runnable
{
	private static final boolean mDebug = false;
	private Thread mThread;
	/**
	 * Sentinel of the circular, doubly linked normal queue, which is empty when next points back
	 * to it. This object is also the one lock for both queues, the timer list and the event cache,
	 * and the only monitor the loop waits on.
	 */
	private Event mQueue;
	/**
	 * Free list of recycled events, linked through next and capped at 10.
	 */
	private Event mCache;
	private int mCacheCount;
	private boolean mAbort;
	/**
	 * Sentinel of the timer list, kept sorted by wake time with the earliest first.
	 */
	private TimerNode mTimers;
	private Listener mDefault;
	/**
	 * Raised by childRun and lowered only by childRunDone.
	 */
	private int mChildRunDepth;
	/**
	 * Low-priority queue laid out like mQueue. It is drained only when mQueue is empty and no
	 * timer is due.
	 */
	private Event mNiceQueue;

	/**
	 * Weak references, so registering never keeps a dispatcher alive. Cleared entries are pruned
	 * by anyActiveDispatchers.
	 */
	private static Vector sAllDispatchers = new Vector();

	/**
	 * Sets the default <code>Listener</code>.  Whenever the targeted
	 * <code>Listener</code> is <code>null</code> then the default is used.
	 *
	 * @param l The default <code>Listener</code>.
	 * @see Listener#getDispatcher
	 * @see Listener#receiveEventInternal
	 */
	public void setDefaultListener(Listener l)
	{
		mDefault = l;
	}

	/** @hide.
	 * Abort the event dispatcher.  The current thread or the current recursive
	 * dispatch loop will exit.
	 *
	 * @see #childRunDone
	 */
	public void abort()
	{
		synchronized (mQueue) {
			mAbort = true;
			mQueue.notify();
		}
	}

	public final void sendEvent(int type, int what, int data, Object arg) {
		sendEvent(event(type, what, data, arg));
	}

	public final void sendEvent(int type, int what, int data) {
		sendEvent(event(type, what, data));
	}

	public final void sendEvent(int type, int what) {
		sendEvent(event(type, what));
	}

	public final void sendEvent(int type) {
		sendEvent(event(type));
	}

	/**
	 * Sends an event to the dispatcher's internal message queue.  The
	 * dispatcher will sooner or later process the event and deliver it to the
	 * appropriate target.
	 * <p>
	 * Event instances are added in order to the dispatcher's queue.
	 *
	 * @param e The event to send
	 * @see Event
	 */
	public final void sendEvent(Event e)
	{
		sendEventToQueue(e, mQueue);
	}

	public final void sendLowPriorityEvent(Event e) {
		sendEventToQueue(e, mNiceQueue);
	}

	/**
	 * Every queue uses the mQueue lock and monitor, so a low-priority send also notifies through
	 * mQueue.
	 */
	private final void sendEventToQueue(Event e, Event queue)
	{
		try {
			if (e.sent)
				throw new RuntimeException("Event instances can only be sent once");
		} catch (NullPointerException ex) {
			ex.printStackTrace();
			return;
		}
		Listener target = e.target;
		if (target != null && target.getDispatcher() != this)
			throw new RuntimeException("Called Dispatcher.sendEvent with another Dispatcher's events");
		// Marked before any merge, so an event folded into a pending one still cannot be sent
		// again.
		e.sent = true;
		synchronized (mQueue) {
			/* only one pending event of this type is kept in the queue */
			if (-34069 == e.type) {
				Event q = queue.next;
				while (q != queue) {
					if (-34069 == q.type) {
						// The new event is dropped and the earlier one keeps its place.
						return;
					}
					q = q.next;
				}
			}
			try {
				int t = e.type;
				// Consecutive widget up/down events with what == WHAT_SEQUENCE_STOPPED fold into
				// the last queued one, whose data counts the extras. The new event's own data is
				// ignored. Example: a pending UP with data 0 reaches 2 after two more UPs, then 1
				// after a DOWN.
				if (queue.prev != queue &&
				    e.what == EventType.WHAT_SEQUENCE_STOPPED &&
				    queue.prev.what == EventType.WHAT_SEQUENCE_STOPPED &&
				    (t == EventType.EVENT_WIDGET_DOWN || t == EventType.EVENT_WIDGET_UP) &&
				    (queue.prev.type == EventType.EVENT_WIDGET_DOWN ||
						queue.prev.type == EventType.EVENT_WIDGET_UP)) {
					if (e.type == queue.prev.type) queue.prev.data++;
					else if (--queue.prev.data < 0) {
						/* the opposite event cancelled the pending one: drop it */
						queue.prev = queue.prev.prev;
						queue.prev.next = queue;
					}
				} else {
					// Append at the tail. The loop waits only on mQueue, so it is notified
					// whichever queue was used.
					e.prev = queue.prev;
					e.next = queue;
					e.prev.next = e;
					queue.prev = e;
					mQueue.notify();
				}
			} catch (RuntimeException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * The <= 0 test places a timer after any with the same wake time, so equal timers fire in
	 * insertion order. The loop calls this while already holding mQueue, which is reentrant.
	 */
	private final void insert(TimerNode tn)
	{
		synchronized (mQueue) {
			TimerNode n = mTimers;
			while (n.next != mTimers && n.next.wake.compareTo(tn.wake) <= 0) {
				n = n.next;
			}
			tn.prev = n;
			tn.next = n.next;
			n.next.prev = tn;
			n.next = tn;
			// Lets a loop waiting for a later timer recompute its wait.
			mQueue.notify();
		}
	}

	/**
	 * The eventProblem method is called when an exception occurs while
	 * dispatching an event.  Currently, this method will print out a simple
	 * message and stack trace, and will return true.
	 * <p>
	 * Returning true from eventProblem causes the Dispatcher to continue
	 * processing messages.  Returning false halts executing the dispatch
	 * loop within the current thread (kills the current thread if no
	 * childRun'ing loops are active, else just the current childRun
	 * loop).
	 *
	 * @param event The event causing the exception.
	 * @param ex The exception
	 *
	 */
	public final boolean eventProblem(Event event, Throwable ex) {
		if (ex instanceof ThreadDeath) {
			return false;
		}
		System.err.println(""+this+": while processing event: "+event);
		System.err.println(""+this+": caught exception:");
		ex.printStackTrace();
		return true;
	}

	/**
	 * Runs a nested loop on the dispatching thread until it is aborted. It is refused from other
	 * threads or while an abort is pending. Clearing mAbort afterwards lets the enclosing loop go
	 * on.
	 */
	public boolean childRun() {
		if (!isDispatchingThread() || mAbort) {
			return false;
		}
		mChildRunDepth++;
		run();
		mAbort = false;
		return true;
	}

	/**
	 * Ends the innermost nested loop. It is refused from other threads or when none is open.
	 */
	public boolean childRunDone() {
		if (!isDispatchingThread() || 0 >= mChildRunDepth) {
			return false;
		}
		abort();
		mChildRunDepth--;
		return true;
	}

	/** @see #childRun */
	public boolean isDispatchingThread() {
		return Thread.currentThread() == mThread;
	}

	/**
	 * The heart of the dispatcher.  This method does not return until
	 * abort() is called, due to system shutdown, or the dispatcher's
	 * thread being stopped.
	 */
	public void run()
	{
		// e carries an event from the locked half of one pass to the unlocked half of the next.
		// Listeners therefore run without holding mQueue, and other threads can keep sending.
		Event e = null;
		main:
		for (mThread = Thread.currentThread( ) ; ; )
		try {
			/*
			 * LOCK INVAR
			 */
			synchronized (mQueue) {
				if (mAbort) break main;
			}
			/*
			 * FREE INVAR
			 */
			if (e != null) {
				dispatchEvent(e);
				// Reached only when delivery returned normally. An event whose listener threw is
				// not recycled.
				recycleEvent(e);
				e = null;
			}
			/*
			 * LOCK INVAR
			 */
			synchronized (mQueue) {
				// Order is normal queue, then a due timer, then the low-priority queue. Steady
				// normal traffic therefore delays both timers and low-priority events.
				if (mQueue.next != mQueue) {
					e = mQueue.next;
					e.next.prev = e.prev;
					e.prev.next = e.next;
					e.next = null;
					e.prev = null;
				} else if (mTimers.next != mTimers) {
					if (mTimers.next.wake.hasExpired())
					{
						TimerNode n = mTimers.next;
						e = event(n.target, EventType.EVENT_TIMER);
						e.argument = n.context;
						e.data = n.data;
						n.prev.next = n.next;
						n.next.prev = n.prev;
						n.next = null;
						n.prev = null;
						if (n.repeats) {
							// The next wake counts from when this one is taken, so lateness is not
							// made up.
							n.wake.setTimeout(n.delay);
							insert(n);
						} else {
							n.active = false;
						}
						n = null;
					} else if (mNiceQueue.next != mNiceQueue) {
						e = mNiceQueue.next;
						e.next.prev = e.prev;
						e.prev.next = e.next;
						e.next = null;
						e.prev = null;
					} else {
						// Sleeps only until the earliest timer is due, and any notify ends the
						// wait early. A value of 0 or less means the timer just became due, so the
						// loop goes round at once.
						int waitTime = mTimers.next.wake.timeToExpiration();
						if (waitTime > 0) try {
							mQueue.wait(waitTime);
						} catch (InterruptedException ex) {
						}
					}
				} else if (mNiceQueue.next != mNiceQueue) {
					e = mNiceQueue.next;
					e.next.prev = e.prev;
					e.prev.next = e.next;
					e.next = null;
					e.prev = null;
				} else {
					// Checked again under the lock so an abort since the top check is not missed
					// before waiting.
					if (mAbort) break main;
					mQueue.wait();
				}
			}
			/*
			 * FREE INVAR
			 */
		} catch (Throwable ex) {
			/*
			 * onto the next event...
			 */
			boolean abortLoop = false;
			try {
				// With no event, the failure happened outside delivery, so no eventProblem is
				// consulted.
				if (e == null) {
					System.err.println(""+this+": internal dispatcher exception:");
					ex.printStackTrace();
				} else if (mDefault == null) {
					abortLoop = !eventProblem(e, ex);
				} else {
					abortLoop = !mDefault.eventProblem(e,ex);
				}
			} catch (Throwable ex2) {
				System.err.println(""+this+": exception while handling exception:");
				ex2.printStackTrace();
				abortLoop = true;
			}
			e = null;
			if (abortLoop) {
				mAbort = true;
			}
		}
	}

	/**
	 * Tries receiveEventInternal, then receiveEvent; true from either ends delivery. With no
	 * target and no default listener the call throws, and run's handler reports it.
	 */
	private final void dispatchEvent(Event e)
	{
		if (e.target == null)
			e.target = mDefault;
		if ((e.type == EventType.EVENT_WIDGET_DOWN || e.type == EventType.EVENT_WIDGET_UP)
		    && e.what == EventType.WHAT_SEQUENCE_STOPPED && e.data > 0) {
			// data counted the extra events, so adding one gives the total. Example: three merged
			// UPs carry data 2 and are offered once, as a group with data 3 and what
			// EVENT_KEY_META.
			e.data++;
			e.what = EventType.EVENT_KEY_META;
			if (e.target.receiveEventInternal(e)) return;
			if (e.target.receiveEvent(e)) return;
			/* not handled as a group: split it into single events at the head of the queue */
			synchronized (mQueue) {
				// data - 1 copies go to the head of mQueue, ahead of anything pending, and one
				// more is delivered below.
				for (int i = 0; i < e.data - 1; i++) {
					Event event = event(e);
					event.what = EventType.WHAT_SEQUENCE_STOPPED;
					event.data = 0;

					event.next = mQueue.next;
					event.prev = mQueue;
					event.next.prev = event;
					event.prev.next = event;
				}
			}
			e = event(e);
			e.what = EventType.WHAT_SEQUENCE_STOPPED;
			e.data = 0;
		}
		try {
			if (e.target.receiveEventInternal(e)) return;
			if (e.target.receiveEvent(e)) return;
		} finally {
			// Runs whether the event was handled, ignored or threw. Failures while completing,
			// including a wrong argument type, are swallowed.
			if (e.type == EventType.EVENT_MESSAGE) try {
				IPCIncoming in = (IPCIncoming) e.argument;
				if (in.autoComplete()) in.complete();
			} catch (Throwable t) {
			}
		}
	}

	/**
	 * No effect on an active timer, whose delay is not restarted. The SystemTimer is created on
	 * first start.
	 */
	void startTimer(TimerNode t)
	{
		synchronized (mQueue) {
			if (!t.active) {
				t.active = true;
				if (t.wake == null) t.wake = new SystemTimer(t.delay);
				else t.wake.setTimeout(t.delay);
				insert(t);
			}
		}
	}

	void stopTimer(TimerNode t)
	{
		synchronized (mQueue) {
			if (t.active) {
				t.active = false;
				t.prev.next = t.next;
				t.next.prev = t.prev;
				t.next = null;
				t.prev = null;
			}
		}
	}

	/**
	 * An event the loop has already taken is still delivered. Removed events are not recycled.
	 */
	void cancelEvents(int type, int what)
	{
		cancelEventsFromQueue(type, what, mQueue);
		cancelEventsFromQueue(type, what, mNiceQueue);
	}

	private final void cancelEventsFromQueue(int type, int what, Event queue)
	{
		synchronized (mQueue) {
			Event e = queue.next, n;
			while (e != queue) {
				// Saved first because unlinking clears e.next.
				n = e.next;
				if (e.type == type && e.what == what) {
					e.prev.next = e.next;
					e.next.prev = e.prev;
					e.next = null;
					e.prev = null;
				}
				e = n;
			}
		}
	}

	/** @hide.
	 * Test if there are any active Dispatcher instances, i.e. Dispatchers
	 * which are not aborted and still have queued events.  Not guaranteed to
	 * be completely accurate, in the case of abort() calls and other uncommon
	 * states.
	 */
	public static boolean anyActiveDispatchers()
	{
		// Lock order is the registry first, then each dispatcher's mQueue. Walking backwards lets
		// cleared entries be removed without skipping any.
		synchronized (sAllDispatchers) {
			int n = sAllDispatchers.size();
			WeakReference wr;
			Dispatcher d;
			for (int i = n - 1; i >= 0; i--) {
				wr = (WeakReference) (sAllDispatchers.elementAt(i));
				d = (Dispatcher) wr.get();
				if (d != null) {
					synchronized (d.mQueue) {
						// An aborted dispatcher counts as inactive even with queued events.
						// Pending timers are not counted.
						if (d.mAbort) { }
						else if (d.mQueue.next != d.mQueue) return true;
						else if (d.mNiceQueue.next != d.mNiceQueue) return true;
					}
				} else {
					sAllDispatchers.removeElementAt(i);
				}
			}
			return false;
		}
	}

	/**
	 * Creates a new event bound to the current Dispatcher
	 *
	 * @param target The target Listener
	 * @param type One of the event types
	 * @param what A new optional sub-event id
	 * @param data Some numeric data for the event
	 * @param modifiers User modifiers like SHIFT, META, etc.
	 * @param timeStamp Optional time stamp for the event
	 * @param argument Some opaque data for the benefit of the receiver
	 */
	public Event event(Listener target, int type, int what, int data, int modifiers, int timeStamp, Object argument)
	{
		Event e = newOrRecycledEvent();
		e.init(target, type, what, data, modifiers, timeStamp, argument);
		return e;
	}

	/**
	 * Creates a new event bound to the current Dispatcher
	 *
	 * @param target The target Listener
	 * @param type One of the event types
	 * @param what A new optional sub-event id
	 * @param data Some numeric data for the event
	 * @param argument Some opaque data for the benefit of the receiver
	 */
	public Event event(Listener target, int type, int what, int data, Object argument)
	{
		Event e = newOrRecycledEvent();
		e.init(target, type, what, data, argument);
		return e;
	}

	/**
	 * Creates a new event bound to the current Dispatcher
	 *
	 * @param target The target Listener
	 * @param type One of the event types
	 * @param what A new optional sub-event id
	 * @param data Some numeric data for the event
	 * @param modifiers User modifiers like SHIFT, META, etc.
	 */
	public Event event(Listener target, int type, int what, int data, int modifiers)
	{
		Event e = newOrRecycledEvent();
		e.init(target, type, what, data, modifiers);
		return e;
	}

	/**
	 * Creates a new event
	 *
	 * @param type One of the event types
	 * @param what A new optional sub-event id
	 * @param data Some numeric data for the event
	 * @param argument Some opaque data for the benefit of the receiver
	 */
	public Event event(int type, int what, int data, Object argument)
	{
		Event e = newOrRecycledEvent();
		e.init(type, what, data, argument);
		return e;
	}

	/**
	 * Creates a new event
	 *
	 * @param type One of the event types
	 * @param what A new optional sub-event id
	 * @param data Some numeric data for the event
	 */
	public Event event(int type, int what, int data)
	{
		Event e = newOrRecycledEvent();
		e.init(type, what, data);
		return e;
	}

	/**
	 * Creates a new event
	 *
	 * @param type One of the event types
	 * @param what A new optional sub-event id
	 */
	public Event event(int type, int what)
	{
		Event e = newOrRecycledEvent();
		e.init(type, what);
		return e;
	}

	/**
	 * Creates a new event
	 *
	 * @param type One of the event types
	 */
	public Event event(int type)
	{
		Event e = newOrRecycledEvent();
		e.init(type);
		return e;
	}

	/**
	 * Creates a new event with no fields set
	 */
	public Event event()
	{
		Event e = newOrRecycledEvent();
		e.init();
		return e;
	}

	/**
	 * Creates a new event ... see event()
	 *
	 * @param target The target Listener
	 * @param type One of the event types
	 * @param what A new optional sub-event id
	 * @param data Some numeric data for the event
	 */
	public Event event(Listener target, int type, int what, int data)
	{
		Event e = newOrRecycledEvent();
		e.init(target, type, what, data);
		return e;
	}

	/**
	 * Creates a new event ... see event()
	 *
	 * @param target The target Listener
	 * @param type One of the event types
	 * @param what A new optional sub-event id
	 */
	public Event event(Listener target, int type, int what)
	{
		Event e = newOrRecycledEvent();
		e.init(target, type, what);
		return e;
	}

	/**
	 * Creates a new event ... see event()
	 *
	 * @param target The target Listener
	 * @param type One of the event types
	 */
	public Event event(Listener target, int type)
	{
		Event e = newOrRecycledEvent();
		e.init(target, type);
		return e;
	}

	/** @hide
	 * Creates a new event based on a template event.
	 * @param orig The template event.
	 * @return The new event.
	 */
	public Event event(Event orig) {
		Event e = newOrRecycledEvent();
		e.init(orig);
		return e;
	}

	/*
	 * Event cache management...
	 */
	Event newOrRecycledEvent() {
		Event result;
		synchronized (mQueue) {
			if (0 == mCacheCount) {
				result = Event.makeBlankEvent();
			} else {
				result = mCache;
				mCache = result.next;
				mCacheCount--;
			}
		}
		return result;
	}

	void recycleEvent(Event e) {
		// Cleared so a cached or dropped event keeps no listener or argument reachable.
		e.target = null;
		e.argument = null;
		e.prev = null;
		synchronized (mQueue) {
			// Past 10 cached events, the event is left for the garbage collector.
			if (mCacheCount >= 10) {
				e.next = null;
			} else {
				e.target = null;
				e.argument = null;
				e.next = mCache;
				e.prev = null;
				mCache = e;
				mCacheCount++;
			}
		}
	}

	/**
	 * Constructs a Dispatcher.
	 */
	public Dispatcher() {
		// Each sentinel points at itself, which is how the loop and the senders recognise an empty
		// list.
		mQueue = Event.makeBlankEvent();
		mQueue.next = mQueue;
		mQueue.prev = mQueue;
		mNiceQueue = Event.makeBlankEvent();
		mNiceQueue.next = mNiceQueue;
		mNiceQueue.prev = mNiceQueue;
		mTimers = new TimerNode();
		mTimers.next = mTimers;
		mTimers.prev = mTimers;
		mCache = null;
		mCacheCount = 0;
		synchronized (sAllDispatchers) {
			sAllDispatchers.addElement(new WeakReference(this));
		}
	}

}
