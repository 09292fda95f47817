/* Stand-in for the workflow (adaptation) server's client types, declared from their use in the workflow plug-ins
   (com.bralatro.jumpdesktop.ui.workflow and com.bralatro.common.ui.workflow); the server is not in this code base. */
package com.bralatro.jump.jdm.service.client;

import java.io.Serializable;

public class AdaptationTargetDeviceDTO implements Serializable {
  private static final long serialVersionUID = 1L;

  private String deviceName;

  public AdaptationTargetDeviceDTO(String deviceName) { this.deviceName = deviceName; }

  public String getDeviceName() { return deviceName; }
}
