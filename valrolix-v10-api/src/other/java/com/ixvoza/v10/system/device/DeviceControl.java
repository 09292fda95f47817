/*
 * Offers device queries and toggles keyed by the int device ids declared below, key-repeat flags
 * set and read per key code, a blink call, and static setters that each register one listener for
 * a different kind of event.
 */
package com.ixvoza.v10.system.device;

public class DeviceControl {
    public static final int BATTERY = 0;
    public static final int FIELD_INTENSITY = 0;
    public static final int KEY_STATE = 0;
    public static final int VIBRATION = 0;
    public static final int BACK_LIGHT = 0;
    public static final int EIGHT_DIRECTIONS = 0;

    public static final DeviceControl getDefaultDeviceControl() {
        return null;
    }

    public int getDeviceState(int deviceId) {
        return 0;
    }

    public boolean isDeviceActive(int deviceId) {
        return false;
    }

    public boolean setDeviceActive(int deviceId, boolean activate) {
        return false;
    }

    /**
     * Parameters are an on time, an off time and a count of cycles.
     */
    public void blink(int onTime, int offTime, int count) {}

    public boolean setKeyRepeatState(int keyCode, boolean repeat) {
        return false;
    }

    public boolean getKeyRepeatState(int keyCode) {
        return false;
    }

    /**
     * These four setters are static, so a listener registered here belongs to the class and not to
     * the instance returned by getDefaultDeviceControl.
     */
    public static void setMailListener(MailListener inst) {}

    public static void setScheduledAlarmListener(ScheduledAlarmListener inst) {}

    public static void setTelephonyListener(TelephonyListener inst) {}

    public static void setRingStateListener(RingStateListener inst) {}
}
