/*
 * Supplies the device UI plug-in's preference store and registers the default device cache time to
 * live on every call. In JFace, setDefault only sets the value returned when none is stored, so a
 * user's own setting survives these repeated calls.
 */
package com.bralatro.jump.devices.ui.extensions;

import com.bralatro.jump.devices.core.extensions.IPreferenceStoreProvider;
import com.bralatro.jump.devices.ui.JumpDevicesUIPlugin;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpEnvironmentConstants;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * The device settings (the device cache time to live, in days) live in this plug-in's own store.
 */
public class PreferenceStoreProvider implements IPreferenceStoreProvider {

	public IPreferenceStore getPreferenceStore() {
		IPreferenceStore store = JumpDevicesUIPlugin.getDefault().getPreferenceStore();
		store.setDefault(IJumpEnvironmentConstants.CORE_PREF_DEVICE_CACHE_TTL,
				IJumpEnvironmentConstants.CORE_PREF_DEFAULT_DEVICE_CACHE_TTL);
		return store;
	}
}
