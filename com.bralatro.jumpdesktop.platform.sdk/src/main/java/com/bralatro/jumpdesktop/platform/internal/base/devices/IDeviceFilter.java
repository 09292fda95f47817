package com.bralatro.jumpdesktop.platform.internal.base.devices;

/**
 * Has no methods. Implementing it only marks a class as a device filter.
 */
public interface IDeviceFilter {
	/**
	 * Marker to better define the interface of a device filter
	 * providing strict version access to this object only
	 * There are currently no methods in the interface. As the flow of the filter is done
	 * with elements of the DeviceFilter.
	 */
}
