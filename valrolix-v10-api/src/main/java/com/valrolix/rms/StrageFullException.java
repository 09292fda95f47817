/*
 * An IOException subclass; its String constructor drops the message, leaving getMessage null.
 */
package com.valrolix.rms;

import java.io.IOException;

public class StrageFullException extends IOException {

	public StrageFullException() {}

	public StrageFullException(String msg) {} // ignore msg
}
