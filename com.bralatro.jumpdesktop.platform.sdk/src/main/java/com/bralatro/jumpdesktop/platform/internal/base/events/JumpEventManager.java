/*
 * Keeps a list of jump event listeners and forwards each of the four callbacks (jumpStrated,
 * jumpFinished, referenceCreated and targetCreated) to every registered listener in registration
 * order. Registration, removal and the copy taken before each dispatch all synchronize on the
 * manager. The listeners themselves run on the caller's thread, outside that lock, so a listener
 * may add or remove listeners during a callback without disturbing the loop in progress.
 */
package com.bralatro.jumpdesktop.platform.internal.base.events;

import com.bralatro.jumpdesktop.platform.internal.base.IJumpPlatform;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class JumpEventManager implements IJumpEventManager {

	private static final long THREAD_SLEEP_TIME = 500L;

	private Queue<IJumpEvent> eventDispatchQueue = null;
	private List<IJumpEventListener> jumpEventListeners = null;
	private boolean useThread = false;
	private IJumpPlatform platform = null;
	
	public JumpEventManager(IJumpPlatform platform, boolean useThread) {
		this.platform = platform;
		this.useThread = useThread;
		eventDispatchQueue = new LinkedList<IJumpEvent>();
		jumpEventListeners = new ArrayList<IJumpEventListener>();
	}
	
	public synchronized void queueEvent(IJumpEvent event) {
		
	}
	
	/**
	 * A listener already present, as judged by equals, is not added again and false is returned,
	 * so no listener hears the same event twice.
	 */
	public synchronized boolean addJumpEventListener(IJumpEventListener jumpEventListener) {
		if (!this.jumpEventListeners.contains(jumpEventListener)) {
			return this.jumpEventListeners.add(jumpEventListener);
		} else {
			return false;
		}
	}

	public synchronized boolean removeJumpEventListener(IJumpEventListener jumpEventListener) {
		return this.jumpEventListeners.remove(jumpEventListener);
	}
	
	public synchronized void flush() {
		
	}

	public void jumpFinished(IJumpEvent jumpEvent) {
		for (IJumpEventListener listener : listenersSnapshot()) {
			listener.jumpFinished(jumpEvent);
		}
	}

	public void jumpStrated(IJumpEvent jumpEvent) {
		for (IJumpEventListener listener : listenersSnapshot()) {
			listener.jumpStrated(jumpEvent);
		}
	}

	public void referenceCreated(IJumpEvent jumpEvent) {
		for (IJumpEventListener listener : listenersSnapshot()) {
			listener.referenceCreated(jumpEvent);
		}
	}

	/**
	 * Changes made after this copy take effect from the next event on.
	 */
	private synchronized List<IJumpEventListener> listenersSnapshot() {
		return new ArrayList<IJumpEventListener>(this.jumpEventListeners);
	}

	public void targetCreated(IJumpEvent jumpEvent) {
		for (IJumpEventListener listener : listenersSnapshot()) {
			listener.targetCreated(jumpEvent);
		}
	}
	
}
