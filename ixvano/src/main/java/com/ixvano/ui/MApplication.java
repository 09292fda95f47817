/*
 * An abstract application base that adds four system event codes, 1 to 4, for mode change, wakeup
 * timer, clock tick and fold change, along with an overridable processSystemEvent(type, value).
 * The wakeup timer, clock tick, deactivate and sleep controls are final, so subclasses cannot
 * override them, and each has private static natives with matching names.
 */
package com.ixvano.ui;

public abstract class MApplication extends IApplication {
	public static final int MODE_CHANGED_EVENT = 1;
	public static final int WAKEUP_TIMER_EVENT = 2;
	public static final int CLOCK_TICK_EVENT = 3;
	public static final int FOLD_CHANGED_EVENT = 4;

	public void processSystemEvent(int type, int value) {
	}

	public final void setWakeupTimer(int duration) {
	}

	public final int getWakeupTimer() {
		return 0;
	}

	public final void resetWakeupTimer() {
	}

	public final void setClockTick(boolean use) {
	}

	public final void deactivate() {
	}

	public final void sleep() {
	}

	private static native void startTimer(int timeout);

	private static native void stopTimer();

	private static native int getWakeupTimer0();
	
	private static native void setClockTick0(boolean enabled);
	
	private static native void deactivate0();
	
	private static native void sleep0();
	
	private static native int getWakeupTimerResolution();
}
