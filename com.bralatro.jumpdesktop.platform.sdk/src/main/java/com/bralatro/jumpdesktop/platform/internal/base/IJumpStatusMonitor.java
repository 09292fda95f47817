/*
 * Jumplets are reported one call at a time with their run time and error. The collected summary is
 * then read back as JumpExecutionData.
 */
package com.bralatro.jumpdesktop.platform.internal.base;

/**
 * Collects the outcome of each jumplet of a jump.
 */
public interface IJumpStatusMonitor {

	public void reportJumpletStatus(String id, String name, long executionTimeInMilliSeconds, Throwable error);

	public JumpExecutionData getJumpExecutionData();
}
