package com.bralatro.common.ui.ota.jobs;

/**
 * OTA job constants class
 *
 */
public class OTAJobConstants {
	
	/**
	 * Job family for OTA jobs
	 */
	public static final String OTA_JOB_FAMILY = "OTA"; //$NON-NLS-1$

}
