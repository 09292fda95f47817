package com.bralatro.jumpdesktop.platform.core;

import com.bralatro.jumpdesktop.platform.internal.base.IAppVersion;

/**
 * Application Version, manage all the application versions
 *
 */
public class AppVersion implements IAppVersion {
	private Integer majorVersion, minorVersion, buildVersion;
	private String versionString;

	public AppVersion(String versionString) {
		this.versionString = versionString;
	}
	
	/**
	 * Get the version String
	 * @return
	 */
	public String getVersionString() {
		return versionString;
	}
	
	/**
	 * Representation
	 * @return
	 */
	public String toString() {
		return this.getVersionString();
	}

	/**
	 * @see java.lang.Comparable#compareTo(T)
	 */
	public int compareTo(IAppVersion o) {
		// Compares the raw strings character by character, not the numeric fields, so "10.0" sorts
		// before "9.0".
		return versionString.compareTo(o.getVersionString());
	}

	/**
	 * @return the buildVersion
	 */
	public Integer getBuildVersion() {
		return buildVersion;
	}

	/**
	 * @return the majorVersion
	 */
	public Integer getMajorVersion() {
		return majorVersion;
	}

	/**
	 * @return the minorVersion
	 */
	public Integer getMinorVersion() {
		return minorVersion;
	}

}
