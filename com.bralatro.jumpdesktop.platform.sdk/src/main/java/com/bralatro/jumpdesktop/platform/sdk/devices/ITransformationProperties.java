/*
 * Serializable lookup of one device's transformation properties by their name.
 */
package com.bralatro.jumpdesktop.platform.sdk.devices;

import java.io.Serializable;

/**
 * The transformation properties of a device, by name.
 */
public interface ITransformationProperties extends Serializable {

	public IDeviceTransformationProperty getProperty(String key);
}
