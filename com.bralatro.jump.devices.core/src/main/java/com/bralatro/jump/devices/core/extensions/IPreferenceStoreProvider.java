/*
 * Lets another plug-in supply the JFace preference store that the device core reads its settings
 * from.
 */
package com.bralatro.jump.devices.core.extensions;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Provides the preference store that holds the device settings (extension point
 * com.bralatro.jump.devices.core.preferenceStoreProvider).
 */
public interface IPreferenceStoreProvider {

	public IPreferenceStore getPreferenceStore();
}
