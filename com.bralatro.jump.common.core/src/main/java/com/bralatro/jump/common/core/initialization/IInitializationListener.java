/*
 * Callbacks for the three start-up events: the user signed out, the user authenticated, and the
 * devices were initialized.
 */
package com.bralatro.jump.common.core.initialization;

/**
 * Listener of the start-up events. InitializationListenerManager calls the method whose name is
 * the event type.
 */
public interface IInitializationListener {

	public void userSignedOut();

	public void userAuthenticated();

	public void devicesInitialized();
}
