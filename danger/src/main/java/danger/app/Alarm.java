/*
 * Keeps active alarms in one static Vector that serves both as the registry and as the monitor
 * that the dispatcher thread sleeps on. activate and resetWake notify that monitor, so a sleeping
 * waitForNextAlarm wakes up and recomputes its timeout. forceProcessAlarms removes due alarms
 * under the lock and delivers their events after releasing it.
 */
package danger.app;

import danger.system.Hardware;

import java.util.Vector;

/**
 * A wake-up call inSeconds from now, on the device's clock (Hardware.getAbsoluteTime): when due,
 * the target gets EVENT_ALARM (-27) with the alarm's data and argument. Alarms also wake the
 * device from sleep. The system application's AlarmDispatcher thread fires them.
 */
public class Alarm
{
	/**
	 * Every read or write of a wake time, and every wait, synchronizes on this list.
	 */
	private static final Vector sActive = new Vector();

	private final Listener mTarget;
	private final int mData;
	private final Object mArgument;
	/**
	 * Absolute seconds on the device clock. Created at 1000 with 30 seconds, an alarm is due at
	 * 1030.
	 */
	private int mWakeTime;

	public Alarm(int inSeconds, Listener inTarget)
	{
		this(inSeconds, inTarget, 0, null);
	}

	/**
	 * The wake time is fixed here, but the alarm does nothing until activate() puts it in the
	 * active list.
	 */
	public Alarm(int inSeconds, Listener inTarget, int inData, Object inArgument)
	{
		mTarget = inTarget;
		mData = inData;
		mArgument = inArgument;
		mWakeTime = Hardware.getAbsoluteTime() + inSeconds;
	}

	public void activate()
	{
		synchronized (sActive) {
			// Activating an alarm twice never lists it twice, but the waiting thread is still
			// notified.
			if (!sActive.contains(this))
				sActive.addElement(this);
			sActive.notifyAll();
		}
	}

	public void deactivate()
	{
		synchronized (sActive) {
			sActive.removeElement(this);
		}
	}

	/** Moves the wake time to inSeconds from now. */
	public void resetWake(int inSeconds)
	{
		synchronized (sActive) {
			// A fired alarm has already left the active list, so resetWake alone does not re-arm
			// it; activate must follow.
			mWakeTime = Hardware.getAbsoluteTime() + inSeconds;
			sActive.notifyAll();
		}
	}

	/** The absolute time the earliest active alarm is due, or -1 when none is. */
	public static int getNextAlarmTime()
	{
		synchronized (sActive) {
			int next = -1;
			for (int i = 0; i < sActive.size(); i++) {
				int t = ((Alarm) sActive.elementAt(i)).mWakeTime;
				// The first alarm is always taken because next starts at -1. Wake times 1030 and
				// 1010 give 1010.
				if (next < 0 || t < next)
					next = t;
			}
			return next;
		}
	}

	/** Fires the alarms that are due now. */
	public static void forceProcessAlarms()
	{
		Vector due = new Vector();
		synchronized (sActive) {
			int now = Hardware.getAbsoluteTime();
			// Walking backwards lets removeElementAt run without skipping an element. Inserting at
			// index 0 keeps the due alarms in their original order.
			for (int i = sActive.size() - 1; i >= 0; i--) {
				Alarm a = (Alarm) sActive.elementAt(i);
				if (a.mWakeTime <= now) {
					sActive.removeElementAt(i);
					due.insertElementAt(a, 0);
				}
			}
		}
		// Events go out after the lock is released, so a target's handling never runs while
		// sActive is held.
		for (int i = 0; i < due.size(); i++) {
			Alarm a = (Alarm) due.elementAt(i);
			a.mTarget.sendEvent(new Event(a.mTarget, EventType.EVENT_ALARM, 0, a.mData, a.mArgument));
		}
	}

	/** Waits until an alarm may be due (at most inMaxMillis ms). */
	static void waitForNextAlarm(long inMaxMillis) throws InterruptedException
	{
		synchronized (sActive) {
			// This nested lock on sActive is allowed because Java monitors are reentrant.
			int next = getNextAlarmTime();
			long wait = inMaxMillis;
			if (next >= 0)
				wait = Math.min(wait, Math.max(1, (next - Hardware.getAbsoluteTime()) * 1000L));
			// Waiting releases sActive, so activate and resetWake can take it and notify.
			sActive.wait(wait);
		}
	}
}
