/*
 * Timer tied to a Canvas and an id, with static natives that create, start, stop, dispose and
 * query timers by int id. The static fireTimerEvent receives only an int id. The timers Hashtable
 * is one table shared by every instance.
 */
package com.ixvano.ui;

import com.ixvano.util.TimeKeeper;

import java.util.Hashtable;

public final class ShortTimer implements TimeKeeper {
	Canvas canvas;
	/**
	 * The caller's id and real_id are kept as separate fields, and createTimer returns an int of
	 * its own.
	 */
	private int id;
	private int real_id;
	private int time;
	private boolean repeat;
	private boolean disposed = false;
	/**
	 * Hashtable methods are synchronized, so single puts and gets from different threads do not
	 * corrupt the shared table.
	 */
	static Hashtable timers = new Hashtable();

	protected ShortTimer() {
	}

	ShortTimer(Canvas c, int id, int ms, boolean repeat) {
	}

	public static ShortTimer getShortTimer(Canvas c, int id, int ms,
			boolean repeat) {
		return null;
	}

	public void start() {
	}

	public void stop() {
	}

	public void dispose() {
	}

	public int getResolution() {
		return 0;
	}

	static void fireTimerEvent(int id) {
	}

	private static native int createTimer();

	private static native void startTimer(int id, int ms, boolean repeat);

	private static native void stopTimer(int id);

	private static native void disposeTimer(int id);

	private static native int getResolution0();

	private static native int getTimerStatus(int id);
}
