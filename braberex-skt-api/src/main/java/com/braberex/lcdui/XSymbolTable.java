/*
 * Abstract Canvas for a symbol table that holds an input-method client and a screen. Both setters
 * are synchronized but store nothing, so both fields stay null.
 */
package com.braberex.lcdui;

import com.sun.midp.lcdui.InputMethodClient;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;

public abstract class XSymbolTable extends Canvas{
	protected InputMethodClient imc;

	protected Displayable currentScreen;
	
	public XSymbolTable(){
		super();
	}
	
	public synchronized void setInputMethodClient(InputMethodClient imc) {
		
	}
	public synchronized void setCurrentScreen(Displayable screen) {
	}
	
	public void invokeSYM() {}

}
