/*
 * Serves as the activator for this plug-in. The constructor stores the instance in a static field
 * that getDefault returns, and stop clears it before the superclass stops. getId, logError and
 * getName all go through getDefault, so they need a plug-in that has been constructed and not yet
 * stopped. start runs the superclass start first and then starts a second bundle found by its
 * symbolic name.
 */
package com.bralatro.jumpdesktop.ui.workflow;

import com.bralatro.eclipse.core.IPluginContext;

import java.util.Dictionary;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class JumpDesktopUIWorkflow extends AbstractUIPlugin implements IPluginContext
{
    public static final String PLUGIN_ID = "com.bralatro.jumpdesktop.ui.workflow"; //$NON-NLS-1$

    private static JumpDesktopUIWorkflow plugin;

    public JumpDesktopUIWorkflow()
    {
        plugin = this;
    }

    @Override
    public void start(BundleContext context) throws Exception
    {
        super.start(context);

        // Start the OTA bundle eagerly, if it is installed.
        Bundle otaBundle = Platform.getBundle("com.bralatro.jumpdesktop.ui.ota"); //$NON-NLS-1$

        // Platform.getBundle yields null when no bundle with that name is installed, and startup
        // then goes on without it.
        if (otaBundle != null) {
            otaBundle.start();
        }
    }

    @Override
    public void stop(BundleContext context) throws Exception
    {
        plugin = null;

        super.stop(context);
    }

    public static JumpDesktopUIWorkflow getDefault()
    {
        return plugin;
    }

    public String getId()
    {
        return getDefault().getBundle().getSymbolicName();
    }

    public void logError(String msg, Throwable t)
    {
        // The status carries this bundle's symbolic name as the plug-in id and IStatus.OK as its
        // code.
        getDefault().getLog().log(new Status(IStatus.ERROR, getId(), IStatus.OK, msg, t));
    }

    public String getName()
    {
        Dictionary dict = getDefault().getBundle().getHeaders();
        return (String) dict.get(org.osgi.framework.Constants.BUNDLE_NAME);
    }
}
