/*
 * Declares one hook that supplies callers with a JFace IPreferenceStore.
 */
package com.bralatro.common.core.ota.extensions;

import org.eclipse.jface.preference.IPreferenceStore;

public interface IPreferenceStoreProvider {
  
  public IPreferenceStore getPreferenceStore();
}
