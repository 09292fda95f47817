/*
 * Device property lookups against the remote device service; every failure is reported as
 * JumpDeviceServiceException. Callers can list the categories and then fetch each category's
 * properties. Transformation properties are looked up by device id, either as a single string for
 * that device or as a map that covers its related devices, and the map lookup takes a progress
 * monitor.
 */
package com.bralatro.jump.devices.core.properties;

import java.util.Map;
import java.util.Set;

import com.bralatro.jump.common.core.IJumpCommonCoreProgressMonitor;
import com.bralatro.jump.devices.core.exceptions.JumpDeviceServiceException;
import com.bralatro.jumpdesktop.platform.internal.base.devices.DeviceProperty;
import com.bralatro.jumpdesktop.platform.internal.base.devices.DevicePropertyCategory;

/**
 * Device property operations on the remote device service.
 */
public interface IJumpDevicesPropertiesOperations {

	public Set<DeviceProperty> getDevicePropertyByCategory(DevicePropertyCategory devicePropertyCategory)
			throws JumpDeviceServiceException;

	public Set<DevicePropertyCategory> getDevicePropertyCategories() throws JumpDeviceServiceException;

	public String getDeviceTransformationProperties(String deviceId) throws JumpDeviceServiceException;

	public Map<String, String> getRelatedDeviceTransformationProperties(String deviceId,
			IJumpCommonCoreProgressMonitor monitor) throws JumpDeviceServiceException;
}
