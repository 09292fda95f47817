package com.ixvano.util;

/**
 * The <code>Timer</code> class is a timer in which the event
 * occurs periodically or once after a specified time.
 */
public final class Timer implements TimeKeeper {
	/**
	 * id starts at -1, before createTimer has returned a timer id.
	 */
	private int id = -1;
	/**
	 * interval is in milliseconds, the unit setTime takes.
	 */
	private int interval;
	private boolean repeat;
	private TimerListener listener;
	/**
	 * Package-private, so other classes in this package can read whether the timer was disposed.
	 */
	boolean disposed = false;

	/**
	 * Gets a timer resolution and then returns resolution in milliseconds.
	 *
	 * @return resolutionTime [m sec] Timer resolution[milli-seconds]
	 */
	public int getResolution() {
		return 0;
	}

	/**
	 * Starts a timer and then begins the countdown operation
	 * to fire the event.<br>
	 * <br>
	 * When the countdown begins, a timer goes to the start
	 * state. When the countdown ends, it goes to the stop state.
	 * For non-repetitive timers, the event fires only once. For
	 * repetitive timers, the event fires repeatedly until
	 * the timer is stopped.
	 */
	public void start() {
	}

	/**
	 * Stops a timer and also stops the countdown. The stopped
	 * state cannot fire the event.
	 */
	public void stop() {
	}

	/**
	 * Releases the resource assigned to the Timer object.
	 */
	public void dispose() {
	}

	/**
	 * Sets whether to repeat a timer event.
	 * @param repeat true:Repeat false:OneShot
	 */
	public void setRepeat(boolean repeat) {
	}

	/**
	 * Sets the interval of a timer to the countdown value.
	 * @param milliSec Time[milli-seconds]
	 */
	public void setTime(int milliSec) {
	}

	/**
	 * Sets a listener for a timer event.
	 * @param listener Executor of your own timer event
	 */
	public void setListener(TimerListener listener) {
	}

	private static native int getResolution0();

	/**
	 * The native timer receives the interval and repeat flag when it is created.
	 */
	private static native int createTimer(int ms, boolean repeat);

	private static native void stopTimer(int id);

	private static native void disposeTimer(int id);

	/**
	 * Status is read by the int timer id, not by the Timer object.
	 */
	private static native int getTimerStatus(int id);
}
