/*
 * Keeps the emulators set up for devices in an insertion-ordered map keyed by device id, filled
 * once from the plug-in preferences when the singleton is first created. Callers change the map
 * through addJumpEmulator, setEmlatorConfig or loadFromConfigurationXml, and the last two notify
 * the registered listeners afterwards. Nothing is persisted until
 * storeEmulatorConfigurationToPreferences rewrites both the preference entries and the batch
 * scripts, so edits made without that call are lost on restart. The script folder is a value set
 * on the instance, falling back to the one stored by the plug-in.
 */
package com.bralatro.jumpdesktop.ui.emulate;

import com.bralatro.jumpdesktop.platform.internal.base.devices.Device;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.Preferences;
import org.eclipse.core.runtime.ListenerList;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The emulators set up for devices, one per device id. Each is kept in the plug-in's preferences
 * under PREF_PREFIX_EMULATORS + device id (value: device name|toolkit|executable|arguments) and as
 * a batch script "<device name>.bat" in the emulator configuration folder, which the emulate
 * actions run.
 */
public class EmulatorConfiguration implements IEmulatorPluginConstants {

	/**
	 * Field separator inside a stored preference value; every split escapes it with a backslash
	 * because a bare | is regex alternation.
	 */
	private static final String SEPARATOR = "|";

	private static EmulatorConfiguration _instance;

	/**
	 * LinkedHashMap keeps the order emulators were added in for getJumpEmulators and the stored
	 * entries; putting a second emulator for the same id replaces the value but keeps the first
	 * one's position.
	 */
	private final Map<String, JumpEmulator> _emulators = new LinkedHashMap<String, JumpEmulator>();
	private final ListenerList<IEmulatorConfigChangeListener> _listeners = new ListenerList<IEmulatorConfigChangeListener>();
	/**
	 * Null until setEmulatorConfigurationParent is called; while null,
	 * getEmulatorConfigurationParent asks the plug-in instead.
	 */
	private File _emulatorConfigurationParent;

	public static synchronized EmulatorConfiguration getInstance() {
		if (_instance == null) {
			EmulatorConfiguration configuration = new EmulatorConfiguration();
			// The map is filled before the instance is published, so no caller of getInstance sees
			// it half loaded.
			configuration.loadFromPreferences();
			_instance = configuration;
		}
		return _instance;
	}

	/**
	 * The batch scripts in the emulator configuration folder, sorted by name; empty when the folder
	 * is not set up.
	 */
	public static Collection<File> getBatchScriptFilenames() {
		File parent = getInstance().getEmulatorConfigurationParent();
		// listFiles gives null when the folder is missing or is not a directory, and that case
		// ends as the empty list.
		File[] scripts = parent == null ? null : parent.listFiles(new FileFilter() {
			public boolean accept(File file) {
				return file.isFile() && file.getName().endsWith(BATCH_FILE_EXTENSION_PART);
			}
		});
		List<File> list = new ArrayList<File>();
		if (scripts != null) {
			// Files sort by their path names, so scripts come out in alphabetical order.
			Arrays.sort(scripts);
			list.addAll(Arrays.asList(scripts));
		}
		return list;
	}

	private void loadFromPreferences() {
		Preferences prefs = EclipseEmulatorDebugPlugin.getPreferences();
		for (String name : prefs.propertyNames()) {
			if (name.startsWith(PREF_PREFIX_EMULATORS)) {
				// The limit of 4 keeps any | inside the arguments in values[3]; for example
				// dev|/tk|emu.exe|-a|b gives the arguments -a|b. A value with fewer than four
				// fields is skipped without a message.
				String[] values = prefs.getString(name).split("\\" + SEPARATOR, 4);
				if (values.length == 4) {
					// The device is rebuilt from the key suffix and the stored name only; its two
					// other constructor arguments stay null.
					Device device = new Device(name.substring(PREF_PREFIX_EMULATORS.length()), values[0], null, null);
					addJumpEmulator(new JumpEmulator(device, new File(values[1]), values[2], values[3]));
				}
			}
		}
	}

	public Collection<JumpEmulator> getJumpEmulators() {
		// Returns a copy, so callers can iterate or change it while the map is replaced.
		return new ArrayList<JumpEmulator>(_emulators.values());
	}

	public JumpEmulator getJumpEmulator(String deviceId) {
		return _emulators.get(deviceId);
	}

	/**
	 * Replaces the emulator set up for the same device, if any. An emulator without a device (its
	 * device is unknown to the device service) is not kept.
	 */
	public void addJumpEmulator(JumpEmulator jumpEmulator) {
		if (jumpEmulator.getDevice() != null) {
			_emulators.put(jumpEmulator.getDevice().getDeviceId(), jumpEmulator);
		}
	}

	public void setEmlatorConfig(Collection<JumpEmulator> jumpEmulators) {
		// Clearing first drops every old emulator, even ones missing from the new collection;
		// listeners hear once, after the whole replacement.
		_emulators.clear();
		for (JumpEmulator jumpEmulator : jumpEmulators) {
			addJumpEmulator(jumpEmulator);
		}
		fireConfigChanged();
	}

