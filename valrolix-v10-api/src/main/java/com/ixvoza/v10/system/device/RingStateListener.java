/*
 * Callbacks for the ring melody starting and stopping.
 */
package com.ixvoza.v10.system.device;

/**
 * Ring melody events, registered with {@link DeviceControl#setRingStateListener(RingStateListener)}.
 */
public interface RingStateListener {

    public void ringStarted();

    public void ringStopped();
}
