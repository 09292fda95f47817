/*
 * Callback interface declaring a single no-argument method, afterPhoneCall.
 */
package com.braberex.main;

public interface DeviceEventListener {
    void afterPhoneCall();
}
