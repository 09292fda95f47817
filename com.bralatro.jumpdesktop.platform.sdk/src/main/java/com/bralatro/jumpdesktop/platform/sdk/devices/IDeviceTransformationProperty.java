/*
 * Serializable device property, readable as a string, a boolean or a plain object, with a name,
 * type label and description.
 */
package com.bralatro.jumpdesktop.platform.sdk.devices;

import java.io.Serializable;

/**
 * One transformation property of a device (name, type, value, description).
 */
public interface IDeviceTransformationProperty extends Serializable {

	public String getName();

	public String getType();

	public String getDescription();

	public String getStringValue();

	public boolean getBooleanValue();

	public Object getValueAsObject();
}
