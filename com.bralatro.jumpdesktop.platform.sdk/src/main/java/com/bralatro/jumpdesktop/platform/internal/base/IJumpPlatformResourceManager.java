/*
 * Declares how the platform locates its resources on disk: Ant and target-config templates, the
 * environment file, device data, the root directories of installed components, and the platform
 * properties. Every lookup except getJadFileTemplate declares IOException, so callers must handle
 * an I/O failure when resolving a location.
 */
package com.bralatro.jumpdesktop.platform.internal.base;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

/**
 * This interface is used to expose the methods used to access the platforms resource Xmls.
 * 
 * TODO document this interface
 */
public interface IJumpPlatformResourceManager {

	public File getAntTemplateFile() throws IOException;

	public File getCleanJumpletAntTemplateFile() throws IOException;

	public File getJumpEnvironmentFile() throws IOException;

	public File getTargetConfigTemplateFile() throws IOException;

	/**
	 * Marked deprecated, as are getDeviceList and getSampleTransformationPropertiesFile below, so
	 * new callers should avoid all three.
	 */
	@Deprecated
	public File getDeviceConfigFile(String deviceName) throws IOException;

	@Deprecated
	public File getDeviceList() throws IOException;

	@Deprecated
	public File getSampleTransformationPropertiesFile() throws IOException;

	public File getJumpPlatformSDKRootDirectory() throws IOException;

	public File getJumpPlatformCoreRootDirectory() throws IOException;

	public File getNewJumpletTemplateRootDirectory() throws IOException;

	public File getJumpPlatformPluginRootDirectory() throws IOException;
	
	public File getEclipseRootDirectory() throws IOException;

	public File getJALPluginRootDirectory() throws IOException;

	public File getJumpCompatibilityRootDirectory() throws IOException;
	
	public Properties getJumpPlatformProperties() throws IOException;

	/**
	 * Fills the Properties object the caller passes in instead of returning a new one, so the
	 * caller creates the instance and keeps ownership of it.
	 */
	public void populateBuildProperties(Properties prop)
	throws IOException;
	
    public abstract File getJumpCommonCoreRootDirectory() throws IOException;
    
    public abstract File getJumpRepositoryCoreRootDirectory() throws IOException;
    
    public abstract File getJadFileTemplate();

}
