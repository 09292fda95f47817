/*
 * Queries on the device catalogue: manufacturers, devices per manufacturer, and related devices,
 * either for one device or as a map from each device of a manufacturer to its related devices.
 * Every call can fail with JumpDeviceServiceException.
 */
package com.bralatro.jump.devices.core;

import java.util.Map;
import java.util.Set;

import com.bralatro.jump.devices.core.exceptions.JumpDeviceServiceException;
import com.bralatro.jumpdesktop.platform.internal.base.devices.Device;
import com.bralatro.jumpdesktop.platform.internal.base.devices.DeviceManufacturer;

/**
 * Device catalogue operations on the remote device service.
 */
public interface IJumpDevicesMainOperations {

	public Set<DeviceManufacturer> getAllDeviceManufacturers() throws JumpDeviceServiceException;

	public Set<Device> getAllDevicesByManufacturer(DeviceManufacturer manufacturer) throws JumpDeviceServiceException;

	public Set<Device> getRelatedDevices(Device device) throws JumpDeviceServiceException;

	public Map<Device, Set<Device>> getAllRelatedDevicesByManufacturer(DeviceManufacturer manufacturer)
			throws JumpDeviceServiceException;
}
