/*
 * Checked exception for repository service failures, built from either a message or the underlying
 * cause.
 */
package com.bralatro.jump.repository.core.exceptions;

/**
 * Raised by the repository operations when the remote repository service fails.
 */
public class JumpRepositoryServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	public JumpRepositoryServiceException(String message) {
		super(message);
	}

	public JumpRepositoryServiceException(Throwable cause) {
		super(cause);
	}
}
