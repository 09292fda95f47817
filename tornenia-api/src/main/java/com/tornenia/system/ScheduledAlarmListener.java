package com.tornenia.system;

/**
 * Receives the notification of alarms via the {@link ScheduledAlarmListener}.
 */
public interface ScheduledAlarmListener {

    /**
     * Notification of the arrival of an alarm. This is called at the start time of an alarm on the planner
     * (the start time/end time if there is no time interval/no start time/no end time).
     *
     * @param msg Alarm message.
     */
    void notice(String msg);

}
