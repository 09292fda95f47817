/*
 * Scrolling text component whose instances all share one static TickerHelper holding the tickers
 * and a timer. Each ticker keeps its own text width, position and shown flag, with shown and
 * hidden hooks and an advance step.
 */
package com.ixvano.ui;

public final class Ticker extends Component {
	private static TickerHelper helper = new TickerHelper();
	private String text;
	private int textWidth;
	private int pos;
	private boolean isShown = false;

	public Ticker() {
	}

	public Ticker(String text) {
	}

	public void setText(String text) {
	}

	public void setFont(Font f) {
	}

	void shown() {
	}

	synchronized void hidden() {
	}

	void advance() {
	}

	void paint(Graphics g) {
	}
}
