/*
 * Gives every initialization callback an empty body, so a subclass overrides only the events it
 * cares about.
 */
package com.bralatro.jump.common.core.initialization;

public class BaseInitializationListener implements IInitializationListener {

	@Override
	public void userSignedOut() {
		// Empty default implementation
	}

	@Override
	public void userAuthenticated() {
		// Empty default implementation
	}

	@Override
	public void devicesInitialized() {
		// Empty default implementation		
	}	
}
