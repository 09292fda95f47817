/*
 * Gives the shared OTA code this plug-in's own preference store for OTA settings.
 */
package com.bralatro.jumpdesktop.ui.ota.extensions;

import com.bralatro.common.core.ota.extensions.IPreferenceStoreProvider;
import com.bralatro.jumpdesktop.ui.ota.JumpDesktopUIOTA;

import org.eclipse.jface.preference.IPreferenceStore;

public class PreferenceStoreProvider
    implements IPreferenceStoreProvider
{
  /* (non-Javadoc)
   * @see com.bralatro.common.core.ota.extensions.IPreferenceStoreProvider#getPreferenceStore()
   */
  public IPreferenceStore getPreferenceStore()
  {
    // Uses the activator's shared instance, which stop sets to null, so calls after stop throw
    // NullPointerException.
    return JumpDesktopUIOTA.getDefault().getPreferenceStore(); 
  }
}
