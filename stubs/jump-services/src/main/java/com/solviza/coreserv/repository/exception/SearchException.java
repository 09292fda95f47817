/* Stand-in: a type of the remote Jump repository server (not part of this code base), written from its callers. */
package com.solviza.coreserv.repository.exception;

public class SearchException extends Exception {
  private static final long serialVersionUID = 1L;
  private final int errorCode;

  public SearchException(String message, int errorCode) {
    super(message);
    this.errorCode = errorCode;
  }

  public int getErrorCode() { return errorCode; }
}
