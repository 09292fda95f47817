/*
 * Summary of one jump. All values are fixed in the constructor and only read afterwards, since
 * there are no setters. Being Serializable, the list it holds and the errors inside it must be
 * serializable too.
 */
package com.bralatro.jumpdesktop.platform.internal.base;

import java.io.Serializable;
import java.util.List;

/**
 * The summary of a jump that JumpEngineExitTask prints.
 */
public class JumpExecutionData implements Serializable {

	/**
	 * Fixed at 1 so serialized forms stay compatible while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String appName;
	private String refereceDevice;
	private String targetDevice;
	private int totalJumplets;
	private int succeededJumplets;
	/**
	 * Only failures are kept as JumpletStatus entries. Successes are only counted.
	 */
	private List<JumpletStatus> failedJumplets;
	private long totalExecutionTimeInMilliSeconds;

	/**
	 * The failed list is stored as passed, not copied, so later changes by the caller show through
	 * getFailedJumplets.
	 */
	public JumpExecutionData(String appName, String refereceDevice, String targetDevice, int totalJumplets,
			int succeededJumplets, List<JumpletStatus> failedJumplets, long totalExecutionTimeInMilliSeconds) {
		this.appName = appName;
		this.refereceDevice = refereceDevice;
		this.targetDevice = targetDevice;
		this.totalJumplets = totalJumplets;
		this.succeededJumplets = succeededJumplets;
		this.failedJumplets = failedJumplets;
		this.totalExecutionTimeInMilliSeconds = totalExecutionTimeInMilliSeconds;
	}

	public String getAppName() {
		return appName;
	}

	public String getRefereceDevice() {
		return refereceDevice;
	}

	public String getTargetDevice() {
		return targetDevice;
	}

	public int getTotalJumplets() {
		return totalJumplets;
	}

	public List<JumpletStatus> getFailedJumplets() {
		return failedJumplets;
	}

	public long getTotalExecutionTimeInMilliSeconds() {
		return totalExecutionTimeInMilliSeconds;
	}
}
