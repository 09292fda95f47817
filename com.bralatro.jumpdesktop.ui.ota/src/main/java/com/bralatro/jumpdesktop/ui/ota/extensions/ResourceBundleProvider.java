/*
 * Supplies the messages bundle this plug-in's OTA text is read from.
 */
package com.bralatro.jumpdesktop.ui.ota.extensions;

import com.bralatro.common.core.ota.extensions.IResourceBundleProvider;

import java.util.ResourceBundle;

public class ResourceBundleProvider
    implements IResourceBundleProvider
{
  /* (non-Javadoc)
   * @see com.bralatro.common.core.ota.extensions.IResourceBundleProvider#getResourceBundle()
   */
  public ResourceBundle getResourceBundle()
  {
    // Looked up by base name for the default locale; a missing bundle raises
    // MissingResourceException.
    return ResourceBundle.getBundle("com.bralatro.jumpdesktop.ui.ota.messages");
  }
}
