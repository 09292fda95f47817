/*
 * Lets a class fire start-up events tagged with the class whose registered listeners should
 * receive them.
 */
package com.bralatro.jump.common.core.initialization;

/**
 * Implemented by the classes that may fire start-up events through InitializationListenerManager.
 */
public interface InitializationEventSource {

	public void fireEvent(Class clazz, InitializationEvent event);
}
