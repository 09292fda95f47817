/* Stand-in: a transfer type of the remote Jump server (not part of this code base), written from its callers. */
package com.solviza.coreserv.jumpng.service;

import java.io.Serializable;

public class DeviceValue implements Serializable {
  private static final long serialVersionUID = 1L;
  private final String id;
  private final String name;
  private final String friendlyName;
  private final String manufacturerId;
  private final String manufacturerName;

  public DeviceValue(String id, String name, String friendlyName, String manufacturerId, String manufacturerName) {
    this.id = id;
    this.name = name;
    this.friendlyName = friendlyName;
    this.manufacturerId = manufacturerId;
    this.manufacturerName = manufacturerName;
  }

  public String getId() { return id; }

  public String getName() { return name; }

  public String getFriendlyName() { return friendlyName; }

  public String getManufecturerId() { return manufacturerId; }

  public String getManufacturerName() { return manufacturerName; }

  public boolean equals(Object o) { return o instanceof DeviceValue && ((DeviceValue) o).id.equals(id); }

  public int hashCode() { return id.hashCode(); }
}
