/*
 * Declares a TimeKeeper with a settable interval, repeat flag and listener. It is backed by static
 * natives that create, stop, dispose and query a timer by int id.
 */
package com.ixvano.util;

public final class Timer implements TimeKeeper {
	public int getResolution() {
		return 0;
	}

	public void start() {
	}

	public void stop() {
	}

	public void dispose() {
	}

	public void setRepeat(boolean newRepeat) {
	}

	public void setTime(int newInterval) {
	}

	public void setListener(TimerListener newListener) {
	}

	private static native int getResolution0();

	/**
	 * Takes the interval and repeat flag and returns an int, the same type as the id field.
	 */
	private static native int createTimer(int interval, boolean repeat);

	private static native void stopTimer(int id);

	private static native void disposeTimer(int id);

	private static native int getTimerStatus(int id);

	/**
	 * Starts at -1, the same starting value as MediaSoundImpl's soundID.
	 */
	private int id = -1;

	private int interval;

	private boolean repeat;

	private TimerListener listener;

	protected boolean disposed = false;

}
