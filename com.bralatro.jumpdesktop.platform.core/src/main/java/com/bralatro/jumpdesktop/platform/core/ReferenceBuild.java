/*
 * Links a jump project to one reference device and collects the reference versions built for that
 * device. Equality and ordering depend only on the device. toString prints the device name in
 * brackets, followed by each version's own text, indented one tab deeper than the versions.
 */
package com.bralatro.jumpdesktop.platform.core;

import com.bralatro.jumpdesktop.platform.internal.base.IJumpProject;
import com.bralatro.jumpdesktop.platform.internal.base.IReferenceBuild;
import com.bralatro.jumpdesktop.platform.internal.base.IReferenceVersion;
import com.bralatro.jumpdesktop.platform.internal.base.devices.ReferenceDevice;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class ReferenceBuild extends JumpEntity implements IReferenceBuild
{
	private IJumpProject jumpProject;

	private ReferenceDevice referenceDevice;

	/**
	 * A HashSet, so adding an equal version again has no effect, and iteration order, which
	 * toString follows, is not defined.
	 */
	private Set<IReferenceVersion> referenceVersions;

	private String applicationFriendlyName;

	private String applicationPublisherFriendlyName;


	public ReferenceBuild(String friendlyName, String id, File rootDirectory, IJumpProject jumpProject,
			ReferenceDevice referenceDevice, String aEnablerFriendlyName, String aEnablerPublisherFriendlyName)
	{
		super(friendlyName, id, rootDirectory);
		this.jumpProject = jumpProject;
		this.referenceDevice = referenceDevice;
		this.applicationFriendlyName = aEnablerFriendlyName;
		this.applicationPublisherFriendlyName = aEnablerPublisherFriendlyName;
		this.referenceVersions = new HashSet<IReferenceVersion>();
	}

	public ReferenceDevice getReferenceDevice()
	{
		return referenceDevice;
	}

	public void addReferenceVersion(IReferenceVersion referenceVersion)
	{
		referenceVersions.add(referenceVersion);
	}

	public IJumpProject getJumpProject()
	{
		return jumpProject;
	}

	public Set<IReferenceVersion> getReferenceVersions()
	{
		return referenceVersions;
	}

	/**
	 * Asks the other build's device to compare against this one, so sorting runs in the reverse of
	 * the devices' natural order.
	 */
	public int compareTo(IReferenceBuild o)
	{
		return o.getReferenceDevice().compareTo(getReferenceDevice());
	}

	/**
	 * Equality checks only the devices. The argument is cast unchecked, so a null gives
	 * NullPointerException and any non-IReferenceBuild gives ClassCastException.
	 */
	public boolean equals (Object obj)
	{
		return (((IReferenceBuild) obj).getReferenceDevice().equals(getReferenceDevice()));
	}
	
	public String getApplicationFriendlyName()
	{
		return this.applicationFriendlyName;
	}

	public String getApplicationPublisherFriendlyName()
	{
		return this.applicationPublisherFriendlyName;
	}
	
	public String toString()
	{
		final String TAB = "\t";
		StringBuilder sb = new StringBuilder(TAB);
		// One tab here, two in ReferenceVersion and three in TargetBuild make the printed output
		// read as a build, version and target tree.
		sb.append('[').append(referenceDevice.getDevice().getFriendlyName()).append(']').append('\n');
		for (IReferenceVersion referenceVersion : referenceVersions)
			sb.append(referenceVersion.toString());
		return sb.toString();
	}


}
