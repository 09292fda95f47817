/*
 * Fills the plugin's device properties cache, passing true as the second argument and a progress
 * monitor that reports nothing. run() calls execute() and keeps any JumpBaseException for
 * getException(), so the caller checks it after the run instead of catching it.
 */
package com.bralatro.jump.devices.ui.initialization;

import com.bralatro.jump.common.core.IJumpCommonUIRunnable;
import com.bralatro.jump.common.core.exceptions.JumpBaseException;
import com.bralatro.jump.common.ui.jobs.JumpCommonUIProgressMonitorAdapter;
import com.bralatro.jump.devices.ui.JumpDevicesUIPlugin;

import org.eclipse.core.runtime.NullProgressMonitor;

public class JumpDevicesUIPluginDevicePropertiesCacheInitializationRunnable
    implements IJumpCommonUIRunnable {
  private JumpBaseException _exception = null;

  @Override
  public void run() {
    try {
      this.execute();
    } catch (JumpBaseException e) {
      _exception = e;
    }
  }

  @Override
  public void execute() throws JumpBaseException {

    // Unlike the device-cache runnable, this leaves the selector predictor's device lists
    // untouched.
    JumpDevicesUIPlugin.getCacheManager()
        .initializeDevicePropertiesCache(
            new JumpCommonUIProgressMonitorAdapter(new NullProgressMonitor()), true);
  }

  public String getFriendlyName() {
    return JumpDevicesUIPlugin.getDefault()
        .getResourceBundleString(
            JumpDevicesUIPluginDevicePropertiesCacheInitializationRunnable.class, "name");
  }

  @Override
  public JumpBaseException getException() {
    return _exception;
  }
}
