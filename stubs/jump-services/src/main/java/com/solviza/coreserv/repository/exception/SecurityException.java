/* Stand-in: an exception of the remote Jump repository server (not part of this code base), written from its callers:
   the caller may not do what it asked. */
package com.solviza.coreserv.repository.exception;

public class SecurityException extends Exception {
  private static final long serialVersionUID = 1L;

  public SecurityException(String message) {
    super(message);
  }
}
