/* Stand-in: the exception the remote organizational service of the Jump server raises (not part of this code base),
   written from its callers: its cause names the failure. */
package com.bralatro.organizational.remote.services;

public class TiraRemoteException extends RuntimeException {
  private static final long serialVersionUID = 1L;

  public TiraRemoteException(Throwable cause) {
    super(cause.getMessage(), cause);
  }
}
