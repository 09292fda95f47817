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
		// Compares dot-separated components numerically where both are numbers, so "10.0" sorts
		// after "9.0".
		String[] mine = versionString.split("\\.");
		String[] other = o.getVersionString().split("\\.");
		for (int i = 0; i < Math.min(mine.length, other.length); i++) {
			int result = compareComponent(mine[i], other[i]);
			if (result != 0) {
				return result;
			}
		}
		return versionString.compareTo(o.getVersionString());
	}

	private static int compareComponent(String a, String b) {
		try {
			return Long.valueOf(a.trim()).compareTo(Long.valueOf(b.trim()));
		} catch (NumberFormatException e) {
			return a.compareTo(b);
		}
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
