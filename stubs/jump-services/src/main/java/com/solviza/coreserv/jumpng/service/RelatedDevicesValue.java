/* Stand-in: a transfer type of the remote Jump server (not part of this code base), written from its callers. */
package com.solviza.coreserv.jumpng.service;

import java.io.Serializable;
import java.util.List;

public class RelatedDevicesValue implements Serializable {
  private static final long serialVersionUID = 1L;
  private final DeviceValue device;
  private final List<DeviceValue> relatedDevices;

  public RelatedDevicesValue(DeviceValue device, List<DeviceValue> relatedDevices) {
    this.device = device;
    this.relatedDevices = relatedDevices;
  }

  public DeviceValue getDevice() { return device; }

  public List<DeviceValue> getRelatedDevices() { return relatedDevices; }
}
