/*
 * Holds a three-part SDK version, either parsed from text of the form "major.minor.build" or given
 * as numbers, and prints it back in that same dotted form.
 */
package com.bralatro.jumpdesktop.platform.core;

import com.bralatro.jumpdesktop.platform.internal.base.IPlatformSDKVersion;

public class PlatformSDKVersion implements IPlatformSDKVersion
{
	private Integer major;

	private Integer minor;

	private Integer build;

	public PlatformSDKVersion (String versionString)
	{
		// "1.2.3" gives 1, 2 and 3. Fewer than three parts throws ArrayIndexOutOfBoundsException,
		// a non-numeric part throws NumberFormatException, and any parts after the third are
		// ignored.
		String [] splitStrings = versionString.split("\\.");
		major = new Integer(splitStrings[0]);
		minor = new Integer(splitStrings[1]);
		build = new Integer(splitStrings[2]);
	}
	
	public PlatformSDKVersion(Integer major, Integer minor, Integer build)
	{
		super();
		this.major = major;
		this.minor = minor;
		this.build = build;
	}

	public String getSDKVersionString()
	{
		StringBuffer sb = new StringBuffer (major.toString());
		sb.append('.').append(minor).append('.').append(build);
		return sb.toString();
	}
	
	public String toString()
	{
		return (getSDKVersionString());
	}


}
