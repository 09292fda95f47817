/*
 * Declares a text component settable from a String or an XString. It holds its text, a width and a
 * position, and has shown and hidden hooks and an advance step.
 */
package com.ixvano.ui;

import com.ixvano.lang.XString;

public final class Ticker extends Component {

	public Ticker() {
	}

	public Ticker(String newText) {
	}

	public Ticker(XString newText) {
	}

	public void setText(String newText) {
	}

	public void setText(XString newText) {
	}

	public void setFont(Font font) {
	}

	void shown() {
	}

	synchronized void hidden() {
	}

	void advance() {
	}

	void paint(Graphics gr) {
	}

	private String text;

	private int textWidth;

	private int pos;

	private boolean isShown = false;

	/**
	 * A single TickerHelper is shared by every Ticker instance and is created when the class is
	 * initialised.
	 */
	private static TickerHelper helper = new TickerHelper();
}
