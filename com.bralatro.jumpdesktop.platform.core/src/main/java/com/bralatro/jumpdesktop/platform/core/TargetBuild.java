/*
 * Describes one build of a reference version for a target device, including the layout of its
 * working directories under the root directory. Jad and jar files are resolved against the current
 * dist directory on each call, so calling setDistDirectory moves them too. Builds sort by their
 * target device's natural order. Device transformation properties are read from
 * devices-info/device.property each time they are requested.
 */
package com.bralatro.jumpdesktop.platform.core;

import com.bralatro.jump.common.core.exceptions.JumpBaseException;
import com.bralatro.jumpdesktop.platform.internal.base.IReferenceVersion;
import com.bralatro.jumpdesktop.platform.internal.base.ITargetBuild;
import com.bralatro.jumpdesktop.platform.internal.base.TransformationProperties;
import com.bralatro.jumpdesktop.platform.internal.base.devices.TargetDevice;
import com.bralatro.jumpdesktop.platform.sdk.devices.ITransformationProperties;

import java.io.File;
import java.util.List;

public class TargetBuild extends JumpEntity implements ITargetBuild
{
	private File configFile = null;

	private File resourceDirectory = null;
	
	private IReferenceVersion referenceVersion = null;

	private TargetDevice targetDevice = null;

	private String jadFileName = null;
	
	private String jarFileName = null;

	private File weavedSourceDirectory = null;
	
	private File distDirectory = null;
	
	private File buildTemplateFile = null;

	/**
	 * Stays null until setBuildClassPathEntries is called.
	 */
	private List<File> buildClassPathEntries = null;
	
	private File targetDevicePropertyFile = null;
	
	private File _jumpRootDirectory = null;
	
	private File _antDirectory = null;

	private File _devicesInfoDirectory = null;

	private File _jumpBuildFile = null;

	public TargetBuild(String friendlyName, String id, File rootDirectory, File configFile,
			IReferenceVersion referenceVersion, TargetDevice targetDevice, String jadFileName, String jarFileName)
	{
		super(friendlyName, id, rootDirectory);
		this.configFile = configFile;
		this.referenceVersion = referenceVersion;
		this.targetDevice = targetDevice;
		this.jadFileName = jadFileName;
		this.jarFileName = jarFileName;
		
		// Every path is computed once from rootDirectory. A setter replaces only its own field, so
		// paths built from another directory keep their original location, as the build file does
		// under root/ant and the property file under root/devices-info.
		buildTemplateFile = new File(rootDirectory, "ManhattanJumpAntEmptyTemplate.xml");
		distDirectory = new File (rootDirectory, "dist");
		resourceDirectory = new File (rootDirectory, "resources");
		weavedSourceDirectory = new File (rootDirectory, "weaved-src");
		_antDirectory = new File (rootDirectory, "ant");
		_jumpBuildFile = new File (_antDirectory, "build.xml");
		_jumpRootDirectory = new File (rootDirectory, "jump.context");
		_devicesInfoDirectory = new File (rootDirectory, "devices-info");
		targetDevicePropertyFile = new File(_devicesInfoDirectory, "device.property");
	}
	
	public File getTargetConfigFile()
	{
		return configFile;
	}

	public File getResourceDirectory()
	{
		return resourceDirectory;
	}
	
	public TargetDevice getTargetDevice()
	{
		return targetDevice;
	}

	public void setConfigFile(File configFile)
	{
		this.configFile = configFile;
	}

	public IReferenceVersion getReferenceVersion() {
		return referenceVersion;
	}

	public int compareTo(ITargetBuild o) {
		// Delegates to the target devices, giving ascending device order, the reverse of the
		// ordering ReferenceBuild uses.
		return targetDevice.compareTo(o.getTargetDevice());
	}

	public File getDistDirectory() {
		return distDirectory;
	}

	public String getJadFileName() {
		return jadFileName;
	}

	public File getWeavedSourceDirectory() {
		return weavedSourceDirectory;
	}

	public void setDistDirectory(File distDirectory) {
		this.distDirectory = distDirectory;
	}

	public void setReferenceVersion(IReferenceVersion referenceVersion) {
		this.referenceVersion = referenceVersion;
	}

	public void setResourceDirectory(File resourceDirectory) {
		this.resourceDirectory = resourceDirectory;
	}

	public void setTargetDevice(TargetDevice targetDevice) {
		this.targetDevice = targetDevice;
	}

	public void setWeavedSourceDirectory(File weavedSourceDirectory) {
		this.weavedSourceDirectory = weavedSourceDirectory;
	}

	public String getJarFileName()
	{
		return jarFileName;
	}
	


	/**
	 * Builds a new File on each call from the current dist directory and name. For example,
	 * root/dist with "app.jad" gives root/dist/app.jad. A dist directory replaced by
	 * setDistDirectory takes effect on the next call.
	 */
	public File getJadFile()
	{
		return new File(distDirectory, jadFileName); 
	}
	
	public File getJarFile()
	{
		return new File(distDirectory, jarFileName); 
	}

	public List<File> getBuildClassPathEntries()
	{
		return buildClassPathEntries;
	}

	public void setBuildClassPathEntries(List<File> buildClassPathEntries)
	{
		this.buildClassPathEntries = buildClassPathEntries;
	}

	public void setBuildTemplateFile(File buildTemplateFile)
	{
		this.buildTemplateFile = buildTemplateFile;
	}

	public File getBuildTemplateFile()
	{
		return buildTemplateFile;
	}

	public File getTargetDevicePropertyFile()
	{
		return targetDevicePropertyFile;
	}

	public File getJumpRootDirectory() {
		return _jumpRootDirectory;
	}

	public File getJumpBuildFile() {
		return _jumpBuildFile;
	}

	/**
	 * Reads the property file again on every call and returns a new object each time. When the
	 * read fails, the result is null, so callers must handle a null return.
	 */
	public ITransformationProperties getTargetDeviceTransformationProperties() 
	{
		TransformationProperties properties = null;
		try {
			properties = new TransformationProperties(getTargetDevicePropertyFile());
		} catch (JumpBaseException e) {
			// unreadable property file: no properties
		}
		return (ITransformationProperties) properties; 
	}

	public File getAntDirectory() {
		return _antDirectory;
	}

	public File getDevicesInfoDirectory() {
		return _devicesInfoDirectory;
	}

	public String toString()
	{
		// Three tabs nest each target under its reference version in the printed tree, and only
		// the device's friendly name is shown.
		final String TAB = "\t\t\t";
		StringBuilder sb = new StringBuilder(TAB);
		sb.append('[').append(targetDevice.getDevice().getFriendlyName()).append(']');
		return sb.toString();
	}	
}
