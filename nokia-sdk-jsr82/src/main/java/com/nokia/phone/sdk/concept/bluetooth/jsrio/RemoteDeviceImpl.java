package com.nokia.phone.sdk.concept.bluetooth.jsrio;

import javax.bluetooth.RemoteDevice;

/**
 * RemoteDevice created from an address only.
 */
public class RemoteDeviceImpl extends RemoteDevice {
    /**
     * Exposes the protected RemoteDevice constructor, which takes a device address.
     */
    public RemoteDeviceImpl(String address) {
        super(address);
    }
}
