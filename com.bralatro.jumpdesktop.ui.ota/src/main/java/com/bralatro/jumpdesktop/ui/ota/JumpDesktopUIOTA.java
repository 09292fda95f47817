package com.bralatro.jumpdesktop.ui.ota;

import com.bralatro.eclipse.core.IPluginContext;

import java.util.Dictionary;

import org.eclipse.core.runtime.Status;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class JumpDesktopUIOTA extends AbstractUIPlugin
    implements IPluginContext
{
  // The plug-in ID
  public static final String PLUGIN_ID = "com.bralatro.jumpdesktop.ui.ota";

  // The shared instance
  private static JumpDesktopUIOTA plugin;

  /**
   * The constructor
   */
  public JumpDesktopUIOTA()
  {
    // The framework creates this activator; keeping it here lets getDefault serve extension
    // classes that are never handed an instance.
    plugin = this;
  }

  /* (non-Javadoc)
   * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
   */
  @Override
  public void start(BundleContext context) 
    throws Exception
  {
    super.start(context);
  }

  /* (non-Javadoc)
   * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
   */
  @Override
  public void stop(BundleContext context) 
    throws Exception
  {
    // Cleared before super.stop, so getDefault returns null after stop and getId, logError and
    // getName must not be called then.
    plugin = null;
    super.stop(context);
  }

  /**
   * Returns the shared instance
   *
   * @return the shared instance
   */
  public static JumpDesktopUIOTA getDefault()
  {
    return plugin;
  }
  
    
  /* (non-Javadoc)
   * @see com.bralatro.eclipse.core.IPluginContext#getId()
   */
  @Override
  public String getId()
  {
    return getDefault().getBundle().getSymbolicName();
  }
  
  
  /* (non-Javadoc)
   * @see com.bralatro.eclipse.core.IPluginContext#logError(java.lang.String, java.lang.Throwable)
   */
  @Override
  public void logError(String msg,
                       Throwable t)
  {
    // Severity is ERROR; Status.OK (0) is passed as the plug-in specific code.
    getDefault().getLog().log(new Status(Status.ERROR, getId(), Status.OK, msg, t));
  }
  
  
  /* (non-Javadoc)
   * @see com.bralatro.eclipse.core.IPluginContext#getName()
   */
  @Override
  public String getName()
  {
    Dictionary dict = getDefault().getBundle().getHeaders();
    
    // Dictionary.get returns null when the manifest has no Bundle-Name header.
    return (String)dict.get("Bundle-Name");
  }
}
