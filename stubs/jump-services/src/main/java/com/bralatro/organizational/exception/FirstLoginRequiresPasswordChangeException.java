/* Stand-in: a failure cause of the remote organizational service (not part of this code base), written from its callers. */
package com.bralatro.organizational.exception;

public class FirstLoginRequiresPasswordChangeException extends Exception {
  private static final long serialVersionUID = 1L;

  public FirstLoginRequiresPasswordChangeException(String message) {
    super(message);
  }
}
