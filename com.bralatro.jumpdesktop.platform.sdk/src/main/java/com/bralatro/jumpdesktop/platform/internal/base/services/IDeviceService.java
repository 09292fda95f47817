/*
 * Declares a device catalogue service: looking up manufacturers, their devices, devices related to
 * a given device, property categories and their properties, plus connection handling and
 * transformation properties looked up by device name. Every method except isConnected declares
 * JumpDeviceServiceException, so callers must handle lookup and connection failures.
 */
package com.bralatro.jumpdesktop.platform.internal.base.services;

import com.bralatro.jumpdesktop.platform.internal.base.devices.Device;
import com.bralatro.jumpdesktop.platform.internal.base.devices.DeviceManufacturer;
import com.bralatro.jumpdesktop.platform.internal.base.devices.DeviceProperty;
import com.bralatro.jumpdesktop.platform.internal.base.devices.DevicePropertyCategory;
import com.bralatro.jumpdesktop.platform.internal.base.exceptions.JumpDeviceServiceException;

import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IDeviceService {

	public Set<DeviceManufacturer> getAllDeviceManufacturers() throws JumpDeviceServiceException;

	public Set<Device> getAllDevicesByManufacturer(DeviceManufacturer deviceManufacturer)
		throws JumpDeviceServiceException;

	public Set<Device> getRelatedDevices(Device targetDevice) throws JumpDeviceServiceException;

	/**
	 * Collects, for one manufacturer, a map in which each device key carries its own set of
	 * devices, so the relations come back together in a single call.
	 */
	public Map<Device, Set<Device>> getAllRelatedDevicesByManufacturer(
		DeviceManufacturer deviceManufacturer) throws JumpDeviceServiceException;

	public Set<DevicePropertyCategory> getDevicePropertyCategories() throws JumpDeviceServiceException;

	public Set<DeviceProperty> getDevicePropertyByCategory(DevicePropertyCategory devicePropertyCategory)
		throws JumpDeviceServiceException;

	public boolean isConnected();

	public void connect() throws JumpDeviceServiceException;

	public String getDeviceTransformationProperties(String deviceName) throws JumpDeviceServiceException;

	/**
	 * Accepts an Eclipse IProgressMonitor so this lookup can report progress; the result is a
	 * string-to-string map.
	 */
	public Map<String, String> getRelatedDeviceTransformationProperties(String deviceName,
		IProgressMonitor monitor) throws JumpDeviceServiceException;
}
