/*
 * Contract for an editable text holder with a caret: size and limits, caret placement,
 * single-character insert, delete and replace, cursor moves, and repaints.
 */
package com.braberex.lcdui;

public interface TextComponent{
	public int getMaxSize();
	public int size();
	public int getConstraints();
	public void setCaretVisible(boolean isVisible);
	public void setCaretPosition(int caretPos);
	public int getCaretPosition();
	public void insert(char ch);
	public void delete();
	public void clear();
	public void replace(char ch);
	public void moveCursor(int caretPos4Abs);
	public void repaint();
	public void repaintIM();
}
