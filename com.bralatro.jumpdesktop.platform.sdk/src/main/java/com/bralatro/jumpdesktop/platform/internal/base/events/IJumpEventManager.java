/*
 * The manager is itself a listener, so it receives the same callbacks it passes on. Events can
 * also be queued and flushed, and listeners added or removed, with a boolean result for each.
 */
package com.bralatro.jumpdesktop.platform.internal.base.events;

/**
 * Hands the platform's events on to the registered listeners.
 */
public interface IJumpEventManager extends IJumpEventListener {

	public void queueEvent(IJumpEvent event);

	public boolean addJumpEventListener(IJumpEventListener jumpEventListener);

	public boolean removeJumpEventListener(IJumpEventListener jumpEventListener);

	public void flush();
}
