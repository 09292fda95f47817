package com.bralatro.jumpdesktop.platform.internal.base;

/**
 * This interface describes the platform version contract that the whole of the Jump Platform 
 * can be expected to provide to external resources trying to determine the version of the 
 * platform they are using for development, anything from the development environment, etc.
 */
public interface IPlatformVersion extends Comparable<IPlatformVersion> {
	
	/**
	 * Provides the user friendly version string for the platform.
	 */
	public String getVersionString();
}
