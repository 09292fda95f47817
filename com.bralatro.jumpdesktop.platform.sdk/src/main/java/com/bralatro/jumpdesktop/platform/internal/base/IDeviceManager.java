package com.bralatro.jumpdesktop.platform.internal.base;

import com.bralatro.jumpdesktop.platform.internal.base.devices.Device;
import com.bralatro.jumpdesktop.platform.internal.base.devices.DeviceManufacturer;
import com.bralatro.jumpdesktop.platform.internal.base.devices.DeviceProperty;
import com.bralatro.jumpdesktop.platform.internal.base.devices.DevicePropertyCategory;
import com.bralatro.jumpdesktop.platform.internal.base.exceptions.DeviceException;
import com.bralatro.jumpdesktop.platform.internal.base.services.IDeviceService;

import java.io.File;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Contract for device, manufacturer and property lookups and for storing transformation
 * properties. Nearly every call declares DeviceException, and getTransformationProperties also
 * returns null when nothing is stored, so callers must handle both outcomes.
 */
public interface IDeviceManager {

	public void			setJumpPlatform(IJumpPlatform jumpPlatform);
	
	public Set<DeviceManufacturer> 
						getAllDeviceManufacturers(IProgressMonitor monitor) throws DeviceException;

	/**
	 * Lets a caller test for a cached result before calling getRelatedDevices(dm, monitor), the
	 * overload that takes a progress monitor.
	 */
	public boolean 		relatedDevicesAreCached(DeviceManufacturer dm);
	
	public Set<Device> 	getDevices(DeviceManufacturer dm) throws DeviceException;

	public Set<Device> 	getAllDevices() throws DeviceException;
	
	/**
	 * Keys are devices and values are their related devices, for the given manufacturer.
	 */
	public Map<Device, Set<Device>> 
						getRelatedDevices(DeviceManufacturer dm, IProgressMonitor monitor) throws DeviceException;
	
	/**
	 * The parameter is a Device despite the name dm. This overload takes no progress monitor.
	 */
	public Set<Device> 	getRelatedDevices(Device dm) throws DeviceException;
	
	/**
	 * Find a device given by the device ID
	 * @param deviceID The device id, for example 0000001b6902
	 * @throws DeviceException 
	 */
	public Device 		getDeviceByID(String deviceID) throws DeviceException;
    
    /**
     * The result is keyed by device ID string. The argument is a Set, so duplicate IDs are already
     * collapsed before the call.
     */
    public Map<String, Device> getDevicesByIDs(Set<String> deviceIDs) throws DeviceException;

	/** 
	 * Get the transform properties for a given device. Will return null if no transform
	 * properties are stored for the given device.
	 * @param device
	 * @return A String containing the content of the transform properties file (.ini file)
	 * @throws DeviceException 
	 */
	public String 		getTransformationProperties(Device device) throws DeviceException;
	
	/**
	 * Add the transformation properties to the server for the specified device (test)
	 * @param device
	 * @param transformProperties
	 * @throws DeviceException 
	 */
	public void 		putTransformationProperties(Device device, File transformProperties)
							throws DeviceException;
	
	/**
	 * Add the transformation properties to the server for the specified device (test)
	 * @param device
	 * @param transformProperties
	 * @throws DeviceException 
	 */
	public void 		putDeviceAndRelatedDeviceTransformationProperties(Device device, 
								File transformProperties, 
								IProgressMonitor monitor)
							throws DeviceException;
	
	/** Get all device property categories from the server */
	public SortedSet<DevicePropertyCategory> 
						getDevicePropertyCategories() throws DeviceException;
	
	/** Get a sorted set of device properties based on displayOrder for the specified category */
	public Collection<DeviceProperty> 
						getDeviceProperties(DevicePropertyCategory devicePropertyCategory) throws DeviceException;
	
	/**
	 * Get a <code>SortedSet</code> containing all the device properties that match the given
	 * device id.
	 * @param deviceID
	 * @param monitor
	 * @throws DeviceException
	 */
	public SortedSet<DeviceProperty> 
						getAllDeviceProperties(String deviceID, IProgressMonitor monitor) throws DeviceException;

	
	public void			clearAllCache() throws DeviceException;
	
	/**
	 * Looks the device up by two plain strings rather than by a DeviceManufacturer object.
	 */
	public Device 		getDeviceByManufacturerAndDeviceModel(String manufacturer, String deviceModel) throws DeviceException;
	
	public DevicePropertyCategory 
						getDevicePropertyCategoryByName(String categoryName) throws DeviceException;
	
	public DeviceProperty 
						getDevicePropertyById(DevicePropertyCategory category, String deviceId) throws DeviceException;
	
	public IDeviceService 
						getDeviceService();
	
	/**
	 * The service can be replaced here, so a later getDeviceService call may return a different
	 * instance.
	 */
	public void 		setDeviceService(IDeviceService deviceService);
	
}
