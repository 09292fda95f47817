/*
 * A final Frame that shows a titled message box. The type code passed to the constructor is one of
 * five DIALOG_ values, and each instance keeps its title, text, panel, fonts, a message
 * AnchorButton and yes, no, ok and cancel Buttons. The lock, state, thread and nextFrame fields
 * are static, so every Dialog instance reads and writes the same values.
 */
package com.ixvano.ui;

public final class Dialog extends Frame {
	public static final int DIALOG_INFO		  = 0;
	public static final int DIALOG_WARNING	  = 1;
	public static final int DIALOG_ERROR	  = 2;
	public static final int DIALOG_YESNO	  = 3;
	public static final int DIALOG_YESNOCANCEL = 4;

	/**
	 * The button codes are distinct powers of two (1, 2, 4 and 8), so they can be combined in one
	 * int with bitwise OR and tested one at a time with AND; for example, BUTTON_YES | BUTTON_NO
	 * is 12, and 12 & BUTTON_NO is 8.
	 */
	public static final int BUTTON_OK	= 1;
	public static final int BUTTON_CANCEL = 2;
	public static final int BUTTON_YES	= 4;
	public static final int BUTTON_NO	 = 8;
	
	public Dialog(int type, String title) {
		
	}
	
	public void setBackground(int bgcolor) {
		
	}
	
	public void setText(String text) {
		
	}
	
	public int show() {
		return 0;
	}
	
	public void setSoftLabel(int softKey, String label) {
		
	}
	
	public void setFont(Font font) {
		
	}	
	
	private void preparePanel(Frame frame) {
		
	}
	
	private AnchorButton abtn(String label, int w, int h) {
		return null;
	}
	
	private Button button(String label) {
		return null;
	}
	
	/**
	 * This is static, so a single monitor object is shared by every Dialog and does not belong to
	 * any one instance.
	 */
	private static Object lock = new Object();
	static int state = 0;
	static final int SHOWING = 1;
	static final int SHOWN = 2;
	static Thread thread = null;
	static Frame nextFrame = null;	
	static void setNextFrame(Frame frame){
		
	}
	
	private static String YES_LABEL;
	private static String NO_LABEL;
	private static String CANCEL_LABEL;
	private static String OK_LABEL;
	
	
	private int type;
	private String title;
	private String text = "";

	private Panel panel;

	private Button yesButton;
	private Button noButton;

	private Button okButton;
	private Button cancelButton;

	private AnchorButton mesLabel;
	
	private Font userFont;
	private Font initFont;

	private boolean changed = false;
	private boolean isScreenMode = false;
}
