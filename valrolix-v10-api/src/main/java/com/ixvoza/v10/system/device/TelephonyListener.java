/*
 * Callbacks for an incoming call ringing and for hang-up.
 */
package com.ixvoza.v10.system.device;

/**
 * Call state events, registered with {@link DeviceControl#setTelephonyListener(TelephonyListener)}.
 */
public interface TelephonyListener {

    public void ring();

    public void hungup();
}
