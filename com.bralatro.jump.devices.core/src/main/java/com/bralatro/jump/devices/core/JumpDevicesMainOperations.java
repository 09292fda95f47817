/*
 * Turns the value objects of an injected device service into Device and DeviceManufacturer
 * objects. Each method makes one service call, wraps every returned value, and collects the
 * results into hash sets or a map. Any Throwable, including one from a null argument, is rethrown
 * wrapped in JumpDeviceServiceException. The set-returning methods return null when the service
 * returns a null list, while the map method returns an empty map.
 */
package com.bralatro.jump.devices.core;

import com.solviza.coreserv.jumpng.service.DeviceValue;
import com.solviza.coreserv.jumpng.service.IDeviceService;
import com.solviza.coreserv.jumpng.service.ManufacturerValue;
import com.solviza.coreserv.jumpng.service.RelatedDevicesValue;
import com.bralatro.jump.devices.core.exceptions.JumpDeviceServiceException;
import com.bralatro.jumpdesktop.platform.internal.base.devices.Device;
import com.bralatro.jumpdesktop.platform.internal.base.devices.DeviceManufacturer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class JumpDevicesMainOperations implements IJumpDevicesMainOperations {

	private static Logger logger = Logger.getLogger(JumpDevicesMainOperations.class);
	private IDeviceService _service;

	public JumpDevicesMainOperations(IDeviceService service) {
		_service = service;

	}

	public Set<DeviceManufacturer> getAllDeviceManufacturers()
			throws JumpDeviceServiceException {

		// Stays null, and is returned as null, when the service gives back a null list.
		HashSet<DeviceManufacturer> deviceManufacturers = null;

		try {

			List<ManufacturerValue> manufacturers = _service
					.getManufacturers();

			if (manufacturers != null) {

				deviceManufacturers = new HashSet<DeviceManufacturer>();

				for (ManufacturerValue value : manufacturers) {

					// Values that build equal DeviceManufacturer objects keep only one entry in
					// the set.
					deviceManufacturers.add(new DeviceManufacturer(value));

				}

			}

		} catch (Throwable e) {

			throw new JumpDeviceServiceException(e);
		}

		return deviceManufacturers;
	}

	public Set<Device> getAllDevicesByManufacturer(DeviceManufacturer manufacturer) throws JumpDeviceServiceException
	{
		HashSet<Device> retDevices = null;
		
		try
		{
			List<DeviceValue> devicesByManufacturer = _service.getDevicesByManufacturerId(manufacturer.getId());
			
			if(devicesByManufacturer != null)
			{
				retDevices = new HashSet<Device>(); 
				for (DeviceValue value : devicesByManufacturer)
				{
					// Every device shares the caller's manufacturer object; none is built from the
					// value.
					retDevices.add(new Device(value, manufacturer));
				}
			}
			
		}
		catch(Throwable e)
		{
			logger.error(e);
			throw new JumpDeviceServiceException(e);
		}
		
		return retDevices;
		
	}

	public Set<Device> getRelatedDevices(Device device) throws JumpDeviceServiceException
	{

		Set<Device> retDevices = null;

		try
		{

			List<DeviceValue> deviceValues = _service.getRelatedDevices(device.getDeviceId());

			if(deviceValues != null)
			{
				retDevices = new HashSet<Device>();

				for(DeviceValue value : deviceValues)
				{
					// Unlike getAllDevicesByManufacturer, each related device gets a manufacturer
					// built from the value's own id and name.
					DeviceManufacturer manuf = new DeviceManufacturer(value.getManufecturerId(), value.getManufacturerName());
					retDevices.add(new Device(value, manuf));

				}

			}
		}
		catch(Throwable e)
		{
			logger.error(e);
			throw new JumpDeviceServiceException(e);
		}

		return  retDevices;


	}

	public Map<Device, Set<Device>> getAllRelatedDevicesByManufacturer(
			DeviceManufacturer manufacturer) throws JumpDeviceServiceException {
		
		// Created before the try, so a null list from the service yields an empty map rather than
		// null.
		Map<Device,Set<Device>> results = new HashMap<Device, Set<Device>>(); 
		try
		{
			List<RelatedDevicesValue> relatedDevicesValue = _service.getRelatedDeviceMapForManufecturer(manufacturer.getId());
			
			if(relatedDevicesValue != null)
			{
				for (RelatedDevicesValue value : relatedDevicesValue)
				{
					Device device = new Device(value.getDevice(), manufacturer);
					Set<Device> devices = new HashSet<Device>();
					
					List<DeviceValue> relatedDevices = value.getRelatedDevices();
					
					// A null related list still leaves the device with an empty set, so no key
					// maps to null.
					if (relatedDevices != null)
					{
						for (DeviceValue val : relatedDevices)
						{
							// Related devices are tagged with the requested manufacturer, not one
							// read from their own value.
							devices.add(new Device(val, manufacturer));
						}
						
						
						
					}
					
					// If two values build equal Device keys, the later put replaces the earlier
					// set.
					results.put(device, devices);
					
				}
			}
			
		}
		catch(Throwable e)
		{
			logger.error(e);
			throw new JumpDeviceServiceException(e);
		}
		return results;
	}


}
