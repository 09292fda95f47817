package com.bralatro.jumpdesktop.ui.emulate.internal.device;

import com.bralatro.jumpdesktop.ui.emulate.model.LaunchEnvironment;

import java.util.Properties;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
* This is a common set of properties for ALL devices
 */
public interface IDevice {

  // Path to the midlet JAD file
    public String getJADPath();

    // Classpath where classes for the midlet could be found
    public String getMidletClasspath();

    // JDT project name to lookup for sources
    public String getSourceLookupPath();

    // Name of the midlet class to execute
    public String getMidletClass();

    // Path to the property file
    public String getPropertyFile();

    // Return description of the Emulated Device
    public String getDescription();

    // Return specific properties of the device
    public Properties getDeviceProperties();

    // Returns the group name
    public String getGroupName();

    /**
     * Builds the full command line that starts this device for the given launch. Implementations
     * may read launch configuration attributes and throw CoreException when an attribute cannot be
     * read.
     */
    public String myGetLaunchCommand(LaunchEnvironment launchEnvironment, IProgressMonitor monitor) throws CoreException;

    // Return emulated device Name
    public String getName();

    // Returns the protection domains
    public String[] getProtectionDomains();

    // Is it a debug server ?
    public boolean isDebugServer();

    // Is predeployment is required ?
    public boolean isPredeploymentRequired();

    // Set device name
    public void setName(String name);
}
