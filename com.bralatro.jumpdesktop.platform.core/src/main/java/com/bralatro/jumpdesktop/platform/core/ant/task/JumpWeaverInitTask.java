/*
 * Ant task that makes sure a separate weaver process is running and reset for the current build.
 * execute first resolves the target classpath from the JumpPlatform.Plugin.classpath reference,
 * then repeatedly looks up two cajo remote objects on localhost at the configured port. After the
 * first failed lookup it forks the weaver through runWeaver, and it sleeps startUpDelay between
 * attempts. Once both objects are found it sends resetInstance with the classpath and stop with
 * the timeout times 1000, then sets the weaverStarted property. The remaining members are Ant
 * attribute setters and getters for the port, retry limits and forked JVM options.
 */
package com.bralatro.jumpdesktop.platform.core.ant.task;

import com.bralatro.jump.common.core.exceptions.JumpValidationException;
import com.bralatro.jump.common.core.utils.JumpCommonCoreFileUtils;
import com.bralatro.jumpdesktop.platform.internal.base.TiraAbstractAntTask;

import gnu.cajo.invoke.Remote;

import java.io.File;
import java.rmi.ConnectException;
import java.rmi.NotBoundException;
import java.text.NumberFormat;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.Java;
import org.apache.tools.ant.types.Path;

public class JumpWeaverInitTask extends TiraAbstractAntTask {

    /**
     * Shared by all instances and limited to two decimals, e.g. 1234 ms elapsed gives 1.234,
     * printed as "1.23s" in an English locale.
     */
    private static final NumberFormat formatter = NumberFormat.getInstance();

    static {
        formatter.setMaximumFractionDigits(2);
    }
    
    private int port = 0;
    /**
     * With the defaults, 10 attempts 250 ms apart give the weaver about 2.5 s to come up before
     * the build fails.
     */
    private int maxTries = 10;
    private long startUpDelay = 250;
    /**
     * execute multiplies this by 1000 for the stop call, so the default 1800 is sent as 1800000;
     * the forked weaver receives it unscaled.
     */
    private long timeout = 1800;
    /**
     * Heap sizes are appended verbatim after -Xms and -Xmx, e.g. "256m" becomes -Xms256m; null
     * omits the option.
     */
    private String minVMSize = null;
    private String maxVMSize = null;
    private String jvmArgs = null;

    public void execute() throws BuildException {
        long curr = System.currentTimeMillis();
        info("Initializing Jump Weaver port: " + port + " timeout: " + timeout);
        // Resolved before any connection attempt, so a missing classpath reference fails the build
        // without forking a weaver.
        String targetClasspath = getTargetClassPathJars();
        
        Object weaverObject = null;
        Object controlObject = null;
        int tryCount = 0;
        Exception lastException = null;
        
        // Try and connect via the cajo sockets
        while (tryCount < maxTries) {
            weaverObject = null;
            try {
                weaverObject = Remote.getItem("//localhost:" + port + "/jumpWeaver");
                controlObject = Remote.getItem("//localhost:" + port + "/jumpWeaverControl");
                // Breaking here skips tryCount++, so after the loop tryCount below maxTries means
                // both lookups succeeded.
                break;
            } catch (ConnectException e) {
                // Refused connections and an unbound name mean the weaver is not up yet, so they
                // are kept and retried; any other failure ends the build at once.
                lastException = e;
            } catch (java.net.ConnectException e) {
                lastException = e;
            } catch (NotBoundException e) {
                lastException = e;
            } catch (Exception e) {
                e.printStackTrace();
                throw new BuildException("Unexpected error initializng weaver");
            }

            // Only the first failure forks a weaver; later attempts just wait, so a weaver that is
            // still starting is not launched a second time.
            if (tryCount == 0) {
                debug("Starting weaver");
                runWeaver();

                // Sleep a bit to let the weaver get kicked off
                try {
                    Thread.sleep(startUpDelay);
                } catch (InterruptedException e) {
                    // Ignore interrupted exception but keep looping to try again
                }
            } else {
                try {
                    Thread.sleep(startUpDelay);
                } catch (InterruptedException e) {
                    // Ignore
                }
            }
            tryCount++;
            info("Connecting to weaver attempt " + tryCount);
        }

        // Also true when maxTries is 0 or less, since the loop never runs; lastException is then
        // null.
        if (tryCount >= maxTries) {
            if(lastException != null) {
                lastException.printStackTrace();
            }
            throw new BuildException("Unable to initialize weaver, reached maximum tries. Please try Jumping again.", lastException);
        } else {
            try {
                debug("Sending reset signal");
                Remote.invoke(weaverObject, "resetInstance", targetClasspath);
                Remote.invoke(controlObject, "stop", getTimeout() * 1000);
            } catch (Exception e) {
                e.printStackTrace();
                throw new BuildException("Error reseting weaver");
            }
        }

        // Set only after a successful reset, leaving a project property that later targets can
        // test.
        if (weaverObject != null) {
            getProject().setProperty("weaverStarted", "true");
        }
        info("Time: " + formatter.format((System.currentTimeMillis() - curr) / 1000.0) + "s");
    }

