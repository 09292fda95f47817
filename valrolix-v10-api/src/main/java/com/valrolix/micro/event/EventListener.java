package com.valrolix.micro.event;

/**
 * 
 * Vender Customize Program <br>
 * 
 * 
 */
public interface EventListener {
	/**
	 * Same signature as PlatformEventDispatcherInterface.receiveEvent, so one method can satisfy
	 * both interfaces.
	 */
	void receiveEvent(int[] points, int param);
}
