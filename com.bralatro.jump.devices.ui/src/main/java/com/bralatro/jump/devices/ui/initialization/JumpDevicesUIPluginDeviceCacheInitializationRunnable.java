/*
 * Fills the plugin's device cache and then rebuilds the selector predictor's manufacturer-grouped
 * device lists from it, with no progress reporting. run() calls execute() and keeps any
 * JumpBaseException for getException() instead of throwing it.
 */
package com.bralatro.jump.devices.ui.initialization;

import com.bralatro.jump.common.core.IJumpCommonUIRunnable;
import com.bralatro.jump.common.core.exceptions.JumpBaseException;
import com.bralatro.jump.common.ui.jobs.JumpCommonUIProgressMonitorAdapter;
import com.bralatro.jump.devices.ui.JumpDevicesUIPlugin;
import com.bralatro.jump.devices.ui.dialogs.JumpDevicesUISelectorPredictor;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

public class JumpDevicesUIPluginDeviceCacheInitializationRunnable implements IJumpCommonUIRunnable {
  private JumpBaseException _exception = null;

  @Override
  public void run() {
    try {
      this.execute();
    } catch (JumpBaseException e) {
      // Callers check this through getException() after run() returns, and a later successful run
      // does not clear it.
      _exception = e;
    }
  }

  @Override
  public void execute() throws JumpBaseException {

    IProgressMonitor monitor = new NullProgressMonitor();

    JumpDevicesUIPlugin.getCacheManager()
        .initializeDeviceCache(new JumpCommonUIProgressMonitorAdapter(monitor));

    // Must come after the cache initialization, since initializeDeviceList reads every device
    // through the same cache manager and replaces the static lists the predictor matches against.
    JumpDevicesUISelectorPredictor.initializeDeviceList(monitor);
  }

  public String getFriendlyName() {
    return JumpDevicesUIPlugin.getDefault()
        .getResourceBundleString(
            JumpDevicesUIPluginDeviceCacheInitializationRunnable.class, "name");
  }

  @Override
  public JumpBaseException getException() {
    return _exception;
  }
}
