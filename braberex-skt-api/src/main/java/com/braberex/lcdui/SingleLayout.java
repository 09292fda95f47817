/*
 * Text layout holder with constructors, setters and paint calls for text fitted to a width. Every
 * body is empty, so the getters return null or 0 and painting draws nothing.
 */
package com.braberex.lcdui;

import javax.microedition.lcdui.Graphics;


public class SingleLayout{

	/**
	 * None of the constructors keeps its arguments, so a layout built from text still reports size
	 * 0 and getText returns null.
	 */
	public SingleLayout(char[] data, int gableMaxWidth){}
	public SingleLayout(String text){}
	public SingleLayout(){}

	
	public void setText(String text, int sizeMax){}
	public void setText(String text){}
	public void setText(char[] _data){}
	public void setText(char[] _data, int sizeMax){}
	
	public String getText(){ return null; }
	public int getChars(char [] desChars){ return 0; }
	private char [] getData(){ return null; }
	
	public int size(){ return 0; }

	void doLayout(int gableWidth){}
	private void setLineStart(int line, int p){}
	private int getLineStart(int line){ return 0; }
	private int getLineNum(int p){ return 0; }
	
	
	public void paint(Graphics g){}
	public void paint(Graphics g, boolean isFocused){}

	public int getHeight(){ return 0; }
	public void setHeight(int hHeight){}
	public void setPreferredHeight(int hHeight){}

	/**
	 * Returns 0 for any width. getWidth and getHeight also return 0 after setWidth or setHeight.
	 */
	public int setWidth(int gableWidth){ return 0; } 
	public int getWidth(){ return 0; }
	public int getFontHeight(){ return 0; }
	private char [] convertText(char [] textToCommit){ return null; }
	
	private void checkHebrew(){}
}
