/*
 * Represents a device manufacturer as an id and a display name, created from a service
 * ManufacturerValue or from strings. Ordering, equality and hashing all use the id only.
 */
package com.bralatro.jumpdesktop.platform.internal.base.devices;

import com.solviza.coreserv.jumpng.service.ManufacturerValue;

import java.io.Serializable;

public class DeviceManufacturer implements Comparable<DeviceManufacturer>, Serializable
{
  private static final long serialVersionUID = 1861589902874862336L;
  private String name = null;
  private String id = null;

  public DeviceManufacturer(ManufacturerValue manufacturerValue)
  {
    this.name = manufacturerValue.getName();
    this.id = manufacturerValue.getId();
  }
  
  public DeviceManufacturer(String id, String name)
  {
    this.id = id;
    this.name = name;
  }

  public String getFriendlyName()
  {
    return name;
  }

  public static DeviceManufacturer toDeviceManufacturer(String id)
  {
    // Uses the id as the name too, so toString for id "m1" gives "m1(m1)".
    return new DeviceManufacturer(id, id);
  }

  @Override
  public int compareTo(DeviceManufacturer o)
  {
    return this.id.compareTo(o.getId());
  }

  @Override
  public boolean equals(Object obj)
  {
    return ((DeviceManufacturer) obj).getId().equals(this.getId());
  }

  @Override
  public String toString()
  {
    // Formats as name(id); e.g. name "Phones" and id "m1" give "Phones(m1)", and a null name
    // prints as "null".
    return new StringBuilder(String.valueOf(name)).append("(").append(this.id.toString()).append(")").toString();
  }
  
  @Override
  public int hashCode()
  {
    return this.id.hashCode();
  }

  /**
   * @return the id
   */
  public String getId()
  {
    return id;
  }
}
