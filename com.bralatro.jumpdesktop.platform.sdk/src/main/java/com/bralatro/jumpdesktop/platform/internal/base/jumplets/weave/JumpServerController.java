/*
 * Keeps the time of last activity, guarded by one lock. isStopped becomes true only after stop has
 * set a positive timeout and no ping has arrived for longer than that timeout.
 */
package com.bralatro.jumpdesktop.platform.internal.base.jumplets.weave;

/**
 * Published by the weaver process next to the weaver (cajo name "jumpWeaverControl"): stop(timeout)
 * lets the process end once it has been idle for that many milliseconds; ping() marks activity.
 */
public class JumpServerController {

	/**
	 * Zero means no stop has been requested, so isStopped stays false however long the process
	 * sits idle.
	 */
	private long idleTimeout = 0;
	private long lastActivity = System.currentTimeMillis();

	public synchronized void stop(long idleTimeoutMillis) {
		idleTimeout = idleTimeoutMillis;
		// Resetting the activity time here starts the idle window at the moment of the stop call.
		lastActivity = System.currentTimeMillis();
	}

	public synchronized void ping() {
		lastActivity = System.currentTimeMillis();
	}

	public synchronized boolean isStopped() {
		// Example: after stop(5000) at time T with no ping, the difference at T+5001 is 5001,
		// which exceeds 5000, so this returns true. A ping at T+3000 would push that point to
		// T+8001.
		return idleTimeout > 0 && System.currentTimeMillis() - lastActivity > idleTimeout;
	}
}
