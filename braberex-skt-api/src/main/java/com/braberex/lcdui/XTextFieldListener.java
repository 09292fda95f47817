/*
 * Callback interface for moving up or down from an XTextField, given the Canvas that holds it.
 */
package com.braberex.lcdui;

import javax.microedition.lcdui.Canvas;

public interface XTextFieldListener {
	
	public void traverseUp(XTextField xtf1, Canvas c);
	
	public void traverseDown(XTextField xtf2, Canvas c);
}
