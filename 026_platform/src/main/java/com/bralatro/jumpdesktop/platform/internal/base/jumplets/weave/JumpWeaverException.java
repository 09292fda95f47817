package com.bralatro.jumpdesktop.platform.internal.base.jumplets.weave;

import com.bralatro.jump.common.core.exceptions.JumpBaseException;

/**
 * The weaver process failed to handle a request.
 */
public class JumpWeaverException extends JumpBaseException {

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
