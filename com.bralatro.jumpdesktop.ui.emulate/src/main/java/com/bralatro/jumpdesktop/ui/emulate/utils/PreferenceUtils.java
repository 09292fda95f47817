/*
 * Records toolkit folders in the plug-in preferences under generated unique keys, from a folder
 * the user picks in a directory dialog or from a path given directly; every addition saves the
 * preferences at once.
 */
package com.bralatro.jumpdesktop.ui.emulate.utils;

import com.bralatro.jumpdesktop.ui.emulate.EclipseEmulatorDebugPlugin;
import com.bralatro.jumpdesktop.ui.emulate.IEmulatorPluginConstants;

import org.apache.commons.io.FilenameUtils;
import org.eclipse.core.runtime.Preferences;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Emulator toolkit folders kept in the plug-in's preferences under
 * PREF_PREFIX_EMULATOR_TOOLKITS + "{NAME}", NAME being the folder name in upper case with
 * whitespace turned into '_' (as the preference initializer stores the bundled toolkit), with
 * "_1", "_2"... added before the "}" when the name is taken.
 */
public class PreferenceUtils implements IEmulatorPluginConstants {

	/**
	 * Asks for a folder, starting in startDir, and adds it as a toolkit. Returns the folder, or
	 * null when the dialog was cancelled.
	 */
	public static String addToolkit(Shell shell, String startDir) {
		String folder = getFolder(shell, startDir);
		if (folder != null) {
			addToolkit(folder);
		}
		return folder;
	}

	/**
	 * Stores the folder as a toolkit under a name no other toolkit has.
	 */
	public static void addToolkit(String folder) {
		// Example: /opt/WTK 2.5/ normalizes to /opt/WTK 2.5, whose last name WTK 2.5 becomes
		// {WTK_2.5}; \s also turns tabs into underscores.
		String name = "{" + FilenameUtils.getName(FilenameUtils.normalizeNoEndSeparator(folder)).trim().toUpperCase().replaceAll("\\s", "_") + "}";
		Preferences prefs = EclipseEmulatorDebugPlugin.getPreferences();
		String unique = name;
		// Each suffix is built from the base name, so with {WTK} and {WTK_1} taken the key becomes
		// {WTK_2}.
		for (int i = 1; prefs.contains(PREF_PREFIX_EMULATOR_TOOLKITS + unique); i++) {
			unique = name.substring(0, name.length() - 1) + "_" + i + "}";
		}
		// Stores the folder as given, not the normalized form used for the key.
		prefs.setValue(PREF_PREFIX_EMULATOR_TOOLKITS + unique, folder);
		EclipseEmulatorDebugPlugin.getDefault().savePluginPreferences();
	}

	/**
	 * A folder chosen in a directory dialog opened on startDir; null when cancelled.
	 */
	public static String getFolder(Shell shell, String startDir) {
		DirectoryDialog dialog = new DirectoryDialog(shell);
		dialog.setText(EclipseEmulatorDebugPlugin.getDefault().getResourceBundleString(PreferenceUtils.class, "toolkitFolder.title"));
		if (startDir != null) {
			dialog.setFilterPath(startDir);
		}
		return dialog.open();
	}
}
