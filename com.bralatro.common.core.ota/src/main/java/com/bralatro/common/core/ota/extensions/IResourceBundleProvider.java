/*
 * Declares one hook that supplies callers with a java.util ResourceBundle.
 */
package com.bralatro.common.core.ota.extensions;

import java.util.ResourceBundle;

public interface IResourceBundleProvider {
  
  public ResourceBundle getResourceBundle();
}
