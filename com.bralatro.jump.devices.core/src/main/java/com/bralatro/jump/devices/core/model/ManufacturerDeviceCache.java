/*
 * Serializable snapshot that pairs each manufacturer's devices with the time they were fetched.
 * The map is held by reference, not copied. An instance built with the no-argument constructor
 * returns a null map and a creation time of 0.
 */
package com.bralatro.jump.devices.core.model;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

import com.bralatro.jumpdesktop.platform.internal.base.devices.Device;
import com.bralatro.jumpdesktop.platform.internal.base.devices.DeviceManufacturer;

/**
 * The device catalogue as stored in the cache file, with the time it was fetched.
 */
public class ManufacturerDeviceCache implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<DeviceManufacturer, Set<Device>> _mainDeviceCache;

	private long _creationTime;

	public ManufacturerDeviceCache() {
	}

	public ManufacturerDeviceCache(Map<DeviceManufacturer, Set<Device>> mainDeviceCache, long creationTime) {
		_mainDeviceCache = mainDeviceCache;
		_creationTime = creationTime;
	}

	public Map<DeviceManufacturer, Set<Device>> getMainDeviceCache() {
		return _mainDeviceCache;
	}

	public long getCreationTime() {
		return _creationTime;
	}
}
