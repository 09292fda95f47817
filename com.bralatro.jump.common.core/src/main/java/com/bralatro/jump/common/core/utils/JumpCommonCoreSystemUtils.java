/*
 * Finds this machine's MAC address by running Windows commands and scanning their text, and can
 * capture another program's output. getmac is tried first, taking its first MAC-like token;
 * ipconfig /all is the fallback, taking the MAC-like token last seen before the current IP
 * address. Standard output is read to its end, one byte per character; other systems give null.
 */
package com.bralatro.jump.common.core.utils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class JumpCommonCoreSystemUtils {

	static Logger		logger = Logger.getLogger(JumpCommonCoreSystemUtils.class);

	public static String getProcessOutputText(String process, String args) {

		// Only the program is quoted and args follows with no space, so args must start with one:
		// program tool and args " -v" give "tool" -v.
		String cmd = new StringBuilder()
		.append("\"")
		.append(process)
		.append("\"")
		.append(args)
		.toString();

		String outputText = null;

		Process emulatorProcess;

		try {
			emulatorProcess = Runtime.getRuntime().exec(cmd);

			InputStream outStream = new BufferedInputStream(emulatorProcess.getInputStream());
			StringBuffer buffer = new StringBuffer();

			for(int c = outStream.read(); c != -1; c = outStream.read()) {
				buffer.append((char) c);
			}

			outputText = buffer.toString();

			outStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}		

		return outputText;
	}

	public static String computeMachineMACAddress() throws IOException {
		String macAddress = null;

		//try first with the getmac command
		try {
			// Any failure of getmac is printed and the ipconfig fallback runs; exceptions from the
			// fallback reach the caller.
			macAddress = getMacAddressByGetMacCall();
		} catch (Exception e) {
			e.printStackTrace();
		}

		//otherwise use the ipconfig command
		if (macAddress == null) {
			macAddress = getMacAddressByIPConfigCall();
		}

		return macAddress;
	}

	/**
	 * This method uses the ipconfig command to retrieve the mac address from the command output.
	 * @return the mac address associated with the current IP address, or null
	 * @throws IOException
	 */
	private static String getMacAddressByIPConfigCall() throws IOException {
		String macAddress = null;

		// Only Windows is supported; other systems yield null.
		String os = System.getProperty("os.name");
		if (os.startsWith("Windows")) {

			String outputText = null;

			Process ipConfig = Runtime.getRuntime().exec("ipconfig /all");

			InputStream outStream = new BufferedInputStream(ipConfig.getInputStream());
			StringBuffer buffer = new StringBuffer();

			for(int c = outStream.read(); c != -1; c = outStream.read()) {
				buffer.append((char) c);
			}

			outputText = buffer.toString();

			outStream.close();

			// parse the results, taking the last mac address seen before a
			// token that ends with our current IP address, so that adapters
			// not associated with that address are skipped.

			if ((outputText != null) && (outputText.length() > 0)) {

				// get the current IP address of the machine
				String currentIp = null;
				// An unresolvable local host surfaces as UnknownHostException, which is an
				// IOException.
				currentIp = InetAddress.getLocalHost().getHostAddress();

				if (currentIp != null) {
					// Newlines and colons split label from value, so a line ending in :
					// 00-11-22-33-44-55 yields that address after trim, which also drops the
					// carriage return of Windows line ends.
					StringTokenizer tokenizer = new StringTokenizer(outputText, "\n:");
					String possibleMacAddress = null;
					while (tokenizer.hasMoreTokens()) {
						String token = tokenizer.nextToken().trim();

						if (token.endsWith(currentIp) && possibleMacAddress != null) {
							macAddress = possibleMacAddress;
							break;
						} else {
							if(isPossibleMacAddress(token)) {
								possibleMacAddress = token;
							}						
						}

					}

					// Throws only when no MAC-like token appeared; if some did but none preceded
					// the IP, null is returned.
					if (possibleMacAddress == null) {
						throw new IOException("Could not detect a valid MAC address value");
					}
				} else {
					throw new IOException("The current machine IP address could not be retrieved");
				}

			}
		}

		return macAddress;
	}

	/**
	 * This method uses the getmac command to retrieve the mac address from the command output
	 * @return the first mac address found, or null
	 */
	private static String getMacAddressByGetMacCall() throws IOException {
		String macAddress = null;

		// Only Windows is supported; other systems yield null.
		String os = System.getProperty("os.name");
		if (os.startsWith("Windows")) {

			String outputText = null;

			Process ipConfig = Runtime.getRuntime().exec("getmac");

			InputStream outStream = new BufferedInputStream(ipConfig.getInputStream());
			StringBuffer buffer = new StringBuffer();

			for(int c = outStream.read(); c != -1; c = outStream.read()) {
				buffer.append((char) c);
			}

			outputText = buffer.toString();

			outStream.close();

			if ((outputText != null) && (outputText.length() > 0)) {

				// Splits on newlines and spaces; trim removes the carriage return of Windows line
				// ends, and the first MAC-like token wins.
				StringTokenizer tokenizer = new StringTokenizer(outputText, "\n ");
				while (tokenizer.hasMoreTokens()) {
					String token = tokenizer.nextToken().trim();					
					if(isPossibleMacAddress(token)) {
						macAddress = token;
						break;
					}
				}

			}
		}

		return macAddress;
	}

	/**
	 * we're going to determine what looks like a mac address, the checker
	 * need not expect these values to be the actual mac address however we
	 * will rely on them to ensure that some other information has been
	 * dragged out of the results
	 * 
	 * @param macAddress
	 * @return true if its a mac address
	 */
	private static boolean isPossibleMacAddress(String macAddress) {
		boolean isMacAddress = false;

		if ((macAddress != null) && (macAddress.length() > 0)) {

			// matches() needs the whole token to be six hex pairs joined by hyphens, e.g.
			// 0A-1b-22-33-44-55; colon-separated forms never qualify.
			Pattern macPattern = Pattern.compile("[0-9a-fA-F]{2}-[0-9a-fA-F]{2}-[0-9a-fA-F]{2}-[0-9a-fA-F]{2}-[0-9a-fA-F]{2}-[0-9a-fA-F]{2}");

			Matcher m = macPattern.matcher(macAddress);

			isMacAddress = m.matches();

		}

		return isMacAddress;
	}

	public static void main(String[] args) throws IOException {
		// Manual check of the getmac path; prints null on systems other than Windows.
		System.out.println(getMacAddressByGetMacCall());
	}
}
