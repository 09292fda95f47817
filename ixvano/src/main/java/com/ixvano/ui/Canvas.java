/*
 * An abstract Frame that subclasses draw on by implementing paint. It declares two input-method
 * result codes, a private flag for the input-method state, and native methods that hand text to an
 * editor, read the edited text back as bytes and report an activation state code.
 */
package com.ixvano.ui;

public abstract class Canvas extends Frame {
	public static final int IME_COMMITTED = 0;
	public static final int IME_CANCELED  = 1;
	
	public Graphics getGraphics() { 
		return null; 
	}
	
	public int getKeypadState() { 
		return 0; 
	}
	
	public int getKeypadState(int group) { 
		return 0; 
	}
	
	/**
	 * This is the only abstract member, so each concrete Canvas subclass must supply its own
	 * drawing code here.
	 */
	public abstract void paint(Graphics g);

	public void processEvent(int type, int param) {
		
	}
	
	public void repaint() {
		
	}
	
	public void repaint(int x, int y, int width, int height) {
		
	}
	
	public void imeOn(String text, int exclusiveLines, int initialCursorPosition) {
		
	}

	public void processIMEEvent(int id, String text) {
		
	}

	private boolean imeState = false;
	private int edit(String initialText, int exclusiveLines, int initialCursorPosition) {
		return 0;
	}
	private static native void editText(String text, int exclusiveLines, int initialCursorPosition);
	private static native byte[] getEditedText();

	private static final int ACTIVATED   = 0;
	private static final int DEACTIVATED = 1;
	private static final int SLEEPING	 = 2;
	private static native int getIAppliState();
	
}
