/*
 * Ties one target device to the reference version it was ported from. It gives the files and
 * directories a jump reads and writes for that pair, from inputs such as the config and device
 * property files to outputs such as the woven sources, the dist directory, the JAD and the jar. It
 * also carries the target device's transformation properties and orders against other target
 * builds.
 */
package com.bralatro.jumpdesktop.platform.internal.base;

import com.bralatro.jumpdesktop.platform.internal.base.devices.TargetDevice;
import com.bralatro.jumpdesktop.platform.sdk.devices.ITransformationProperties;

import java.io.File;
import java.util.List;

/**
 * A build of a reference version ported to a target device.
 */
public interface ITargetBuild extends IJumpEntity, Comparable<ITargetBuild> {

	public TargetDevice getTargetDevice();

	public IReferenceVersion getReferenceVersion();

	public File getTargetConfigFile();

	public File getResourceDirectory();

	public File getDistDirectory();

	public File getWeavedSourceDirectory();

	public File getJadFile();

	public File getJarFile();

	public List<File> getBuildClassPathEntries();

	public File getBuildTemplateFile();

	public File getTargetDevicePropertyFile();

	public File getJumpRootDirectory();

	public File getJumpBuildFile();

	public ITransformationProperties getTargetDeviceTransformationProperties();

	public File getAntDirectory();

	public File getDevicesInfoDirectory();
}
