package com.bralatro.jumpdesktop.platform.sdk.devices;

/**
 * The transformation properties of a device, by name.
 */
public interface ITransformationProperties {

	public IDeviceTransformationProperty getProperty(String key);
}
