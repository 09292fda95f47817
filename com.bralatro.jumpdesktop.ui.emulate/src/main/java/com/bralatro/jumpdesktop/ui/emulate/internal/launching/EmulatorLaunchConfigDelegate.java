/*
 * Launches an emulated device from an Eclipse launch configuration. launch builds a UEIDevice from
 * the configuration's eclipseme attributes, prepares a VM runner configuration, installs a source
 * locator tied to the configured project, then hands the device, mode and runner configuration to
 * EmulatorRunner. Progress is reported as steps of a three-unit task, with cancellation checked
 * between them.
 */
package com.bralatro.jumpdesktop.ui.emulate.internal.launching;

import com.bralatro.jumpdesktop.ui.emulate.DebugEmulatorStrings;
import com.bralatro.jumpdesktop.ui.emulate.internal.device.IDevice;
import com.bralatro.jumpdesktop.ui.emulate.internal.device.impl.UEIDevice;
import com.bralatro.jumpdesktop.ui.emulate.launching.ILaunchConstants;

import java.io.File;
import java.util.HashMap;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.sourcelookup.AbstractSourceLookupDirector;
import org.eclipse.jdt.launching.AbstractJavaLaunchConfigurationDelegate;
import org.eclipse.jdt.launching.VMRunnerConfiguration;

public class EmulatorLaunchConfigDelegate extends AbstractJavaLaunchConfigurationDelegate implements ILaunchConstants {

    /**
     * The runner configuration names the device group as its class to launch, with an empty
     * classpath and no VM arguments; the working directory stays null when verifyWorkingDirectory
     * returns none.
     */
    protected VMRunnerConfiguration getVMRunnerConfiguration(ILaunchConfiguration launchConfig,
                                                             IDevice device,
                                                             String mode) throws CoreException {
        File workingDir = verifyWorkingDirectory(launchConfig);
        String workingDirName = null;
        if (workingDir != null) {
            workingDirName = workingDir.getAbsolutePath();
        }
        VMRunnerConfiguration runConfig = new VMRunnerConfiguration(device.getGroupName(), new String[0]);
        runConfig.setVMArguments(new String[0]);
        runConfig.setWorkingDirectory(workingDirName);
        runConfig.setVMSpecificAttributesMap(new HashMap());
        return runConfig;
    }

    public void launch(ILaunchConfiguration launchConfig,
                       String mode,
                       ILaunch launch,
                       IProgressMonitor monitor)
            throws CoreException {
        // A null monitor is replaced so every later progress call can be made without checks.
        if (monitor == null) {
            monitor = new NullProgressMonitor();
        }

        IDevice device = createDevice(launchConfig);

        monitor.beginTask(DebugEmulatorStrings.getString("launchdelegate.launching", new Object[]{launchConfig.getName()}), 3);
        // Cancelling returns before the runner starts and without calling monitor.done().
        if (monitor.isCanceled()) {
            return;
        }
        // The JDT project attribute is read raw from the attribute map and is null when the
        // configuration has no project; it is passed on to the source path computer.
        Object projectName = launchConfig.getAttributes().get("org.eclipse.jdt.launching.PROJECT_ATTR");
        monitor.subTask(DebugEmulatorStrings.getString("launchdelegate.verifying_attrs"));
        VMRunnerConfiguration runConfig = getVMRunnerConfiguration(launchConfig, device, mode);
        if (monitor.isCanceled()) {
            return;
        }
        monitor.worked(1);
        monitor.subTask(DebugEmulatorStrings.getString("launchdelegate.source_locator"));
        // The director gets its path computer and defaults before it is set on the launch, so
        // source lookup for the session uses the project-based computer.
        AbstractSourceLookupDirector sourceLocator = new TiraSourceLocatorDirector();

        TiraSourcePathComputerDelegate testdelegate = new TiraSourcePathComputerDelegate(sourceLocator, projectName);

        sourceLocator.setSourcePathComputer(testdelegate);
        sourceLocator.initializeDefaults(launchConfig);
        launch.setSourceLocator(sourceLocator);

        monitor.worked(1);
        EmulatorRunner emulatorRunner =
                new EmulatorRunner(device, mode);

        emulatorRunner.run(runConfig, launchConfig, launch, monitor);

        // monitor.done() is skipped if the user cancelled during the run.
        if (!monitor.isCanceled()) {
            monitor.done();
        }
    }

    public boolean preLaunchCheck(ILaunchConfiguration configuration, String mode,
                                  IProgressMonitor monitor) throws CoreException {
        return super.preLaunchCheck(configuration, mode, monitor);
    }

    // Here we create a device
    private static IDevice createDevice(ILaunchConfiguration launchConfig) throws CoreException {
        // Every attribute defaults to an empty string, so an unset property file becomes "" and
        // the device's getPropertyFile then returns null, which leaves the propertyFile key out of
        // the command values.
        String name = launchConfig.getAttribute("eclipseme.emulated_device", "");
        String srcPath = launchConfig.getAttribute("eclipseme.emulated_src_path", "");
        String className = launchConfig.getAttribute("eclipseme.emulated_class", "");
        String classesPath = launchConfig.getAttribute("eclipseme.emulated_midlet_classes", "");
        String jadPath = launchConfig.getAttribute("eclipseme.emulated_jadfile", "");
        String script = launchConfig.getAttribute("eclipseme.emulated_script", "");
        String propertyFile = launchConfig.getAttribute("eclipseme.emulated_property_file", "");
        String groupName = launchConfig.getAttribute("eclipseme.emulated_group", "");

        UEIDevice device = new UEIDevice();
        device.setExecutable(new File(script));
        device.setGroupName(groupName);
        device.setName(name);
        // The device is always marked as a debug server, whatever the launch mode.
        device.setDebugServer(true);
        device.setSourceLookupPath(srcPath);
        device.setMidletClass(className);
        device.setMidletClasspath(classesPath);
        device.setJADPath(jadPath);
        device.setPropertyFile(propertyFile);

        // Fixed template for every device: %name% marks a value from the map built by UEIDevice,
        // and each bracketed section names a key before the bar and the text using it after, e.g.
        // [%heapsize%|-Xheapsize:%heapsize%].
        device.setLaunchCommandTemplate("\"%executable%\" [%debugPort%|-Xdebug -Xrunjdwp:transport=dt_socket,suspend=y,server=y,address=%debugPort%] -classpath \"%classpath%\" [%jadfile%|\"-Xdescriptor:%jadfile%\"] [%propertyFile%|-Xprefs:\"%propertyFile%\"] [%verbose%|-Xverbose:%verbose%] [%heapsize%|-Xheapsize:%heapsize%] [%securityDomain%|-Xdomain:%securityDomain%] %userSpecifiedArguments% [%target%|%target%] [%otaurl%|-Xjam:transient=%otaurl%] 0");


        return device;
    }


}
