/*
 * Turns a configured emulator device into its command line: launch settings and device fields are
 * gathered into a name-to-value map, which ReplaceableParametersProcessor substitutes into the
 * device's launch command template. Equality and hashing also take the template into account.
 */
package com.bralatro.jumpdesktop.ui.emulate.internal.device.impl;

import com.bralatro.jumpdesktop.ui.emulate.model.LaunchEnvironment;
import com.bralatro.jumpdesktop.ui.emulate.model.ReplaceableParametersProcessor;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.debug.core.ILaunchConfiguration;

/**
 * This is UEI emulator specific settings
 */
public class UEIDevice extends AbstractDevice {

    /**
     * Dispatches to the typed overload only for UEIDevice instances; any other object, including
     * null, is unequal.
     */
    public boolean equals(Object obj) {
        boolean equals = false;
        if (obj instanceof UEIDevice) {
            equals = equals(((UEIDevice) obj));
        }
        return equals;
    }

    public boolean equals(UEIDevice device) {
        if (super.equals(device) &&
                this.launchCommandTemplate.equals(device.launchCommandTemplate)) {
            return true;
        }
        return false;
    }


    /**
     * Optional keys are put only when they apply: debugPort only for debug launches, verbose and
     * heapsize only when set, securityDomain unless it is the default "None", and propertyFile
     * only when non-empty. userSpecifiedArguments is always present, as an empty string when
     * unset. Example: a debug launch listening on port 8000 adds debugPort=8000.
     */
    public String myGetLaunchCommand(LaunchEnvironment launchEnvironment, IProgressMonitor monitor) throws CoreException {

        ILaunchConfiguration launchConfiguration = launchEnvironment.getLaunchConfiguration();

        Map executionProperties = new HashMap();

        executionProperties.put("executable", executable);
        executionProperties.put("device", getName());
        if (launchEnvironment.isDebugLaunch()) {
            executionProperties.put("debugPort", new Integer(launchEnvironment.getDebugListenerPort()));
        }

        executionProperties.put("classpath", getMidletClasspath());

        addLaunchConfigurationValue(executionProperties, "verbose", launchConfiguration, "eclipseme.verbosity_options");
        addLaunchConfigurationValue(executionProperties, "heapsize", launchConfiguration, "eclipseme.heap_size");

        String securityDomainName = launchConfiguration.getAttribute("eclipseme.security_domain", "None");
        if (!securityDomainName.equals("None")) {
            executionProperties.put("securityDomain", securityDomainName);
        }

        String extraArguments = launchConfiguration.getAttribute("eclipseme.launch_params", "");
        executionProperties.put("userSpecifiedArguments", extraArguments);

        executionProperties.put("jadfile", getJADPath());
        executionProperties.put("target", getMidletClass());

        if (getPropertyFile() != null) {
            executionProperties.put("propertyFile", getPropertyFile());
        }

        return ReplaceableParametersProcessor.processReplaceableValues(launchCommandTemplate, executionProperties);
    }

    /**
     * XORs the hash codes of the fields equals compares plus the template, so equal devices hash
     * alike; all five must be non-null.
     */
    public int hashCode() {
        return midletClasspath.hashCode() ^ executable.hashCode() ^ name.hashCode() ^ launchCommandTemplate.hashCode() ^ groupName.hashCode();
    }

}
