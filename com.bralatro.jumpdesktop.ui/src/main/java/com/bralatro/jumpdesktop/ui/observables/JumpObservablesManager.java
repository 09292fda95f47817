/*
 * One lazily created instance holds one Observable. Listeners register with
 * getProcessFinishedObservable().addObserver, and the code that ends a process calls
 * processFinished on it.
 */
package com.bralatro.jumpdesktop.ui.observables;

import java.util.Observable;

/**
 * The Jump Desktop's shared observables: the process-finished one tells its observers that a
 * Jump process (a jump run) ended, with the action to follow as argument.
 */
public class JumpObservablesManager {

	private static JumpObservablesManager _instance;

	private final ProcessFinishedObservable _processFinished = new ProcessFinishedObservable();

	/**
	 * Synchronized so that two threads asking at the same time still get one shared instance.
	 */
	public static synchronized JumpObservablesManager getInstance() {
		if (_instance == null) {
			_instance = new JumpObservablesManager();
		}
		return _instance;
	}

	public ProcessFinishedObservable getProcessFinishedObservable() {
		return _processFinished;
	}

	public static class ProcessFinishedObservable extends Observable {

		public void processFinished(Object action) {
			// Without setChanged, notifyObservers would do nothing. The observers run on the
			// calling thread.
			setChanged();
			notifyObservers(action);
		}
	}
}
