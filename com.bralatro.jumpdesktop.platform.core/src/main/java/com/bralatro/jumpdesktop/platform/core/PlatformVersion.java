/*
 * Holds a three-part platform version, either parsed from "major.minor.build" text or given as
 * numbers. It prints back in that dotted form and orders versions part by part.
 */
package com.bralatro.jumpdesktop.platform.core;

import com.bralatro.jumpdesktop.platform.internal.base.IPlatformVersion;

public class PlatformVersion implements IPlatformVersion
{
	private Integer major;

	private Integer minor;

	private Integer build;

	public PlatformVersion (String versionString)
	{
		// Parsing follows the same rules as the SDK version: exactly three numeric parts are
		// needed, and any extra parts are ignored.
		String [] splitStrings = versionString.split("\\.");
		major = new Integer(splitStrings[0]);
		minor = new Integer(splitStrings[1]);
		build = new Integer(splitStrings[2]);
	}
	
	public PlatformVersion(Integer major, Integer minor, Integer build)
	{
		super();
		this.major = major;
		this.minor = minor;
		this.build = build;
	}

	public String getVersionString()
	{
		StringBuffer sb = new StringBuffer (major.toString());
		sb.append('.').append(minor).append('.').append(build);
		return sb.toString();
	}
	
	
	public String toString()
	{
		return (getVersionString());
	}

	/**
	 * Compares major, then minor, then build, and the first part that differs decides. For
	 * example, 1.2.10 against 1.3.0 is decided by minor (2 vs 3) and yields -1, whatever the
	 * builds are. Any other IPlatformVersion implementation always compares as greater, giving 1.
	 */
	public int compareTo(IPlatformVersion o)
	{
		int result = 1;
		
		if (o instanceof PlatformVersion){
			PlatformVersion other = (PlatformVersion)o;
			int majors = major.compareTo(other.major);
			if (majors!=0){
				result = majors;
			}
			else{
				int minors = minor.compareTo(other.minor);
				if (minors!=0){
					result = minors;
				}
				else{
					result = build.compareTo(other.build);
				}
			}			
		}
		
		return result;
	}
}
