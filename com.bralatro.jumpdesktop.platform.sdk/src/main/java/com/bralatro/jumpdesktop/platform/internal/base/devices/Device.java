/*
 * Holds a device's id, friendly name, model and manufacturer, built either from a service
 * DeviceValue or from plain strings. Identity rests solely on deviceId: equals, hashCode and
 * compareTo all use it, so two devices with the same id but different names are equal and sort
 * together.
 */
package com.bralatro.jumpdesktop.platform.internal.base.devices;

import com.solviza.coreserv.jumpng.service.DeviceValue;

import java.io.Serializable;

public class Device implements Comparable<Device>, Serializable
{
  private static final long serialVersionUID = -2163155311476239215L;
  protected String friendlyName = null;
  protected String model = null;
  protected DeviceManufacturer deviceManufacturer;
  protected String deviceId = null;
  protected String deviceAlias = null; /* alias is a name given by a user to the device */

  public Device(DeviceValue deviceValue, DeviceManufacturer deviceManufacturer)
  {
    this.deviceId = deviceValue.getId();
    this.friendlyName = deviceValue.getFriendlyName();
    // The service value's name becomes the model, and its friendly name also seeds the alias.
    this.model = deviceValue.getName();
    this.deviceManufacturer = deviceManufacturer;
    deviceAlias = this.friendlyName;
  }

  public Device(String deviceId, String friendlyName, String model, DeviceManufacturer manufacturer)
  {
    this.deviceId = deviceId;
    this.deviceManufacturer = manufacturer;
    this.friendlyName = friendlyName;
    this.model = model;
    deviceAlias = this.friendlyName;
  }

  public String getDeviceAlias()
  {
    return deviceAlias;
  }

  public DeviceManufacturer getDeviceManufacturer()
  {
    return deviceManufacturer;
  }

  public String getDeviceId()
  {
    return deviceId;
  }

  public String getFriendlyName()
  {
    return friendlyName;
  }

  public String getModel()
  {
    return model;
  }

  @Override
  public int compareTo(Device o)
  {
    return getDeviceId().compareTo(o.getDeviceId());
  }

  @Override
  public boolean equals(Object obj)
  {
    if (obj instanceof Device)
    {
      // Equality compares only device ids, matching hashCode, so devices can serve as HashMap or
      // HashSet keys.
      return ((Device) obj).getDeviceId().equals(this.getDeviceId());
    }

    return false;
  }

  @Override
  public String toString()
  {
    // Returns the friendly name, not the alias or id.
    return friendlyName;
  }

  @Override
  public int hashCode()
  {
    return this.deviceId.hashCode();
  }
}
