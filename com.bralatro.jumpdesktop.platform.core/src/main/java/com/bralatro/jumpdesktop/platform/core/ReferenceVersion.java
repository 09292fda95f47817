/*
 * Represents one application version built for a reference build, with its reference source and
 * the set of target builds derived from it. The build template and the device property file are
 * placed under the root directory by fixed names. toString prints the friendly name in brackets,
 * followed by each target build on its own line.
 */
package com.bralatro.jumpdesktop.platform.core;

import com.bralatro.jumpdesktop.platform.internal.base.IAppVersion;
import com.bralatro.jumpdesktop.platform.internal.base.IReferenceBuild;
import com.bralatro.jumpdesktop.platform.internal.base.IReferenceSource;
import com.bralatro.jumpdesktop.platform.internal.base.IReferenceVersion;
import com.bralatro.jumpdesktop.platform.internal.base.ITargetBuild;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class ReferenceVersion extends JumpEntity implements IReferenceVersion
{
	private IAppVersion appVersion = null;

	private IReferenceBuild referenceBuild = null;

	private IReferenceSource referenceSource = null;

	private Set<ITargetBuild> targetBuilds = null;

	private File buildTemplateFile = null;

	private File referenceDevicePropertyFile = null;


	public ReferenceVersion(String friendlyName, String id, File rootDirectory, IReferenceBuild referenceBuild,
			IAppVersion appVersion, IReferenceSource referenceSource)
	{
		super(friendlyName, id, rootDirectory);

		this.referenceBuild = referenceBuild;
		this.appVersion = appVersion;
		this.referenceSource = referenceSource;
		// The template default can be replaced through setBuildTemplateFile, but the device
		// property file stays fixed at root/device.property.
		buildTemplateFile = new File(rootDirectory, "ManhattanJumpAntEmptyTemplate.xml");
		referenceDevicePropertyFile = new File(rootDirectory, "device.property");	
		// A HashSet: duplicate target builds collapse into one, and iteration order is not
		// defined.
		this.targetBuilds = new HashSet<ITargetBuild>();
	}

	public void addTargetBuild(ITargetBuild targetBuild)
	{
		targetBuilds.add(targetBuild);
	}

	public IReferenceBuild getReferenceBuild()
	{
		return referenceBuild;
	}

	public IReferenceSource getReferenceSource()
	{
		return referenceSource;
	}

	public Set<ITargetBuild> getTargetBuilds()
	{
		return targetBuilds;
	}

	public IAppVersion getAppVersion()
	{
		return appVersion;
	}

	public int compareTo(IReferenceVersion o)
	{
		// Orders by id string, character by character, so an id of "10" sorts before "9".
		return getId().compareTo(o.getId());
	}

	public void setBuildTemplateFile(File buildTemplateFile)
	{
		this.buildTemplateFile = buildTemplateFile;
	}

	public File getBuildTemplateFile()
	{
		return buildTemplateFile;
	}

	public File getReferenceDevicePropertyFile()
	{
		return referenceDevicePropertyFile;
	}

	public String toString()
	{
		final String TAB = "\t\t";
		StringBuilder sb = new StringBuilder(TAB);
		// Two tabs of indent put each version under its reference build when the build prints
		// itself.
		sb.append('[').append(getFriendlyName()).append(']');
		for (ITargetBuild targetBuild : targetBuilds)
			sb.append('\n').append(targetBuild.toString());
		return sb.toString();
	}


}
