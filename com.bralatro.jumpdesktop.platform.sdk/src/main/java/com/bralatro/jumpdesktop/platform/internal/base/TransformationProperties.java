/*
 * Loads named device transformation properties from an XML file into a map keyed by property name
 * as soon as an instance is constructed. The constructor stores the file and calls parseFile,
 * which reads it through the XMLBeans-generated PropertiesDocument types and turns each entry into
 * a DeviceTransformationProperty. getProperty and the exposed map then read from that map.
 */
package com.bralatro.jumpdesktop.platform.internal.base;

import com.bralatro.jump.common.core.exceptions.JumpBaseException;
import com.bralatro.jumpdesktop.platform.internal.base.devices.DeviceTransformationProperty;
import com.bralatro.jumpdesktop.platform.sdk.devices.IDeviceTransformationProperty;
import com.bralatro.jumpdesktop.platform.sdk.devices.ITransformationProperties;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import noNamespace.PropertiesDocument;
import noNamespace.PropertiesType;
import noNamespace.PropertyType;

import org.apache.xmlbeans.XmlException;

public class TransformationProperties implements ITransformationProperties
{
  private static final long serialVersionUID = -6295219486587684579L;
  private File propertiesFile = null;
  /**
   * Filled once by parseFile; if two entries share a name, the later one in the file replaces the
   * earlier.
   */
  private Map<String, IDeviceTransformationProperty> propertiesMap = null;
  
  public TransformationProperties(File propertiesFile)  throws JumpBaseException
  {
    this.propertiesFile = propertiesFile;
    // Parsing happens here, so a malformed or unreadable file makes construction fail with a
    // JumpBaseException.
    parseFile();
  }
  
  public IDeviceTransformationProperty getProperty(String key)
  {
    IDeviceTransformationProperty ret = null;
    
    // A null key returns null without touching the map; an unknown key also yields null.
    if (key!=null)
    {
      ret = propertiesMap.get(key);
    }
    return ret;
  }
  
  private void parseFile()  throws JumpBaseException
  {
    PropertiesType transformationPropertiesType = null;
  
    try
    {
      PropertiesDocument transformationPropertiesDocument = PropertiesDocument.Factory.parse(this.propertiesFile);
      transformationPropertiesType = transformationPropertiesDocument.getProperties();
      List<PropertyType> propertyList = transformationPropertiesType.getPropertyList();
      IDeviceTransformationProperty property;
      propertiesMap = new HashMap<String, IDeviceTransformationProperty>();
      
      for (PropertyType propertyType : propertyList) 
      {
        property = toDeviceTransformationProperty(propertyType);
        propertiesMap.put(property.getName(), property);
      }
    } 
    catch (XmlException e) 
    {
      // Both XML and I/O failures are wrapped in JumpBaseException with the original exception as
      // cause.
      throw new JumpBaseException("error getting Transformation Properties from file", e);
    } 
    catch (IOException e) 
    {
      throw new JumpBaseException("getting Transformation Properties from file", e);
    }
  }
  
  private IDeviceTransformationProperty toDeviceTransformationProperty(PropertyType propertyType)
  {
    return new DeviceTransformationProperty(propertyType.getName() ,propertyType.getType(), propertyType.getValue(), propertyType.getDescription());
  }

  /**
   * @return the propertiesMap
   */
  public Map<String, IDeviceTransformationProperty> getPropertiesMap()
  {
    return propertiesMap;
  }
  
  @Override
  public String toString()
  {
    Set<String> keys = this.propertiesMap.keySet();
    // Capacity is a rough guess of 100 characters per entry; e.g. 3 properties start at 300.
    StringBuilder sb = new StringBuilder(keys.size()*100);
    IDeviceTransformationProperty property;
    
    // Each entry is written as [name,type,value,description] with nothing between entries, in the
    // HashMap's unspecified iteration order.
    for (String key : keys)
    {
      property = this.propertiesMap.get(key);
      sb.append('[');
      sb.append(property.getName()).append(',');
      sb.append(property.getType()).append(',');
      sb.append(property.getValueAsObject().toString()).append(',');
      sb.append(property.getDescription()).append(']');
    }
    
    return sb.toString();
  }
  
}
