/*
 * Four callbacks, each given the IJumpEvent: a jump starting and finishing, and a reference or a
 * target being created.
 */
package com.bralatro.jumpdesktop.platform.internal.base.events;

/**
 * Told of the jump platform's events (register through IJumpPlatform.addJumpEventListener).
 */
public interface IJumpEventListener {

	public void jumpStrated(IJumpEvent jumpEvent);

	public void jumpFinished(IJumpEvent jumpEvent);

	public void referenceCreated(IJumpEvent jumpEvent);

	public void targetCreated(IJumpEvent jumpEvent);
}
