/*
 * Serializable snapshot that pairs the device properties, grouped by category, with the time they
 * were fetched. The constructor keeps the caller's map by reference, so later changes to that map
 * show through the getter. The no-argument constructor leaves the map null and the time 0, so
 * readers must allow for both.
 */
package com.bralatro.jump.devices.core.model;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

import com.bralatro.jumpdesktop.platform.internal.base.devices.DeviceProperty;
import com.bralatro.jumpdesktop.platform.internal.base.devices.DevicePropertyCategory;

/**
 * The device properties by category as stored in the cache file, with the time they were fetched.
 */
public class DevicePropertiesCache implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<DevicePropertyCategory, Set<DeviceProperty>> _mainDevicePropertiesCache;

	private long _creationTime;

	public DevicePropertiesCache() {
	}

	public DevicePropertiesCache(Map<DevicePropertyCategory, Set<DeviceProperty>> mainDevicePropertiesCache,
			long creationTime) {
		_mainDevicePropertiesCache = mainDevicePropertiesCache;
		_creationTime = creationTime;
	}

	public Map<DevicePropertyCategory, Set<DeviceProperty>> getMainDevicePropertiesCache() {
		return _mainDevicePropertiesCache;
	}

	public long getCreationTime() {
		return _creationTime;
	}
}
