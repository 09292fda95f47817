/*
 * Contract for a device cache. Every method takes a core progress monitor, so long fetches can
 * report progress and be cancelled, and every method reports failure as DeviceException. Lookups
 * cover devices by id, by full name and by manufacturer, related devices per manufacturer, and
 * property categories and their properties. One method writes the transformation properties of a
 * device and its related devices into a directory.
 */
package com.bralatro.jump.devices.core.cache;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

import com.bralatro.jump.common.core.IJumpCommonCoreProgressMonitor;
import com.bralatro.jump.devices.core.exceptions.DeviceException;
import com.bralatro.jumpdesktop.platform.internal.base.devices.Device;
import com.bralatro.jumpdesktop.platform.internal.base.devices.DeviceManufacturer;
import com.bralatro.jumpdesktop.platform.internal.base.devices.DeviceProperty;
import com.bralatro.jumpdesktop.platform.internal.base.devices.DevicePropertyCategory;

/**
 * The device catalogue and device properties, fetched from the device service and cached on disk.
 */
public interface IJumpDevicesCacheManager {

	/**
	 * Takes a core monitor like every method here, so UI callers can pass an Eclipse monitor
	 * through the progress monitor adapter.
	 */
	public void initializeDeviceCache(IJumpCommonCoreProgressMonitor monitor) throws DeviceException;

	public void initializeDevicePropertiesCache(IJumpCommonCoreProgressMonitor monitor, boolean force)
			throws DeviceException;

	public Set<Device> getAllDevices(IJumpCommonCoreProgressMonitor monitor) throws DeviceException;

	/**
	 * Keyed by each device of the manufacturer, with the set of devices related to it as value.
	 */
	public Map<Device, Set<Device>> getRelatedDevices(DeviceManufacturer deviceManufacturer,
			IJumpCommonCoreProgressMonitor monitor) throws DeviceException;

	public Device getDeviceByID(String deviceID, IJumpCommonCoreProgressMonitor monitor) throws DeviceException;

	public Set<DeviceManufacturer> getAllDeviceManufacturers(IJumpCommonCoreProgressMonitor monitor)
			throws DeviceException;

	public Set<Device> getDevices(DeviceManufacturer manufacturer, IJumpCommonCoreProgressMonitor monitor)
			throws DeviceException;

	/**
	 * Writes files for the device and for each of its related devices into the given directory.
	 */
	public void saveDeviceAndRelatedDeviceTransformationPropertiesToFiles(Device device,
			File transformationPropertyDir, IJumpCommonCoreProgressMonitor monitor) throws DeviceException;

	/**
	 * A sorted set, so categories come back in a fixed order rather than hash order.
	 */
	public SortedSet<DevicePropertyCategory> getDevicePropertyCategories(IJumpCommonCoreProgressMonitor monitor)
			throws DeviceException;

	public Device getDeviceByFullName(String fullName, IJumpCommonCoreProgressMonitor monitor) throws DeviceException;

	public DevicePropertyCategory getDevicePropertyCategoryByName(String categoryName,
			IJumpCommonCoreProgressMonitor monitor) throws DeviceException;

	/**
	 * Properties are looked up within a category, so the category is passed first.
	 */
	public DeviceProperty getDevicePropertyById(DevicePropertyCategory devicePropertyCategory, String propertyId,
			IJumpCommonCoreProgressMonitor monitor) throws DeviceException;
}
