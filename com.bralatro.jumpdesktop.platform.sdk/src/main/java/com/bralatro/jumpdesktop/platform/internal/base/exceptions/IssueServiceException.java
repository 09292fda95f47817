/*
 * Checked exception, a JumpBaseException, for failures of the issue service. Its three
 * constructors only pass a message, a cause, or both on to the base class.
 */
package com.bralatro.jumpdesktop.platform.internal.base.exceptions;

import com.bralatro.jump.common.core.exceptions.JumpBaseException;

/**
 * The issue service failed.
 */
public class IssueServiceException extends JumpBaseException {

	private static final long serialVersionUID = 1L;

	public IssueServiceException(String message) {
		super(message);
	}

	public IssueServiceException(String message, Throwable cause) {
		super(message, cause);
	}

	public IssueServiceException(Throwable cause) {
		super(cause);
	}
}
