/* Stand-in for the workflow (adaptation) server's client types, declared from their use in the workflow plug-ins
   (com.bralatro.jumpdesktop.ui.workflow and com.bralatro.common.ui.workflow); the server is not in this code base. */
package com.bralatro.jump.jdm.service.client;

public class AdaptationClientException extends Exception {
  private static final long serialVersionUID = 1L;

  public AdaptationClientException(String message) {
    super(message);
  }

  public AdaptationClientException(Throwable cause) {
    super(cause);
  }
}
