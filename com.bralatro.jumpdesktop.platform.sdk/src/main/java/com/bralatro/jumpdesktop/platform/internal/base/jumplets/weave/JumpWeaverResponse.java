/*
 * Serializable reply that JumpSession writes back for each request: a success flag, a message, the
 * exception of a failed request and the id of the answering session.
 */
package com.bralatro.jumpdesktop.platform.internal.base.jumplets.weave;

import java.io.Serializable;

/**
 * The weaver socket server's answer to a request; successful unless set otherwise.
 */
public class JumpWeaverResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean successful = true;
	private String message;
	/**
	 * Null unless the request could not be read, was not recognized or failed to weave.
	 */
	private JumpWeaverException exception;
	private String sessionId;

	public boolean isSuccessful() {
		return successful;
	}

	public void setSuccessful(boolean successful) {
		this.successful = successful;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public JumpWeaverException getException() {
		return exception;
	}

	public void setException(JumpWeaverException exception) {
		this.exception = exception;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
