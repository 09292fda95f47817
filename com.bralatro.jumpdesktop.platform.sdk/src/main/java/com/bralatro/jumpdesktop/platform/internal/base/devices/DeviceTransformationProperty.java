/*
 * Holds one named transformation property whose value is kept as a string and converted on demand
 * to boolean or int.
 */
package com.bralatro.jumpdesktop.platform.internal.base.devices;

import com.bralatro.jumpdesktop.platform.sdk.devices.IDeviceTransformationProperty;

public class DeviceTransformationProperty implements IDeviceTransformationProperty
{
  private static final long serialVersionUID = -2001229238946407241L;
  private String name = null;
  private String type = null;
  private String value = null;
  private String description = null;
  
  public DeviceTransformationProperty(String name, String type, String value, String description)
  {
    this.name = name;
    
    // A null type becomes empty, and every type is lower-cased, so "Boolean" is stored as
    // "boolean".
    if (type == null)
    {
      type = "";
    }
    
    this.type = type.toLowerCase();
    this.value = value;
    this.description = description;
  }
  
  public String getDescription()
  {
    return description;
  }

  public String getName()
  {
    return name;
  }

  public String getType()
  {
    return type;
  }
  
  public boolean getBooleanValue()
  {
    // Boolean.parseBoolean gives true only for "true" in any letter case; null or any other text
    // gives false.
    return Boolean.parseBoolean(value);
  }

  public int getIntegerValue()
  {
    // Integer.parseInt throws NumberFormatException for null or for non-numeric text such as
    // "12a".
    return Integer.parseInt(value);
  }

  public String getStringValue()
  {
    return value;
  }
  
  public Object getValueAsObject()
  {
    return value;
  }
  
  @Override
  public int hashCode()
  {
    return this.name.hashCode();
  }
  
  @Override
  public String toString()
  {
    return new StringBuilder(String.valueOf(this.name)).append("[").append(this.value.toString()).append("]").toString();
  }
}
