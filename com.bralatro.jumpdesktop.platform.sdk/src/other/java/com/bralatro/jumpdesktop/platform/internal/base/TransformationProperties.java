/*
 * Loads transformation properties from an XML file when the object is constructed. XMLBeans parses
 * the file, and each property element becomes a DeviceTransformationProperty stored under its
 * name. The constructor calls parseFile before returning, so a constructed instance always has a
 * filled map. getProperty, getPropertiesMap and toString only read that map afterwards.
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

public class TransformationProperties implements ITransformationProperties {

	private static final long serialVersionUID = -6295219486587684579L;

	private File propertiesFile;
	/**
	 * Keyed by property name and built once by parseFile. getPropertiesMap returns this same map,
	 * so changes a caller makes to it show up in later getProperty lookups.
	 */
	private Map<String, IDeviceTransformationProperty> propertiesMap = null;

	public TransformationProperties(File propertiesFile)
	throws JumpBaseException {
		this.propertiesFile = propertiesFile;
		parseFile();
	}

	public IDeviceTransformationProperty getProperty(String key) {
		// A null key returns null without touching the map, and an unknown name also yields null
		// from HashMap.get.
		if (key != null)
			return propertiesMap.get(key);
		return null;
	}

	@SuppressWarnings("deprecation")
	private void parseFile()
	throws JumpBaseException {
		PropertiesType transformationPropertiesType = null;

		try {
			PropertiesDocument transformationPropertiesDocument =
				PropertiesDocument.Factory.parse(propertiesFile);
			transformationPropertiesType =
				transformationPropertiesDocument.getProperties();
			List<PropertyType> propertyList =
				transformationPropertiesType.getPropertyList();

			// The map is created only after the document has parsed. On a parse failure the
			// constructor throws instead of returning an instance with a null map.
			propertiesMap = new HashMap<String, IDeviceTransformationProperty>();
			IDeviceTransformationProperty property;
			for (PropertyType propertyType : propertyList) {
				property = toDeviceTransformationProperty(propertyType);
				// Properties that share a name overwrite each other, so the last one in file order
				// wins.
				propertiesMap.put(property.getName(), property);
			}
		} catch (XmlException e) {
			// XmlException and IOException are both wrapped in JumpBaseException with the cause
			// kept, so callers handle a single checked type.
			throw new JumpBaseException("error getting Transformation Properties from file", e);
		} catch (IOException e) {
			throw new JumpBaseException("getting Transformation Properties from file", e);
		}
	}

	private IDeviceTransformationProperty toDeviceTransformationProperty(
			PropertyType propertyType) {
		IDeviceTransformationProperty deviceTransformationProperty =
			new DeviceTransformationProperty(propertyType.getName(),
					propertyType.getType(),
					propertyType.getValue(),
					propertyType.getDescription());
		return deviceTransformationProperty;
	}

	public Map<String, IDeviceTransformationProperty> getPropertiesMap() {
		return propertiesMap;
	}
	
	@Override
	public String toString() {
		Set<String> name = propertiesMap.keySet();
		// The starting capacity allows roughly 100 characters per property, so 3 properties start
		// at 300. The builder grows if the text is longer.
		StringBuilder sb = new StringBuilder(name.size() * 100);
		IDeviceTransformationProperty property;
		// Entries come out in HashMap iteration order, not in the order they appear in the file.
		for (String string : name) {
			property = propertiesMap.get(string);
			sb.append('[');
			sb.append(property.getName()).append(',');
			sb.append(property.getType()).append(',');
			sb.append(property.getValueAsObject().toString()).append(',');
			sb.append(property.getDescription()).append(']');
		}
		return sb.toString();
	}
}
