package com.ixvano.util;

/**
 * The date and time of a schedule entry's alert ({@link com.ixvano.system.Schedule}).
 */
public class ScheduleDate {
}
