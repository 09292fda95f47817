/*
 * Collects a status for each jumplet of one jump run and summarizes them on request. Timing starts
 * at construction, each reportJumpletStatus call appends one status, and getJumpExecutionData
 * counts total, passed and failed jumplets.
 */
package com.bralatro.jumpdesktop.platform.internal.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JumpStatusMonitor implements IJumpStatusMonitor, Serializable{

	private static final long serialVersionUID = 5489721321175313025L;
	private List<JumpletStatus> jumpletStatusList;
	private String appName;
	private String refereceDevice;
	private String targetDevice;
	private long startTime;
	
	
	public JumpStatusMonitor(String appName, String refereceDevice,
			String targetDevice) {
		super();
		this.jumpletStatusList = new ArrayList<JumpletStatus>();
		this.appName = appName;
		this.refereceDevice = refereceDevice;
		this.targetDevice = targetDevice;
		// Elapsed time in the summary is measured from here.
		this.startTime = System.currentTimeMillis();
	}
	

	@Override
	public void reportJumpletStatus(final String id, final String name, 
			final long executionTimeInMilliSeconds, final Throwable error) {
		
		JumpletStatus jumpletStatus = new JumpletStatus(id, name, 
				executionTimeInMilliSeconds, error);
		
		this.jumpletStatusList.add(jumpletStatus);
		
	}

	@Override
	public JumpExecutionData getJumpExecutionData() {
		
		
		JumpExecutionData jumpExecutionData = null;
		int totalJumplets = this.jumpletStatusList.size();
		
		// Measured on each call, so calling repeatedly gives growing times.
		long execTime = (System.currentTimeMillis() - startTime); 
		
		List<JumpletStatus> failedJumplets = new ArrayList<JumpletStatus>();
		for(JumpletStatus jumpletStatus : jumpletStatusList){
			// A failure is any status with a non-null error; e.g. 5 reports with 2 errors give 3
			// passed.
			if( jumpletStatus.getError() != null){
				failedJumplets.add(jumpletStatus);
			}
		}
		
		jumpExecutionData = new JumpExecutionData(this.appName,this.refereceDevice,
				this.targetDevice,totalJumplets,totalJumplets-failedJumplets.size(),
				failedJumplets,execTime);
		
	
	
		return jumpExecutionData;
	}
	
}
