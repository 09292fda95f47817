/* Stand-in: a failure cause of the remote organizational service (not part of this code base): the account or its
   password is not known. */
package com.bralatro.organizational.exception;

public class InvalidCredentialsException extends Exception {
  private static final long serialVersionUID = 1L;

  public InvalidCredentialsException(String message) {
    super(message);
  }
}
