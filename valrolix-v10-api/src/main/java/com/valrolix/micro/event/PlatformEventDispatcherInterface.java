package com.valrolix.micro.event;

/**
 * 
 * Vender Customize Program <br>
 * 
 * 
 */
public interface PlatformEventDispatcherInterface {

	/**
	 * Matches EventListener.receiveEvent, so a single method can implement both interfaces.
	 */
	void receiveEvent(int[] points, int param);

}
