/*
 * Locates the files an emulation run needs. The three get*JadJarPair methods differ only in the
 * build subfolder they scan; each pairs a JAD with a JAR and returns them unchecked, leaving
 * isValid to the caller. getEmulatorScript turns the preferences and the device's friendly name
 * into one script path, asking the user on the UI thread when told to, and prepareGenericInfo
 * builds the extra values the generic script needs.
 */
package com.bralatro.jumpdesktop.ui.emulate.utils;

import com.bralatro.jump.common.ui.utils.JumpCommonUIMessageUtils;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpEnvironment;
import com.bralatro.jumpdesktop.platform.internal.base.devices.Device;
import com.bralatro.jumpdesktop.ui.emulate.EclipseEmulatorDebugPlugin;
import com.bralatro.jumpdesktop.ui.emulate.IEmulatorPluginConstants;
import com.bralatro.jumpdesktop.ui.emulate.dialogs.ChooseEmulatorDialog;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.eclipse.core.resources.IFolder;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Display;

/**
 * Finds what an emulation needs in a target build folder: the packaged JAD/JAR pair (dist for a
 * jump, dist/debug_jar for debugging, dist/quick_jar for quick emulate) and the emulator script
 * for the target device in the emulator configuration folder.
 */
public class EmulatorUtils implements IEmulatorPluginConstants {

	/** Friendly name of the device the generic emulator script (Generic.bat) is written for. */
	public static final String GENERIC_DEVICE_NAME = "Generic";

	/**
	 * A JAD file and its JAR; valid when both exist.
	 */
	public static class JadJarPair {
		private final File _jadFile;
		private final File _jarFile;

		public JadJarPair(File jadFile, File jarFile) {
			_jadFile = jadFile;
			_jarFile = jarFile;
		}

		public File getJadFile() {
			return _jadFile;
		}

		public File getJarFile() {
			return _jarFile;
		}

		/**
		 * Checks the disk at call time, so a pair can turn invalid later; the pair of nulls made
		 * for a folder without JADs is never valid.
		 */
		public boolean isValid() {
			return _jadFile != null && _jadFile.isFile() && _jarFile != null && _jarFile.isFile();
		}
	}

	public static JadJarPair getTargetJadJarPair(IFolder targetFolder) {
		return getJadJarPair(targetFolder, IJumpEnvironment.JUMP_PROJECT_DIST_DIR);
	}

	public static JadJarPair getDebugJadJarPair(IFolder targetFolder) {
		return getJadJarPair(targetFolder, DEBUG_DIR);
	}

	public static JadJarPair getQuickJadJarPair(IFolder targetFolder) {
		return getJadJarPair(targetFolder, IJumpEnvironment.JUMP_PROJECT_QUICK_EMULATE_JADJAR_DIR);
	}

	/**
	 * The first JAD (by name) of the folder and the JAR of the same base name, else the first JAR.
	 */
	private static JadJarPair getJadJarPair(IFolder targetFolder, String dir) {
		File folder = new File(targetFolder.getLocation().toFile(), dir);
		File[] jads = listFiles(folder, JAD_EXTENSION_PART);
		if (jads.length == 0) {
			return new JadJarPair(null, null);
		}
		// Example: with A.jad, B.jad, A.jar and C.jar, A.jad pairs with A.jar; with only C.jar,
		// with C.jar. With no JAR at all the guessed A.jar is still returned, and isValid reports
		// false.
		File jar = new File(folder, FilenameUtils.getBaseName(jads[0].getName()) + JAR_EXTENSION_PART);
		File[] jars = listFiles(folder, JAR_EXTENSION_PART);
		if (!jar.isFile() && jars.length > 0) {
			jar = jars[0];
		}
		return new JadJarPair(jads[0], jar);
	}

