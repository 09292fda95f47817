package com.valrolix.rms;

import java.io.IOException;

/**
 * 
 * Vender Customize Program <br>
 * 
 * 
 */
public class FileNotFoundException extends IOException {

	public FileNotFoundException() {}

	/**
	 * The message is dropped, so getMessage() returns null. This class is unrelated to
	 * java.io.FileNotFoundException.
	 */
	public FileNotFoundException(String msg) {} // ignore msg
}
