/* Stand-in: a type of the remote Jump server's application sharing services (not part of this code base), written from its callers. */
package com.bralatro.application.exception;

public class DuplicateEntityException extends Exception {
  private static final long serialVersionUID = 1L;

  public DuplicateEntityException(String message) {
    super(message);
  }
}
