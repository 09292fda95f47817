/*
 * Declares a text-field component drawn on a MIDP Canvas, with public, package-private and private
 * members for text and caret editing, key handling, painting, colours, a listener and the IM
 * images. Every body is empty or returns a fixed default of null, 0 or false, and only the
 * INPUT_IMG images are declared as fields. So nothing passed in is kept: a value given to a setter
 * or constructor never comes back from the matching getter, and key, paint and listener calls have
 * no visible effect.
 */
package com.braberex.lcdui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class XTextField {
	/**
	 * Input mode values run contiguously from IM_NONE = 0 to IM_HANGUL = 5.
	 */
	public static final int IM_NONE = 0;
	public static final int IM_BIG_ALPHA = 1;
	public static final int IM_SMALL_ALPHA = 2;
	public static final int IM_NUMBER = 3;
	public static final int IM_SYMBOL = 4;
	public static final int IM_HANGUL = 5;
	
	// input mode indicator images
	protected Image INPUT_IMG1;
	/**
	 * Declared without initialisers, so each stays null until a subclass assigns it; setIMImage
	 * does not store into them.
	 */
	protected Image INPUT_IMG2;
	protected Image INPUT_IMG3;
	protected Image INPUT_IMG4;
	protected Image INPUT_IMG5;
	
	/**
	 * None of the three constructors uses its text, label, Canvas or Display argument, so the
	 * field is tied to neither the Canvas nor the Display.
	 */
	public XTextField(String newText, String newLabel, int newMaxSize, 
			int newWidth, Canvas c, Display d) {}
	/**
	 * Overload without a label. The next overload also omits the Display.
	 */
	public XTextField(String newText, int newMaxSize, int newWidth, Canvas c, Display d) {}
	public XTextField(String newText, int newMaxSize, int newWidth, Canvas c) {}

	/**
	 * setText and setString both discard their argument, and getText, getString, getChars and
	 * getLabel return null regardless, so callers must handle null.
	 */
	public void setText(String text) {}
	public String getText() {return null;}
	/**
	 * Returns null as shown, so check before indexing the array.
	 */
	public char[] getData() {return null;}
	public int getCaretPosition() {return 0;}
	public int getConstraints() {return 0;}
	/**
	 * Always 0 here, so a loop bounded by size() runs no iterations.
	 */
	public int size() {return 0;}
	public void delete() {}
	public void clear() {}
	public void moveCursor(int type) {}
	public void replace(char c) {}
	public void setCaretPosition(int c){}
	public void setCaretVisible(boolean b) {}
	public void setString(String value) {	}
	public String getString() {return null;}
	public char[] getChars() {return null;}
	/**
	 * The insert, delete and setChars overloads change nothing, so getCaretPosition stays 0 and
	 * getData stays null after any edit.
	 */
	public void insert(char[] c, int i, int j, int i2) {}
	public void insert(String c, int i) {}
	public void setChars(char[] c, int i, int i2) {}
	public void delete(int i, int i2) {}
	public void setUpDown(boolean b) {	}
	public void setBoxColor(int b, int b2, int b3, int b4) {}
	public void setScrollBar(boolean b) {	}
	public void setScrollColor(int b, int b2) {}
	public void insert(char c) {	}
	void delete_char() {	}
	void replace(char c, int limit) {	}
	public void setLabel(String label) {	}
	public String getLabel() {return null;}
	void updateText() {	}
	
	/**
	 * Maps every key code to 0 as shown.
	 */
	private int convertOldKeyCode(int keyCode)
	{
		return 0;
	}
	/**
	 * Key events are accepted and dropped, and no caret move, charInserted, keyEntered or listener
	 * call follows from them.
	 */
	public void keyPressed(int keyCode) {}
	public void keyReleased(int keyCode) {}
	public void keyRepeated(int keyCode) {	}
	
	/**
	 * paint and both paintIM overloads draw nothing on the given Graphics.
	 */
	public void paint(Graphics g) {	}
	public void repaint() {	}
	public void paintIM(Graphics g) {	}
	public void paintIM(Graphics g, int x, int y) {	}
	public void setMaxSize(int maxSize) {	}
	/**
	 * Returns 0 whatever setMaxSize received, so a check against it rejects any non-empty text.
	 */
	public int getMaxSize() {return 0;}
	public void setBounds(int x, int y, int w, int h) {	}
	public boolean hasFocus() {return false;}
	public void setFocus(boolean b) {	}
	public void inputChar(char c) {	}
	void setConstraints(int c) {	}
	
	private void moveBackwardCaret(){}	
	private void moveForewardCaret(){}	
	private void moveUpCaret(){}	
	private void moveDownCaret(){}
	void charInserted(int c) {	}
	void charReplaced(int c) {	}
	void keyEntered(int c) {	}
	
	/**
	 * The listener is not stored, so it never receives a callback.
	 */
	public void setXTextFieldListener(XTextFieldListener xTFListener){
	}
	
	/**
	 * Always false as shown, whatever constraints were set.
	 */
	public boolean isEditable(){
		return false;
	}
	
	/**
	 * Each colour setter drops its value and each getter returns 0, so a colour read back is 0
	 * whatever was set.
	 */
	public void setBoxBgColor(int boxBgColor){	}
	public int getBoxBgColor(){return 0;}
	public void setBoxFgColor(int boxFgColor){	}
	public int getBoxFgColor(){return 0;}
	public void setBoxFocusBgColor(int boxFocusBgColor){	}
	public int getBoxFocusBgColor(){return 0;}
	public void setBoxFocusFgColor(int boxFocusFgColor){	}
	public int getBoxFocusFgColor(){return 0;}
	public void setTextColor(int textColor){	}
	public int getTextColor(){return 0;}
	
	public void setUnEditableTextColor(int unEditableTextColor) { }
	public int getUnEditableTextColor() { return 0; }
	
	public void showIMIndicator(boolean isShow) { }
	/**
	 * Takes a numeric id alongside the image. The INPUT_IMG fields are protected, so subclasses
	 * can also set them directly.
	 */
	public void setIMImage(int id, Image img) { }
	
	public void setTrans(boolean b){}
	
   /**
    * Private and static, so it does not depend on any field instance.
    */
   private static void callNativeIME(String title, String value, int type, int mode)
   {
   }
   /**
    * Like setText, textSet ignores its argument.
    */
   public void textSet(String text) { }  
   /**
    * Returns null as shown; guard before using the result as text.
    */
   private static String getNativeIMEString(){return null;}

}
