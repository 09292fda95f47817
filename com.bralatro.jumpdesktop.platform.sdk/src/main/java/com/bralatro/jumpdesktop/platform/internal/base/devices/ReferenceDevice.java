package com.bralatro.jumpdesktop.platform.internal.base.devices;

import com.bralatro.jumpdesktop.platform.internal.base.IReferenceBuild;

import java.io.Serializable;

/**
 * Wraps a Device together with a reference build that is attached after construction; instances
 * are ordered by the wrapped device's id.
 */
public class ReferenceDevice implements Comparable<ReferenceDevice>, Serializable
{
  private static final long serialVersionUID = -158852207906755973L;
  /**
   * Transient, so it is not serialized and reads back as null after deserialization until set
   * again.
   */
  private transient IReferenceBuild referenceBuild = null;
  private Device device = null;
    
  public ReferenceDevice(Device device)
  {
    this.device = device;
  }
  
  public void setReferenceBuild(IReferenceBuild referenceBuild)
  {
    this.referenceBuild = referenceBuild;
  }
  
  public IReferenceBuild getReferenceBuild()
  {
    return this.referenceBuild;
  }
  
  public Device getDevice()
  {
    return device;
  }

  @Override
  public int compareTo(ReferenceDevice o)
  {
    return this.device.getDeviceId().compareTo(o.device.getDeviceId());
  } 
}
