/* Stand-in: an exception of the remote Jump repository server (not part of this code base), written from its callers. */
package com.solviza.coreserv.repository.exception;

public class InternalException extends Exception {
  private static final long serialVersionUID = 1L;

  public InternalException(String message) {
    super(message);
  }
}
