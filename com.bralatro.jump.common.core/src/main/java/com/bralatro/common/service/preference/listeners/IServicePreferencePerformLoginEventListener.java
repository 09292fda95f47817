/*
 * Listener type for a login request; implementations are picked from the listeners contributed to
 * the service preference extension point.
 */
package com.bralatro.common.service.preference.listeners;

/**
 * Told when the user has entered new credentials and the login should be performed.
 */
public interface IServicePreferencePerformLoginEventListener extends IServicePreferenceEventListener {

	public void handleEvent();
}
