/*
 * Finds or creates a named section of a plug-in's dialog settings, so callers can store values
 * without first checking that the section exists.
 */
package com.bralatro.eclipse.core.util;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class DialogSettingsUtils {

	/**
	 * The plug-in's dialog settings section of that name, created when missing.
	 */
	public static IDialogSettings getSection(AbstractUIPlugin plugin, String name) {
		IDialogSettings settings = plugin.getDialogSettings();
		IDialogSettings section = settings.getSection(name);
		// Only the first call for a name adds the section; later calls find it and get that same
		// section back.
		if (section == null) {
			section = settings.addNewSection(name);
		}
		return section;
	}
}
