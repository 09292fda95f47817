/*
 * Checked exception of the adjustment API, built with a message, a cause or neither.
 */
package com.solviza.coreserv.transformation.adjustment;

/**
 * Thrown by the adjustment API when a pointcut names nothing in the application or an
 * adjustment cannot be applied.
 */
public class AdjustmentException extends Exception {

	private static final long serialVersionUID = 1L;

	public AdjustmentException() {
		super();
	}

	public AdjustmentException(String message) {
		super(message);
	}

	/**
	 * The cause form keeps the wrapped exception reachable through getCause().
	 */
	public AdjustmentException(Throwable cause) {
		super(cause);
	}
}
