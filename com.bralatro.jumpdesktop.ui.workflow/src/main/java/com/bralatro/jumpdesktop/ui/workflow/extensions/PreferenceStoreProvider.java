package com.bralatro.jumpdesktop.ui.workflow.extensions;

import com.bralatro.common.core.workflow.extensions.IPreferenceStoreProvider;
import com.bralatro.jumpdesktop.ui.workflow.JumpDesktopUIWorkflow;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Retrieves workflow plugin-specific preference store. UI and corresponding group plugins 
 * will have their own preferences.
 * <p>
 * NOTE to developers: always return group plugin's preference store.
 * 
 * @see IPreferenceStoreProvider
 */
public class PreferenceStoreProvider implements IPreferenceStoreProvider
{
	/**
	 * Retrieves group plugin-specific preference store. 
	 * 
	 * @return reference to {@link IPreferenceStore} defined at the group plugin level.
	 */
	public IPreferenceStore getPreferenceStore() 
	{
		// This returns the group plugin's store, as the class contract requires. The UI plugin
		// keeps a separate store of its own.
		return JumpDesktopUIWorkflow.getDefault().getPreferenceStore();
	}
}
