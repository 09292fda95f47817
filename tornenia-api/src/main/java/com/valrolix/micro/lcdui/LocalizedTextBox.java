/*
 * Extends TextBox with a constructor that passes all four arguments to the parent; the three
 * setters, including the setConstraints override, throw RuntimeException.
 */
package com.valrolix.micro.lcdui;

import javax.microedition.lcdui.TextBox;

public class LocalizedTextBox extends TextBox
{
	public LocalizedTextBox(String title, String text, int maxSize, int constraints) {
		super(title, text, maxSize, constraints);
	}

	public void setCharConstraints(int constraints) {
		throw new RuntimeException();
	}

	public void setConstraints(int constraints) {
		throw new RuntimeException();
	}

	public void setInputMode(int mode) {
		throw new RuntimeException();
	}
}
