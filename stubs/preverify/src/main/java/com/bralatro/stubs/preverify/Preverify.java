/*
 * Stand-in for the CLDC preverifier of a wireless toolkit ("preverify", not served by any
 * registry). Takes the preverifier's command line
 *   preverify [-classpath <path>] [-d <output dir>] <class dir or jar>...
 * and preverifies the classes with ProGuard (served) in its -microedition mode, which adds the
 * CLDC StackMap attributes, writing them as CLDC class files (version 1.4, as the toolkit's
 * preverifier takes and gives); nothing is shrunk, optimized or renamed. The classpath holds the
 * CLDC/MIDP API and library jars (';' or the platform separator); the output directory defaults
 * to "output", as the toolkit's does. The exit code is ProGuard's.
 */
package com.bralatro.stubs.preverify;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Preverify {

	public static void main(String[] args) throws Exception {
		List<String> inputs = new ArrayList<String>();
		List<String> classpath = new ArrayList<String>();
		String output = "output";
		for (int i = 0; i < args.length; i++) {
			if ((args[i].equals("-classpath") || args[i].equals("-cp")) && i + 1 < args.length) {
				for (String entry : args[++i].split("[;" + File.pathSeparator + "]")) {
					if (entry.length() > 0 && new File(entry).exists()) {
						classpath.add(entry);
					}
				}
			} else if (args[i].equals("-d") && i + 1 < args.length) {
				output = args[++i];
			} else if (!args[i].startsWith("-")) {
				inputs.add(args[i]);
			}
		}
		if (inputs.isEmpty()) {
			System.err.println("usage: preverify [-classpath <path>] [-d <output dir>] <class dir or jar>...");
			System.exit(1);
		}
		List<String> options = new ArrayList<String>();
		for (String input : inputs) {
			options.add("-injars");
			options.add(input);
		}
		options.add("-outjars");
		options.add(output);
		for (String entry : classpath) {
			options.add("-libraryjars");
			options.add(entry);
		}
		for (String option : new String[] {"-microedition", "-target", "1.4", "-dontshrink", "-dontoptimize", "-dontobfuscate",
				"-dontnote", "-dontwarn", "-ignorewarnings"}) {
			options.add(option);
		}
		proguard.ProGuard.main(options.toArray(new String[options.size()]));
	}
}
