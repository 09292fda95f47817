/*
 * Symbol-table canvas whose key, paint, show and hide callbacks all have empty bodies, so showing
 * it draws nothing, ignores every key and never moves the cursor.
 */
package com.braberex.lcdui;

import javax.microedition.lcdui.Graphics;

public class DefaultSymbolTable extends XSymbolTable {
	void init() {}	

	protected void keyPressed(int keyCode) {}

	public void invokeSYM() {}

	protected void showNotify() {}

	protected void hideNotify() {}

	protected void paint(Graphics g) {}

	protected int defaultSymbolCursorPos;

	protected char[] symbolTableChars;
	void paintPanel(Graphics g) {}

	void drawChar(Graphics g, char ch, int xpos, int ypos, boolean cursor) {}

	void showCursor(Graphics g, int loc, boolean show) {}
}
