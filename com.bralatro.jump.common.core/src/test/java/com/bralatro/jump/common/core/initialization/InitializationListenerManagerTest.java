/*
 * Checks that the listener manager replays a past event to a listener added later, only once even
 * though the event fired twice, and afterwards delivers new events normally. DeviceCache fires
 * through the shared manager instance, and both the events and the listener are keyed by
 * DeviceCache.class.
 */
package com.bralatro.jump.common.core.initialization;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class InitializationListenerManagerTest {

	static class DeviceCache implements InitializationEventSource {
		public void fireEvent(Class clazz, InitializationEvent event) {
			InitializationListenerManager.getInstance().fireEvent(clazz, event);
		}
	}

	static class CountingListener extends BaseInitializationListener {
		/**
		 * Counts the calls to devicesInitialized.
		 */
		int devicesInitialized;

		public void devicesInitialized() {
			devicesInitialized++;
		}
	}

	@Test
	public void lateListenerHearsThePastEventOnce() {
		DeviceCache cache = new DeviceCache();
		cache.fireEvent(DeviceCache.class, new InitializationEvent(cache, "devicesInitialized"));
		cache.fireEvent(DeviceCache.class, new InitializationEvent(cache, "devicesInitialized"));

		CountingListener listener = new CountingListener();
		// Adding the listener after two past events triggers a single replay, so the count is 1.
		InitializationListenerManager.getInstance().addListener(DeviceCache.class, listener);
		assertEquals(1, listener.devicesInitialized);

		cache.fireEvent(DeviceCache.class, new InitializationEvent(cache, "devicesInitialized"));
		// The new event is delivered directly, which takes the count to 2.
		assertEquals(2, listener.devicesInitialized);
	}
}
