package com.bralatro.common.service.preference.listeners;

/**
 * A listener to service preference events, contributed through the extension point
 * com.bralatro.jump.common.core.servicePreferenceEventListeners.
 */
public interface IServicePreferenceEventListener {
}
