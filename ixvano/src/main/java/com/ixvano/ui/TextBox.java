/*
 * Declares an interactable text-entry component built from a String or an XString with a column
 * count, a row count and a display mode. Text can be set and read as either String or XString, and
 * input mode, editability and font can be configured. Editing goes through the static natives
 * editText and getEditedText, and the edited text comes back as a byte array. Layout, painting and
 * event handling are package-level hooks.
 */
package com.ixvano.ui;

import com.ixvano.lang.XString;

public final class TextBox extends Component implements Interactable {

	public TextBox(String initialText, int columnCount, int rowCount,
			int displayMode) {
	}

	public TextBox(XString initialText, int columnCount, int rowCount,
			int displayMode) {
	}

	public void setSize(int width, int height) {
	}

	public void setEnabled(boolean enabled) {
	}

	public void setVisible(boolean visible) {
	}

	public void requestFocus() {
	}

	public void setText(String newText) {
	}

	public void setText(XString newText) {
	}

	private void setTextIn(String newText, boolean fromXString) {
	}

	public String getText() {
		return null;
	}

	public XString getXText() {
		return null;
	}

	public void setInputMode(int newInputMode) {
	}

	public void setEditable(boolean newEditable) {
	}

	public void setFont(Font font) {
	}

	synchronized void layout() {
	}

	private void layoutText() {
	}

	void paint(Graphics graphics) {
	}

	boolean processEvent(int type, int param) {
		return false;
	}

	/**
	 * Static and package-visible, so other classes in com.ixvano.ui can call it without a TextBox
	 * instance.
	 */
	static String convertControlCode(String source) {
		return null;
	}

	private int edit(String source, int start, int length) {
		return 0;
	}

	private static native void editText(String source, int start,
			int length);

	private static native byte[] getEditedText();

	/**
	 * These three values are numbered 0 to 2. DISPLAY_ANY and DISPLAY_PASSWORD below reuse 0 and
	 * 1, so the two groups overlap and a bare int cannot tell them apart.
	 */
	public static final int NUMBER = 0;
	public static final int ALPHA = 1;
	public static final int KANA = 2;

	public static final int DISPLAY_ANY = 0;
	public static final int DISPLAY_PASSWORD = 1;

	private String text;
	private int columns;
	private int rows;
	private int mode;
	private int inputMode;
	private boolean editable;
	private boolean scroll_mode;
	private int pos;
	/**
	 * Has a fixed capacity of eight int slots, paired with brCount, which starts at 0.
	 */
	private int[] brPos = new int[8];
	private int brCount = 0;
	/**
	 * Package-visible so other classes in com.ixvano.ui can use the same event type value.
	 */
	static final int INPUT_METHOD_EVENT = 9;
	/**
	 * fepOn and xState start false and inXString starts null, so a new box holds no XString.
	 */
	private boolean fepOn = false;
	private XString inXString = null;
	private boolean xState = false;

}