    /**
     * Joins the path elements with the platform separator, e.g. a.jar and b.jar become
     * "a.jar:b.jar" on Unix. A reference that is not a Path yields null, which resetInstance then
     * receives.
     */
    private String getTargetClassPathJars() {
        Object reference = getProject().getReference("JumpPlatform.Plugin.classpath");
        String returnString = null;
        if (reference == null) {
            throw new BuildException("Need the jumplet[" + getTargetClassPathJumpletName() + "] that adds target class paths");
        } else if (reference instanceof Path) {
            Path classPath = (Path) reference;
            String[] strings = classPath.list();
            StringBuilder sb = new StringBuilder();
            boolean first = true;
            for (String string : strings) {
                info("adding to JumpPlatform.Plugin.classpath: " + string);
                if (!first) {
                    sb.append(File.pathSeparatorChar);
                }
                sb.append(string);
                first = false;
            }
            returnString = sb.toString();
        }

        return returnString;
    }

    private String getTargetClassPathJumpletName() {
        return "Import Target Device Libraries";
    }

    /**
     * Launches the weaver from startup.jar in the runtime root with fork and spawn set, so Ant
     * neither waits for it nor stops it when this task ends; execute then reaches it through the
     * retry loop. The arguments pass the cajo port and the timeout.
     */
    private void runWeaver() throws BuildException {
        // Fork the process and run this way
        File runtimeRoot = getWeaverRuntimeRoot();
        if (runtimeRoot != null && runtimeRoot.exists() && runtimeRoot.isDirectory()) {
            Path classpath = new Path(getProject(), runtimeRoot.getAbsolutePath() + File.separator + "startup.jar");
            Java weaver = (Java) getProject().createTask("java");
            weaver.setTaskName(getTaskName());
            weaver.setFork(true);
            weaver.setSpawn(true);
            weaver.setDir(runtimeRoot);
            weaver.setClassname("org.eclipse.core.launcher.Main");
            weaver.setClasspath(classpath);
            weaver.createArg().setValue("-application");
            weaver.createArg().setValue("com.bralatro.jumpdesktop.platform.weaver.JumpWeaver");
            weaver.createArg().setValue("-cajo");
            weaver.createArg().setValue("" + getPort());
            weaver.createArg().setValue("" + getTimeout());            
            if(minVMSize != null) {
                weaver.createJvmarg().setValue("-Xms" + minVMSize);
            }
            if(maxVMSize != null) {
                weaver.createJvmarg().setValue("-Xmx" + maxVMSize);
            }
            if(jvmArgs != null) {
                // setLine splits jvmArgs on whitespace into separate JVM arguments.
                weaver.createJvmarg().setLine(jvmArgs);
            }
            weaver.execute();

        } else {
            throw new BuildException("The Jump Weaver runtime directory could not be determined");
        }
    }

    /**
     * Uses ECLIPSE_HOME when the plugin lives inside it or it holds startup.jar, otherwise the
     * plugin's jump-weaver directory. Both properties must be set, since new File(null) throws
     * NullPointerException.
     */
    private File getWeaverRuntimeRoot() {
        String platformPluginRoot = this.getProject().getProperty("JUMP_PLATFORM_PLUGIN_HOME");
        String eclipseRoot = this.getProject().getProperty("ECLIPSE_HOME");
        boolean jumpInstalledWithinEclipse = true;
        try {
            jumpInstalledWithinEclipse = JumpCommonCoreFileUtils.directoryOrSubdirectoryContainsFile(new File(eclipseRoot), new File(platformPluginRoot));
            if (!jumpInstalledWithinEclipse && !new File(eclipseRoot, "startup.jar").isFile()) {
                return new File(this.getProject().getProperty("JUMP_PLATFORM_PLUGIN_HOME") + File.separator + "jump-weaver");
            } else {
                return new File(this.getProject().getProperty("ECLIPSE_HOME"));
            }
        } catch (JumpValidationException e) {
            // A validation failure is only logged; runWeaver then rejects the ECLIPSE_HOME
            // fallback if it is not an existing directory.
            error(e);
            return new File(this.getProject().getProperty("ECLIPSE_HOME"));
        }
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getPort() {
        return port;
    }

    public void setMaxTries(int maxTries) {
        this.maxTries = maxTries;
    }

    public int getMaxTries() {
        return maxTries;
    }

    public void setStartUpDelay(long startUpDelay) {
        this.startUpDelay = startUpDelay;
    }

    public long getStartUpDelay() {
        return startUpDelay;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setMinVMSize(String min) {
        this.minVMSize = min;
    }

    public String getMinVMSize() {
        return minVMSize;
    }

    public void setMaxVMSize(String max) {
        this.maxVMSize = max;
    }

    public String getMaxVMSize() {
        return maxVMSize;
    }

    public void setJvmArgs(String args) {
        this.jvmArgs = args;
    }

    public String getJvmArgs() {
        return jvmArgs;
    }
}
