/*
 * Stand-in for the Windows command interpreter (cmd.exe) on hosts that have none. The emulate
 * plug-in runs its emulator scripts as  cmd.exe /C ""<script>.bat" "<jad>" "<jar>" ...". This
 * runs "/C <command line>": a program directly, or a batch script line by line with the subset of
 * the batch language those scripts use: @ECHO OFF, REM, empty lines, drive switches ("C:", ignored),
 * "cd [/d] <dir>", and command lines with %0..%9 and %* replaced by the script's arguments. Quotes
 * group words and are removed from the program's arguments, as a Windows program sees them.
 * The exit code is the last command's.
 */
package com.bralatro.stubs.cmd;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class Cmd {

	public static void main(String[] args) throws Exception {
		System.exit(run(args, new File(System.getProperty("user.dir"))));
	}

	static int run(String[] args, File dir) throws IOException, InterruptedException {
		if (args.length < 2 || !args[0].equalsIgnoreCase("/C")) {
			System.err.println("usage: cmd.exe /C <command line>");
			return 1;
		}
		// the caller's command line, split at spaces by its runtime: joined back
		StringBuilder line = new StringBuilder();
		for (int i = 1; i < args.length; i++) {
			line.append(i > 1 ? " " : "").append(args[i]);
		}
		String command = line.toString().trim();
		// cmd /C rule: a line starting with a quote loses its first and last quote
		if (command.startsWith("\"") && command.endsWith("\"") && command.length() > 1) {
			command = command.substring(1, command.length() - 1);
		}
		List<String> words = split(command);
		String program = unquote(words.get(0));
		String lower = program.toLowerCase();
		if (lower.endsWith(".bat") || lower.endsWith(".cmd")) {
			return runBatch(resolve(dir, program), words, dir);
		}
		return exec(unquoteAll(words), dir);
	}

	private static int runBatch(File script, List<String> arguments, File dir) throws IOException, InterruptedException {
		int exit = 0;
		for (String raw : Files.readAllLines(script.toPath(), Charset.defaultCharset())) {
			String line = raw.trim();
			if (line.startsWith("@")) {
				line = line.substring(1).trim();
			}
			String upper = line.toUpperCase();
			// Of the ECHO lines, only ECHO OFF is dropped. Any other ECHO line runs as a program
			// named echo, whereas cmd.exe prints the text itself.
			if (line.isEmpty() || upper.startsWith("ECHO OFF") || upper.startsWith("REM") || line.startsWith("::")
					|| line.matches("[A-Za-z]:")) {
				continue;
			}
			line = substitute(line, arguments);
			List<String> words = unquoteAll(split(line));
			if (words.get(0).equalsIgnoreCase("cd")) {
				String target = words.size() > 2 && words.get(1).equalsIgnoreCase("/d") ? words.get(2) : words.get(words.size() - 1);
				dir = resolve(dir, target);
				continue;
			}
			exit = exec(words, dir);
		}
		return exit;
	}

	/**
	 * %0..%9 become the script's arguments as given (quotes kept), %* all arguments after the name.
	 */
	static String substitute(String line, List<String> arguments) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			if (c == '%' && i + 1 < line.length()) {
				char next = line.charAt(i + 1);
				if (Character.isDigit(next)) {
					int n = next - '0';
					sb.append(n < arguments.size() ? arguments.get(n) : "");
					i++;
					continue;
				}
				if (next == '*') {
					sb.append(String.join(" ", arguments.subList(Math.min(1, arguments.size()), arguments.size())));
					i++;
					continue;
				}
			}
			sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * Words separated by unquoted blanks, quotes kept.
	 */
	static List<String> split(String line) {
		List<String> words = new ArrayList<String>();
		StringBuilder word = new StringBuilder();
		boolean quoted = false;
		for (char c : line.toCharArray()) {
			if (c == '"') {
				quoted = !quoted;
			}
			if (!quoted && (c == ' ' || c == '\t')) {
				if (word.length() > 0) {
					words.add(word.toString());
					word.setLength(0);
				}
			} else {
				word.append(c);
			}
		}
		if (word.length() > 0) {
			words.add(word.toString());
		}
		return words;
	}

	private static String unquote(String word) {
		return word.replace("\"", "");
	}

	private static List<String> unquoteAll(List<String> words) {
		List<String> result = new ArrayList<String>();
		for (String word : words) {
			result.add(unquote(word));
		}
		return result;
	}

	private static File resolve(File dir, String path) {
		File file = new File(path.replace('\\', File.separatorChar));
		return file.isAbsolute() ? file : new File(dir, file.getPath());
	}

	private static int exec(List<String> words, File dir) throws IOException, InterruptedException {
		File program = resolve(dir, words.get(0));
		if (program.isFile()) {
			words.set(0, program.getPath());
		}
		return new ProcessBuilder(words).directory(dir).inheritIO().start().waitFor();
	}
}
