/*
 * A reference version sits under one reference build, orders against other versions, and gains
 * target builds through addTargetBuild. It also gives its app version, build template and
 * reference device property file.
 */
package com.bralatro.jumpdesktop.platform.internal.base;

import java.io.File;
import java.util.Set;

/**
 * One version of a reference build with its source, and the target builds made from it.
 */
public interface IReferenceVersion extends IJumpEntity, Comparable<IReferenceVersion> {

	public void addTargetBuild(ITargetBuild targetBuild);

	public IReferenceBuild getReferenceBuild();

	public IReferenceSource getReferenceSource();

	public Set<ITargetBuild> getTargetBuilds();

	public IAppVersion getAppVersion();

	public File getBuildTemplateFile();

	public File getReferenceDevicePropertyFile();
}
