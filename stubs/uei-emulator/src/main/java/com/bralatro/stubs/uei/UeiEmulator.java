/*
 * Stand-in for a UEI (Unified Emulator Interface) J2ME emulator, the "bin/emulator" of a wireless
 * toolkit that the emulate actions start. It reads the UEI command line the emulate plug-in builds
 * and runs the MIDlet suite in MicroEmulator (org.microemu, served) in a child JVM:
 *   -Xdescriptor:<jad>     the suite's JAD (its MIDlet-1 class is run, its properties are the app's)
 *   -classpath <path>      the suite's classes (';' or the platform separator); default: the JAD's JAR
 *   -Xdevice:<name>        reported only (MicroEmulator's default device is used)
 *   -Xdebug -Xrunjdwp:<o>  the child JVM gets -agentlib:jdwp=<o>, so a debugger can attach
 *   -Xheapsize:<size>      the child JVM's -Xmx
 *   -Xprefs:, -Xverbose:, -Xdomain:, -Xjam:   accepted and ignored
 *   -Xheadless             (of this stand-in) no window: MicroEmulator's Headless runner
 *   <class>                the MIDlet class to run instead of the JAD's first one
 * The emulator ends when the MIDlet does; the exit code is the child's.
 */
package com.bralatro.stubs.uei;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class UeiEmulator {

	public static void main(String[] args) throws Exception {
		System.exit(run(args));
	}

	static int run(String[] args) throws IOException, InterruptedException {
		String jad = null;
		String device = "DefaultColorPhone";
		String midlet = null;
		boolean headless = false;
		List<String> suiteClasspath = new ArrayList<String>();
		List<String> vmOptions = new ArrayList<String>();
		for (int i = 0; i < args.length; i++) {
			String arg = args[i];
			if (arg.startsWith("-Xdescriptor:")) {
				jad = arg.substring("-Xdescriptor:".length());
			} else if (arg.startsWith("-Xdevice:")) {
				device = arg.substring("-Xdevice:".length());
			} else if ((arg.equals("-classpath") || arg.equals("-cp")) && i + 1 < args.length) {
				for (String entry : args[++i].split("[;" + File.pathSeparator + "]")) {
					if (entry.trim().length() > 0) {
						suiteClasspath.add(entry.trim());
					}
				}
			} else if (arg.startsWith("-Xrunjdwp:")) {
				vmOptions.add("-agentlib:jdwp=" + arg.substring("-Xrunjdwp:".length()));
			} else if (arg.startsWith("-Xheapsize:")) {
				vmOptions.add("-Xmx" + arg.substring("-Xheapsize:".length()));
			} else if (arg.equals("-Xheadless")) {
				headless = true;
			} else if (!arg.startsWith("-") && !arg.matches("\\d+")) {
				midlet = arg;
			}
		}
		// A UEI emulator answers -version, -help and -Xquery with its version, usage or device
		// properties. Here they fall through as unknown options, so a call with only those prints
		// this usage and ends with code 1.
		if (jad == null && midlet == null) {
			System.err.println("usage: emulator [-Xdevice:<name>] [-classpath <path>] [-Xdebug -Xrunjdwp:<options>] -Xdescriptor:<jad> [<MIDlet class>]");
			return 1;
		}
		if (jad != null) {
			File jadFile = new File(jad);
			if (midlet == null) {
				midlet = readMidletClass(jadFile);
			}
			if (suiteClasspath.isEmpty()) {
				String jarUrl = readAttribute(jadFile, "MIDlet-Jar-URL");
				if (jarUrl != null) {
					suiteClasspath.add(new File(jadFile.getAbsoluteFile().getParentFile(), jarUrl).getPath());
				}
			}
		}
		if (midlet == null) {
			System.err.println("No MIDlet to run: the JAD " + jad + " has no MIDlet-1 entry");
			return 1;
		}

		List<String> command = new ArrayList<String>();
		command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		command.addAll(vmOptions);
		StringBuilder classpath = new StringBuilder(System.getProperty("java.class.path"));
		for (String entry : suiteClasspath) {
			classpath.append(File.pathSeparator).append(entry);
		}
		command.add("-cp");
		command.add(classpath.toString());
		command.add(headless ? "org.microemu.app.Headless" : "org.microemu.app.Main");
		command.add("--rms");
		command.add("memory");
		command.add("--appclassloader");
		command.add("system");
		command.add("--quit");
		if (jad != null) {
			command.add("--propertiesjad");
			command.add(new File(jad).getAbsolutePath());
		}
		command.add(midlet);
		System.out.println("UEI emulator: device " + device + ", MIDlet " + midlet + (jad == null ? "" : " of " + jad)
				+ (vmOptions.isEmpty() ? "" : ", VM options " + vmOptions));
		System.out.flush();
		return new ProcessBuilder(command).inheritIO().start().waitFor();
	}

	/**
	 * The class of the JAD's MIDlet-1 entry ("name, icon, class").
	 */
	static String readMidletClass(File jad) throws IOException {
		String midlet1 = readAttribute(jad, "MIDlet-1");
		if (midlet1 == null) {
			return null;
		}
		String[] parts = midlet1.split(",");
		return parts.length < 3 ? null : parts[2].trim();
	}

	static String readAttribute(File jad, String name) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(jad), "UTF-8"));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				int colon = line.indexOf(':');
				if (colon > 0 && line.substring(0, colon).trim().equals(name)) {
					return line.substring(colon + 1).trim();
				}
			}
			return null;
		} finally {
			reader.close();
		}
	}
}
