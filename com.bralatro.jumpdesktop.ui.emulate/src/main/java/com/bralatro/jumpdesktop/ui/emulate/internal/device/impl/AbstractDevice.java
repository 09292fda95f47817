/*
 * Holds the settings shared by emulated devices: what to run (executable, group and device name),
 * the midlet's JAD, classpath, class, source path and property file, and the command template used
 * to launch them. Callers fill the fields through setters before reading them back through the
 * IDevice getters, and nothing is validated on the way in. Subclasses use the protected helpers to
 * copy launch configuration attributes into a property map, read the OTA flag and URL-encode
 * values when building a launch command.
 */
package com.bralatro.jumpdesktop.ui.emulate.internal.device.impl;

import com.bralatro.jumpdesktop.ui.emulate.internal.device.IDevice;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Properties;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;

public abstract class AbstractDevice implements IDevice {

    /**
     * File of the emulator script to run; UEIDevice puts it into the launch command values under
     * the executable key.
     */
    protected File executable;
    protected String name;
    protected String groupName;
    protected String description;
    protected Properties deviceProperties;
    protected boolean debugServer;
    protected String[] protectionDomains;
    protected boolean predeploymentRequired;
    protected String bundle;

    // User launch parameters
    protected String launchCommandTemplate;
    protected String midletJADPath;
    protected String midletClasspath;
    protected String midletClassName;
    protected String sourcePath;
    protected String propertyFile;

    //*********************
    // Sets classpath
    //*********************
    public void setMidletClasspath(String classpath) {
        midletClasspath = classpath;
    }

    //*********************
    //  Returns classpath to midlet sources and
    // resources
    //*********************
    public String getMidletClasspath() {
        return midletClasspath;
    }

    //**********************
    // Set midlet JAD path
    //**********************
    public void setJADPath(String jadPath) {
        midletJADPath = jadPath;
    }


    //**********************
    // Returns midlet JAD path
    //**********************
    public String getJADPath() {
        return midletJADPath;
    }

    public void setPropertyFile(String file) {
        propertyFile = file;
    }

    /**
     * Maps an empty property file path to null, so callers need to test for null alone; the field
     * must have been set first, as it is dereferenced without a null check. Example:
     * setPropertyFile("") then getPropertyFile() gives null.
     */
    public String getPropertyFile() {
        if (!propertyFile.equals("")) {
            return propertyFile;
        } else {
            return null;
        }
    }

    //**********************
    // Set midlet class name
    //**********************
    public void setMidletClass(String className) {
        midletClassName = className;
    }

    //**********************
    // Returns midlet class to launch
    //**********************
    public String getMidletClass() {
        return midletClassName;
    }

    //**********************
    // Sets sources lookup path
    //**********************
    public void setSourceLookupPath(String srcPath) {
        sourcePath = srcPath;
    }


    //**********************
    // Returns lookup path
    //**********************
    public String getSourceLookupPath() {
        return sourcePath;
    }

    //**********************
    // Return emulator description - as in name-plate
    //**********************
    public String getDescription() {
        return description;
    }

    //**********************
    // Returns emulator specific properties
    //**********************
    public Properties getDeviceProperties() {
        return deviceProperties;
    }

    //************
    // Gets the executable to launch
    //*************
    public File getExecutable() {
        return executable;
    }

    //*****************
    // Returns name
    //*****************
    public String getName() {
        return this.name;
    }

    //*****************
    // Returns protection domains
    //*****************
    public String[] getProtectionDomains() {
        return this.protectionDomains;
    }

    //*****************
    // Returns group
    //*****************
    public String getGroupName() {
        return this.groupName;
    }

    public boolean isDebugServer() {
        return this.debugServer;
    }

    public boolean isPredeploymentRequired() {
        return this.predeploymentRequired;
    }

    public void setDebugServer(boolean debugServer) {
        this.debugServer = debugServer;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeviceProperties(Properties deviceProperties) {
        this.deviceProperties = deviceProperties;
    }

    public void setExecutable(File executable) {
        this.executable = executable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPredeploymentRequired(boolean predeploymentRequired) {
        this.predeploymentRequired = predeploymentRequired;
    }

    public void setProtectionDomains(String[] protectionDomains) {
        this.protectionDomains = protectionDomains;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String toString() {
        // Builds "group/name", e.g. group "phones" and name "DefaultColorPhone" give
        // "phones/DefaultColorPhone"; the StringBuffer constructor needs a non-null group name.
        StringBuffer sb = new StringBuffer(getGroupName());

        sb.append("/").append(getName());

        return sb.toString();
    }

    /**
     * Overload taking an AbstractDevice rather than Object, so it is chosen only when the
     * argument's static type is a device; two devices match when classpath, executable, name and
     * group are all equal, and each of these must be non-null on this device.
     */
    public boolean equals(AbstractDevice device) {
        if (this.midletClasspath.equals(device.midletClasspath) &&
                this.executable.equals(device.executable) &&
                this.name.equals(device.name) &&
                this.groupName.equals(device.groupName))
            return true;
        return false;
    }

    public String getBundle() {
        return bundle;
    }

    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    //  Get launch command template
    public String getLaunchCommandTemplate() {
        return launchCommandTemplate;
    }

    // Set launch command template
    public void setLaunchCommandTemplate(String launchCommandTemplate) {
        this.launchCommandTemplate = launchCommandTemplate;
    }


    /**
     * Copies one launch configuration attribute into the map under propertyName only when it is
     * present, so a missing attribute leaves the key out of the map instead of mapping it to null.
     * Example: with eclipseme.heap_size set to "2M", the call for heapsize stores heapsize=2M.
     */
    protected void addLaunchConfigurationValue(Map executionProperties, String propertyName, ILaunchConfiguration launchConfiguration, String launchConstant) throws CoreException {
        String configValue = launchConfiguration.getAttribute(launchConstant, (String) null);
        if (configValue != null) {
            executionProperties.put(propertyName, configValue);
        }
    }

    /**
     * Reads the OTA flag from the launch configuration, defaulting to true when the attribute was
     * never set.
     */
    protected boolean shouldDoOTA(ILaunchConfiguration configuration) throws CoreException {
        return configuration.getAttribute("eclipseme.do_ota", true);
    }

    /**
     * URL-encodes the value as UTF-8, e.g. "a b&c" becomes "a+b%26c"; if the encoding were
     * rejected the exception is swallowed and null is returned.
     */
    protected String urlEncoded(String value) {
        String encoded = null;

        try {
            encoded = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // ignored - null is returned
        }

        return encoded;
    }
}
