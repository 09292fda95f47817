/*
 * Serializable record of one jumplet run. It is fixed at construction and has no setters.
 */
package com.bralatro.jumpdesktop.platform.internal.base;

import java.io.Serializable;

/**
 * The outcome of one jumplet: error is null when it succeeded.
 */
public class JumpletStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private long executionTimeInMilliSeconds;
	/**
	 * Held as a Throwable, so the error's class and its cause chain must be serializable for the
	 * whole status to be.
	 */
	private Throwable error;

	/**
	 * Arguments are stored unchanged. A null error is what marks a successful run.
	 */
	public JumpletStatus(String id, String name, long executionTimeInMilliSeconds, Throwable error) {
		this.id = id;
		this.name = name;
		this.executionTimeInMilliSeconds = executionTimeInMilliSeconds;
		this.error = error;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Throwable getError() {
		return error;
	}
}
