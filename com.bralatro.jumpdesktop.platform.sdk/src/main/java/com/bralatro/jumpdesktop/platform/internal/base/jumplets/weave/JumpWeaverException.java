/*
 * Unchecked weaver failure built on JumpBaseRuntimeException. Its constructors only pass a message
 * and cause through, so it can be thrown from any method without a throws clause.
 */
package com.bralatro.jumpdesktop.platform.internal.base.jumplets.weave;

import com.bralatro.jumpdesktop.platform.internal.base.exceptions.JumpBaseRuntimeException;

/**
 * The weaver process failed to handle a request. Unchecked: Ant tasks and cajo calls pass it on.
 */
public class JumpWeaverException extends JumpBaseRuntimeException {

	private static final long serialVersionUID = 1L;

	public JumpWeaverException(String message) {
		super(message);
	}

	public JumpWeaverException(String message, Throwable cause) {
		super(message, cause);
	}

	public JumpWeaverException(Throwable cause) {
		super(cause);
	}
}
