/*
 * Declares a Runnable with one shared instance, three mutexes, two conditions built on the same
 * mutex, and fields named buffer, region, start, end and count. Each static method has an instance
 * counterpart named with a leading underscore. Those methods and run have empty bodies.
 */
package com.ixvano.ui;

/**
 * ScreenUpdater class.
 * <p/>
 * Handles screen update requests.
 */
class ScreenUpdater implements Runnable {
	private static ScreenUpdater instance = new ScreenUpdater();

	/**
	 * Returns null, not the instance created in the static field initializer.
	 */
	static ScreenUpdater getInstance() {
		return null;
	}

	private final Mutex mutex = new Mutex();
	private final Mutex paintlock = new Mutex();
	private final Mutex displaylock = new Mutex();
	private final Condition fulllock = new Condition(mutex);
	private final Condition emptylock = new Condition(mutex);

	private static final int BUFSIZE = 32;

	private Object[] buffer;
	private int[][] region;
	private int start = 0;
	private int end = 0;
	private int count = 0;
	private Thread thread;
	private boolean shutdown;

	static void start() {

	}

	static void notify(Object o, boolean synchronous) {

	}

	/**
	 * Adds a rectangle given by x, y, width and height to the two-argument form's parameters.
	 */
	static void notify(Object o, int x, int y, int width, int height, boolean synchronous) {

	}

	static void flush() {

	}

	static void lock() {

	}

	static void unlock() {

	}

	void _start() {

	}

	void _stop() {

	}

	void _flush() {

	}

	void _lock() {

	}

	void _unlock() {

	}

	void _notify(Object o, boolean synchronous) {

	}

	void _notify(Object o, int x, int y, int width, int height, boolean synchronous) {

	}

	public void run() {

	}
}