	private static File[] listFiles(File folder, final String extension) {
		File[] files = folder.listFiles(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				// Only the file name is lower-cased, so an extension constant containing capitals
				// never matches.
				return name.toLowerCase().endsWith(extension);
			}
		});
		if (files == null) {
			return new File[0];
		}
		Arrays.sort(files);
		return files;
	}

	public static boolean isGenericEmulatorScript(String deviceFriendlyName) {
		return GENERIC_DEVICE_NAME.equals(deviceFriendlyName);
	}

	public static boolean isGenericEmulatorScriptFile(String script) {
		// Compares the base name, so a full path or a bare name with any extension works;
		// /emu/Generic.bat gives true, generic.bat false, as equals is case-sensitive.
		return script != null && isGenericEmulatorScript(FilenameUtils.getBaseName(script));
	}

	/**
	 * The script to emulate with: the generic one when the preferences say always generic, else
	 * the one written for the device, else the generic one. The preference jump.emulator.prompt
	 * lets the user choose among all scripts always ("always") or when the device has none
	 * ("target"). Null (after telling the user) when there is none or the choice was cancelled.
	 */
	public static String getEmulatorScript(Device targetDevice, File emulatorConfigContainer) {
		// Problems are shown to the user as a message, not thrown; the caller only gets null.
		if (emulatorConfigContainer == null || !emulatorConfigContainer.isDirectory()) {
			JumpCommonUIMessageUtils.openError(EclipseEmulatorDebugPlugin.getDefault(), EmulatorUtils.class, "emulatorFolder.error");
			return null;
		}
		IPreferenceStore store = EclipseEmulatorDebugPlugin.getDefault().getPreferenceStore();
		File generic = new File(emulatorConfigContainer, GENERIC_DEVICE_NAME + BATCH_FILE_EXTENSION_PART);
		// Always-generic applies only if Generic.bat exists; otherwise the device lookup goes on.
		if (store.getBoolean("jump.emulator.alwaysGeneric") && generic.isFile()) {
			return generic.getAbsolutePath();
		}
		final String deviceName = targetDevice == null ? null : targetDevice.getFriendlyName();
		// Script names turn spaces into underscores: a device named My Phone looks for My_Phone
		// plus the batch extension.
		File deviceScript = deviceName == null ? null
				: new File(emulatorConfigContainer, deviceName.replaceAll(" ", "_") + BATCH_FILE_EXTENSION_PART);
		boolean found = deviceScript != null && deviceScript.isFile();
		String prompt = store.getString("jump.emulator.prompt");
		// Prompt always opens the dialog every time, prompt target only when the device has no
		// script; any other value falls through to the device script, then the generic one, then
		// an error.
		if ("always".equals(prompt) || (!found && "target".equals(prompt))) {
			// The device's own script, when found, is handed to the dialog to preselect.
			final String select = found ? deviceScript.getName() : null;
			final File[] chosen = new File[1];
			// syncExec runs the dialog on the UI thread and waits for it to close, so the
			// one-element array can carry the choice back to this thread.
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					chosen[0] = ChooseEmulatorDialog.openConfirm(EclipseEmulatorDebugPlugin.getActiveWorkbenchShell(), deviceName, select);
				}
			});
			// A cancelled dialog gives null without an error message.
			return chosen[0] == null ? null : chosen[0].getAbsolutePath();
		}
		if (found) {
			return deviceScript.getAbsolutePath();
		}
		if (generic.isFile()) {
			return generic.getAbsolutePath();
		}
		JumpCommonUIMessageUtils.openError(EclipseEmulatorDebugPlugin.getDefault(), EmulatorUtils.class, "noEmulator.error");
		return null;
	}

	/**
	 * For the generic emulator script: [0] the extra classpath (the target build's weaved classes),
	 * [1] a copy of the target device's property file (devices-info/device.property; empty when
	 * the build has none), which the launch deletes when the emulator ends.
	 */
	public static Object[] prepareGenericInfo(IFolder targetFolder) {
		File root = targetFolder.getLocation().toFile();
		File classes = new File(root, IJumpEnvironment.JUMP_PROJECT_WEAVED_SRC_BIN_DIR);
		File deviceProperties = new File(new File(root, IJumpEnvironment.JUMP_PROCESS_DEVICE_INFO_DIR),
				IJumpEnvironment.JUMP_DEVICE_DEFAULT_DEVICE_PROPERTY_FILE_NAME);
		// Stays null when the temporary file cannot be created; the error is logged and the null
		// is returned in [1].
		File propertyFile = null;
		try {
			// A new temporary file on every call, so two launches never share one; when the build
			// has no device file it stays empty.
			propertyFile = File.createTempFile("emulator", ".properties");
			if (deviceProperties.isFile()) {
				FileUtils.copyFile(deviceProperties, propertyFile);
			}
		} catch (IOException e) {
			EclipseEmulatorDebugPlugin.getDefault().logError("Could not write the device property file", e);
		}
		return new Object[] {classes.getAbsolutePath(), propertyFile};
	}
}