	/**
	 * Writes every emulator's batch script into the configuration folder, deletes the scripts of
	 * emulators no longer set up and stores the list in the preferences. False (and logged) when
	 * the folder is missing or a script cannot be written.
	 */
	public boolean storeEmulatorConfigurationToPreferences() {
		Preferences prefs = EclipseEmulatorDebugPlugin.getPreferences();
		File parent = getEmulatorConfigurationParent();
		boolean stored = true;
		// First pass resets every stored emulator entry, even with no folder set; the second pass
		// writes back only the emulators still in the map.
		for (String name : prefs.propertyNames()) {
			if (name.startsWith(PREF_PREFIX_EMULATORS)) {
				String deviceName = prefs.getString(name).split("\\" + SEPARATOR, 2)[0];
				JumpEmulator kept = _emulators.get(name.substring(PREF_PREFIX_EMULATORS.length()));
				// Deletes the old script when its emulator was removed or its device got a new
				// name; kept has a device because addJumpEmulator keeps no emulator without one.
				if (parent != null && (kept == null || !kept.getDevice().getFriendlyName().equals(deviceName))) {
					// Old scripts are found by the stored device name with spaces turned into
					// underscores, the same naming EmulatorUtils uses to find a device's script.
					new File(parent, deviceName.replaceAll(" ", "_") + BATCH_FILE_EXTENSION_PART).delete();
				}
				prefs.setToDefault(name);
			}
		}
		for (JumpEmulator jumpEmulator : _emulators.values()) {
			Device device = jumpEmulator.getDevice();
			// Same layout loadFromPreferences reads back: device name, toolkit path, executable,
			// arguments.
			prefs.setValue(PREF_PREFIX_EMULATORS + device.getDeviceId(), device.getFriendlyName() + SEPARATOR
					+ jumpEmulator.getToolkit().getPath() + SEPARATOR + jumpEmulator.getExecutable() + SEPARATOR
					+ jumpEmulator.getArguments());
			try {
				// A missing folder is raised as an exception so it is logged and counted per
				// emulator like a failed write, while the preference entries are still written.
				if (parent == null) {
					throw new IllegalStateException("No emulator configuration folder is set");
				}
				jumpEmulator.writeToBatchFile(parent.getPath());
			} catch (Exception e) {
				EclipseEmulatorDebugPlugin.getDefault().logError("Could not write the emulator script of " + device.getFriendlyName(), e);
				stored = false;
			}
		}
		// Saved once, even after failures, so the stored entries always match the map.
		EclipseEmulatorDebugPlugin.getDefault().savePluginPreferences();
		return stored;
	}

	/**
	 * Adds the emulators of an XML file:
	 * &lt;emulators&gt;&lt;emulator deviceId="" device="" toolkit="" executable="" arguments=""/&gt;&lt;/emulators&gt;.
	 */
	public void loadFromConfigurationXml(String filename) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// These settings stop the parser from loading external DTDs or entities named in the
			// imported document.
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setExpandEntityReferences(false);
			// getElementsByTagName finds emulator elements at any depth, not only directly under
			// the root.
			NodeList nodes = factory.newDocumentBuilder().parse(new File(filename))
					.getElementsByTagName("emulator");
			for (int i = 0; i < nodes.getLength(); i++) {
				Element e = (Element) nodes.item(i);
				Device device = new Device(e.getAttribute("deviceId"), e.getAttribute("device"), null, null);
				addJumpEmulator(new JumpEmulator(device, new File(e.getAttribute("toolkit")),
						e.getAttribute("executable"), e.getAttribute("arguments")));
			}
		} catch (Exception e) {
			// Any failure is logged, not thrown; emulators added before it stay, and listeners are
			// told either way.
			EclipseEmulatorDebugPlugin.getDefault().logError("Could not import the emulators of " + filename, e);
		}
		fireConfigChanged();
	}

	/**
	 * The folder chosen on the preference page, else the one stored in the preferences.
	 */
	public File getEmulatorConfigurationParent() {
		if (_emulatorConfigurationParent != null) {
			return _emulatorConfigurationParent;
		}
		return EclipseEmulatorDebugPlugin.getEmulatorConfigurationParent(null);
	}

	public void setEmulatorConfigurationParent(File emulatorConfigurationParent) {
		_emulatorConfigurationParent = emulatorConfigurationParent;
	}

	public void addEmulatorConfigChangeListener(IEmulatorConfigChangeListener listener) {
		_listeners.add(listener);
	}

	public void removeEmulatorConfigChangeListener(IEmulatorConfigChangeListener listener) {
		_listeners.remove(listener);
	}

	private void fireConfigChanged() {
		// Listeners run on the calling thread; one that throws stops the rest and the calling
		// method.
		for (IEmulatorConfigChangeListener listener : _listeners) {
			listener.emualtorConfigChanged();
		}
	}
}
