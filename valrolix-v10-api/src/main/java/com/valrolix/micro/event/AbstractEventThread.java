/*
 * An abstract Thread subclass holding a Vector, an id and an int array; its concrete methods have
 * empty bodies, so run returns at once.
 */
package com.valrolix.micro.event;

import java.util.Vector;

/**
 * 
 * Vender Customize Program<br>
 * 
 * 
 */
public abstract class AbstractEventThread extends Thread {

	protected Vector _listeners;
	protected int _id;
	protected int[] _event;

	/**
	 * The id argument is not stored in _id.
	 */
	public AbstractEventThread(final int id) {}

	public void run() {}

	public static void debugEvent(final int[] event, final int id) {}

	protected abstract int initEventQueue();

	public void startThread() throws IllegalThreadStateException {}

	public void addEventListener(final EventListener listener) {}

	public void removeEventListener(final EventListener listener) {}

	protected void fireEvent(final int[] id, final int code) {}
}
