/*
 * Callback for a scheduled alarm, which receives a code text.
 */
package com.ixvoza.v10.system.device;

/**
 * Alarm events, registered with {@link DeviceControl#setScheduledAlarmListener(ScheduledAlarmListener)}.
 */
public interface ScheduledAlarmListener {

    public void notice(String codeText);
}
