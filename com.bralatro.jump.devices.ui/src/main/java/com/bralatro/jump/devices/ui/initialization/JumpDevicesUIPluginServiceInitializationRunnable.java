/*
 * Opens a new service session on the plugin's default instance. execute() turns an IOException
 * from that call into a JumpDeveloperDesktopInitializationException, and run() stores any
 * JumpBaseException for getException() rather than throwing.
 */
package com.bralatro.jump.devices.ui.initialization;

import com.bralatro.jump.common.core.IJumpCommonUIRunnable;
import com.bralatro.jump.common.core.exceptions.JumpBaseException;
import com.bralatro.jump.common.ui.initialization.JumpDeveloperDesktopInitializationException;
import com.bralatro.jump.devices.ui.JumpDevicesUIPlugin;

import java.io.IOException;

public class JumpDevicesUIPluginServiceInitializationRunnable implements IJumpCommonUIRunnable {
  private JumpBaseException _exception = null;

  @Override
  public void run() {
    try {
      execute();
    } catch (JumpBaseException e) {
      _exception = e;
    }
  }

  public void execute() throws JumpBaseException {
    try {
      JumpDevicesUIPlugin.getDefault().createNewServiceSession();
    } catch (IOException e) {
      throw new JumpDeveloperDesktopInitializationException(e);
    }
  }

  @Override
  public String getFriendlyName() {
    return JumpDevicesUIPlugin.getDefault()
        .getResourceBundleString(JumpDevicesUIPluginServiceInitializationRunnable.class, "name");
  }

  @Override
  public JumpBaseException getException() {
    // This is null until run() catches a failure, and run() never resets it, so it reports the
    // most recent failure.
    return _exception;
  }
}
