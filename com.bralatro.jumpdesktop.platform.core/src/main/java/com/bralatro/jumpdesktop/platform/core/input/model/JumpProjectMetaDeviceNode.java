/*
 * Holds the device of a reference or target build for XStream, which maps the class to a device
 * element and each of the five string fields to an attribute of the same name. Getters and setters
 * store and return values unchanged, with no checks. Null is allowed, and XStream writes no
 * attribute for a null field. Reading XML fills the fields directly, not through the setters.
 */
package com.bralatro.jumpdesktop.platform.core.input.model;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * Describes the device of a reference or target build.
 */
@XStreamAlias("device")
public class JumpProjectMetaDeviceNode {

	/*
	 * The platform-wide device ID
	 */
	@XStreamAlias("deviceId")
	@XStreamAsAttribute
	private String deviceId;

	/*
	 * A human-readable device name
	 */
	@XStreamAlias("deviceName")
	@XStreamAsAttribute
	private String deviceName;

	/*
	 * The device alias (its model)
	 */
	@XStreamAlias("deviceAlias")
	@XStreamAsAttribute
	private String deviceAlias;

	/*
	 * The manufacturer ID of this device
	 */
	@XStreamAlias("manufacturerId")
	@XStreamAsAttribute
	private String manufacturerId;

	/*
	 * A human-readable manufacturer name
	 */
	@XStreamAlias("manufacturerName")
	@XStreamAsAttribute
	private String manufacturerName;

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDeviceAlias() {
		return deviceAlias;
	}

	public void setDeviceAlias(String deviceAlias) {
		this.deviceAlias = deviceAlias;
	}

	public String getManufacturerId() {
		return manufacturerId;
	}

	public void setManufacturerId(String manufacturerId) {
		this.manufacturerId = manufacturerId;
	}

	public String getManufacturerName() {
		return manufacturerName;
	}

	public void setManufacturerName(String manufacturerName) {
		this.manufacturerName = manufacturerName;
	}
}
