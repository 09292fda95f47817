/*
 * Interactable text component built from a text, a column count, a row count and a display mode.
 * It also holds an input mode, an editable flag, a scroll flag, a position and break positions.
 * Editing goes to native editText, which takes the text, a length and a position, and the edited
 * result comes back as chars from getEditedText. processEvent returns a boolean.
 */
package com.ixvano.ui;

public final class TextBox extends Component implements Interactable {
	/**
	 * The two constant groups overlap: NUMBER and DISPLAY_ANY both equal 0, and DISPLAY_PASSWORD
	 * equals ALPHA at 1. A value's meaning therefore depends on which parameter receives it, for
	 * example mode in the constructor or inputMode in setInputMode.
	 */
	public static final int NUMBER = 0x00000000;
	public static final int ALPHA = 0x00000001;
	public static final int KANA = 0x00000002;
	public static final int TRADITIONAL_HANZI = 0x00000003;
	public static final int SIMPLIFIED_HANZI = 0x00000004;
	public static final int DISPLAY_ANY = 0x00000000;
	public static final int DISPLAY_PASSWORD = 0x00000001;
	static final int INPUT_METHOD_EVENT = 9;
	private String text;
	private int columns, rows;
	private int mode, inputMode;
	private boolean editable;
	private boolean scroll_mode;
	private int pos;
	/**
	 * Room for eight break positions at the start, with brCount beginning at zero beside the
	 * array.
	 */
	private int[] brPos = new int[8];
	private int brCount = 0;
	private boolean fepOn = false;

	public TextBox(String text, int columns, int rows, int mode) {
	}

	public void setSize(int width, int height) {
	}

	public void setEnabled(boolean enabled) {
	}

	public void setVisible(boolean visible) {
	}

	public void requestFocus() {
	}

	public void setText(String text) {
	}

	public String getText() {
		return null;
	}

	public void setInputMode(int inputMode) {
	}

	public void setEditable(boolean editable) {
	}

	public void setFont(Font font) {
	}

	synchronized void layout() {
	}

	private void layoutText() {
	}

	void paint(Graphics g) {
	}

	boolean processEvent(int type, int param) {
		return false;
	}

	/**
	 * Static and package-level, so it can be called without a TextBox instance.
	 */
	static String convertControlCode(String text) {
		return null;
	}

	private int edit(String text, int msg, int param) {
		return 0;
	}

	/**
	 * editText returns nothing and getEditedText takes no argument, so the edited text is fetched
	 * by a second call after editText.
	 */
	private static native void editText(String text, int len, int pos);

	private static native char[] getEditedText();
}
