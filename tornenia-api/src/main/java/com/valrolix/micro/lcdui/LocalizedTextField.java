/*
 * Extends TextField the same way LocalizedTextBox extends TextBox: the constructor delegates to
 * the parent and each setter throws RuntimeException.
 */
package com.valrolix.micro.lcdui;

import javax.microedition.lcdui.TextField;

public class LocalizedTextField extends TextField
{
	public static final int INTERNET   = 100;
	public static final int HANKAKU    = 101;

	public LocalizedTextField(String title, String text, int maxSize, int constraints) {
		super(title, text, maxSize, constraints);
	}

	public void setCharConstraints(int constraints) {
		throw new RuntimeException();
	}

	/**
	 * Overrides TextField.setConstraints, so after construction the constraints cannot be changed
	 * through this class.
	 */
	public void setConstraints(int constraints) {
		throw new RuntimeException();
	}

	public void setInputMode(int mode) {
		throw new RuntimeException();
	}
}
