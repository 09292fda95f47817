/*
 * Builds the launch command for a generic-script MIDlet launch with and without debugging and
 * compares the exact strings. A dynamic proxy answers as the launch configuration, the private
 * createDevice factory is reached through reflection, and runs of spaces are collapsed so spacing
 * left by dropped template parts does not matter.
 */
package com.bralatro.jumpdesktop.ui.emulate.internal.launching;

import static org.junit.Assert.assertEquals;

import com.bralatro.jumpdesktop.ui.emulate.internal.device.IDevice;
import com.bralatro.jumpdesktop.ui.emulate.model.LaunchEnvironment;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.junit.Test;

/**
 * The UEI command line built from an emulator launch configuration (EmulatorDebugShortcut's
 * attributes) through the device's launch template and its replaceable parameters.
 */
public class EmulatorLaunchCommandTest {

	/**
	 * Only the keys listed here are answered; reading any other attribute returns the default the
	 * caller passed.
	 */
	private static final Map<String, Object> ATTRIBUTES = new HashMap<String, Object>();
	static {
		ATTRIBUTES.put("eclipseme.emulated_script", "/emu/Generic.bat");
		ATTRIBUTES.put("eclipseme.emulated_class", "example.emulate.CounterMIDlet");
		ATTRIBUTES.put("eclipseme.emulated_midlet_classes", "/t/dist/debug_jar/Counter.jar:/t/weaved-src/bin");
		ATTRIBUTES.put("eclipseme.emulated_jadfile", "/t/dist/debug_jar/Counter.jad");
		ATTRIBUTES.put("eclipseme.emulated_property_file", "/tmp/emulator1.properties");
		ATTRIBUTES.put("eclipseme.emulated_device", "Generic");
		ATTRIBUTES.put("eclipseme.heap_size", "2M");
	}

	private static String launchCommand(boolean debug) throws Exception {
		ILaunchConfiguration configuration = (ILaunchConfiguration) Proxy.newProxyInstance(
				ILaunchConfiguration.class.getClassLoader(), new Class<?>[] {ILaunchConfiguration.class},
				(proxy, method, args) -> ATTRIBUTES.containsKey(args[0]) ? ATTRIBUTES.get(args[0]) : args[1]);
		Method createDevice = EmulatorLaunchConfigDelegate.class.getDeclaredMethod("createDevice", ILaunchConfiguration.class);
		createDevice.setAccessible(true);
		// A null target works for invoke because createDevice is static.
		IDevice device = (IDevice) createDevice.invoke(null, configuration);
		LaunchEnvironment environment = new LaunchEnvironment();
		environment.setLaunchConfiguration(configuration);
		environment.setDebugLaunch(debug);
		// The port is set for the run case too, so the run test shows that the debug flag alone
		// switches the debug options on.
		environment.setDebugListenerPort(8000);
		return device.myGetLaunchCommand(environment, new NullProgressMonitor()).replaceAll(" +", " ");
	}

	@Test
	public void debugLaunchListensForTheDebuggerAndPassesTheSuite() throws Exception {
		// In debug form the jdwp options with suspend=y and port 8000 come right after the quoted
		// script.
		assertEquals("\"/emu/Generic.bat\" -Xdebug -Xrunjdwp:transport=dt_socket,suspend=y,server=y,address=8000"
				+ " -classpath \"/t/dist/debug_jar/Counter.jar:/t/weaved-src/bin\" \"-Xdescriptor:/t/dist/debug_jar/Counter.jad\""
				+ " -Xprefs:\"/tmp/emulator1.properties\" -Xheapsize:2M example.emulate.CounterMIDlet 0", launchCommand(true));
	}

	@Test
	public void runLaunchLeavesOutTheDebugOptionsAndUnsetParts() throws Exception {
		// Same command without the debug options; the unused port 8000 does not appear.
		assertEquals("\"/emu/Generic.bat\" -classpath \"/t/dist/debug_jar/Counter.jar:/t/weaved-src/bin\""
				+ " \"-Xdescriptor:/t/dist/debug_jar/Counter.jad\" -Xprefs:\"/tmp/emulator1.properties\" -Xheapsize:2M"
				+ " example.emulate.CounterMIDlet 0", launchCommand(false));
	}
}
