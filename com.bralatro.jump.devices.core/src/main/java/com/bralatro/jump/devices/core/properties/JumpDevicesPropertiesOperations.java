/*
 * Adapts a device service into the desktop's device-property model. Property categories and
 * definitions from the service are wrapped into sets of DevicePropertyCategory and DeviceProperty
 * objects, and device property XML is passed through, with related devices' XML rekeyed by
 * friendly name. The service is given to the constructor and shared by every method; there is no
 * other state. In each method, any Throwable from the service call or the conversion is logged and
 * rethrown as JumpDeviceServiceException.
 */
package com.bralatro.jump.devices.core.properties;

import com.solviza.coreserv.jumpng.service.DeviceValue;
import com.solviza.coreserv.jumpng.service.IDeviceService;
import com.solviza.coreserv.jumpng.service.PropertyCategoryValue;
import com.solviza.coreserv.jumpng.service.PropertyDefinitionValue;
import com.bralatro.jump.common.core.IJumpCommonCoreProgressMonitor;
import com.bralatro.jump.devices.core.exceptions.JumpDeviceServiceException;
import com.bralatro.jumpdesktop.platform.internal.base.devices.DeviceProperty;
import com.bralatro.jumpdesktop.platform.internal.base.devices.DevicePropertyCategory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class JumpDevicesPropertiesOperations implements IJumpDevicesPropertiesOperations
{
	//--> Instance members
	private static Logger logger = Logger.getLogger(JumpDevicesPropertiesOperations.class);
	/**
	 * Set once by the constructor; every operation delegates to it.
	 */
	private IDeviceService _service;
	//<-- Instance members

	public JumpDevicesPropertiesOperations(IDeviceService service){
		_service = service;
	}

	/**
	 * 
	 * @see com.bralatro.jump.devices.core.properties.IJumpDevicesPropertiesOperations#getDevicePropertyByCategory(com.bralatro.jumpdesktop.platform.internal.base.devices.DevicePropertyCategory)
	 */
	@Override
	public Set<DeviceProperty> getDevicePropertyByCategory(DevicePropertyCategory devicePropertyCategory) throws JumpDeviceServiceException
	{
		// A null category returns null before the service is called, so callers get the same null
		// as for a null list from the service.
		if(devicePropertyCategory == null)
			return null;
		
		HashSet<DeviceProperty> retDeviceProperty = null;
		try
		{
			List<PropertyDefinitionValue> propertyDefinitionValues = _service.getPropertiesByCategoryId(devicePropertyCategory.getId());
			// A null list from the service gives a null result, while an empty list gives an empty
			// set, so callers can tell the two apart.
			if(propertyDefinitionValues != null)
			{
				retDeviceProperty = new HashSet<DeviceProperty>();
				for (PropertyDefinitionValue propertyDefinitionValue : propertyDefinitionValues) 
				{
					// Each new property keeps a reference to the category it was requested with.
					// Entries the HashSet treats as equal collapse into one.
					retDeviceProperty.add(new DeviceProperty(propertyDefinitionValue, devicePropertyCategory));
				}
			}
		}catch (Throwable e) 
		{
			// Catching Throwable also covers Errors and runtime exceptions, so callers see a
			// single checked exception type.
			logger.error(e);
			throw new JumpDeviceServiceException(e);
		}

		return retDeviceProperty;
	}

	/**
	 * 
	 * @see com.bralatro.jump.devices.core.properties.IJumpDevicesPropertiesOperations#getDevicePropertyCategories()
	 */
	@Override
	public Set<DevicePropertyCategory> getDevicePropertyCategories() throws JumpDeviceServiceException 
	{
		HashSet<DevicePropertyCategory> retDevicePropertyCategories = null;
		try
		{
			List<PropertyCategoryValue> propertyCategoryValues = _service.getPropertyCategories();
			if(propertyCategoryValues != null)
			{
				retDevicePropertyCategories = new HashSet<DevicePropertyCategory>();
				for (PropertyCategoryValue propertyCategoryValue : propertyCategoryValues) 
				{
					retDevicePropertyCategories.add(new DevicePropertyCategory(propertyCategoryValue));
				}
			}
		}catch (Throwable e) 
		{
			logger.error(e);
			throw new JumpDeviceServiceException(e);
		}

		return(retDevicePropertyCategories);
	}

	@Override
	public String getDeviceTransformationProperties(String deviceId) throws JumpDeviceServiceException
	{
		String devicePropertiesInXml = null;

		try
		{	
			// The id goes to the service unchecked, and the service's result, including null, is
			// returned as is.
			devicePropertiesInXml = _service.getDevicePropertiesInXml(deviceId);
		}catch (Throwable e) 
		{
			logger.error(e);
			throw new JumpDeviceServiceException(e);
		}

		return(devicePropertiesInXml);
	}

	@Override
	public Map<String, String> getRelatedDeviceTransformationProperties(String deviceId, IJumpCommonCoreProgressMonitor monitor) throws JumpDeviceServiceException
	{
		Map<String, String> relatedDevicePropertiesInXml = null;
		
		try
		{
			Map<DeviceValue, String> relatedDevicePropertiesInXml2 = _service.getRelatedDevicePropertiesInXml(deviceId);
			// A null map from the service fails here, and that failure is caught and rethrown as
			// JumpDeviceServiceException.
			Set<DeviceValue> keys = relatedDevicePropertiesInXml2.keySet();
			relatedDevicePropertiesInXml = new HashMap<String, String>();
			for (DeviceValue deviceValue : keys) {
				String friendlyName = deviceValue.getFriendlyName();
				// Keys are friendly names, so two related devices sharing a name keep only the XML
				// of whichever comes later in the map's unspecified iteration order.
				relatedDevicePropertiesInXml.put(friendlyName, relatedDevicePropertiesInXml2.get(deviceValue));
			}
		}catch (Throwable e) 
		{
			logger.error(e);
			throw new JumpDeviceServiceException(e);
		}

		return(relatedDevicePropertiesInXml);
	
	}
}// end CLASS
