/*
 * A Canvas subclass covering focus, key handling, input-mode painting and an ordered set of
 * XTextField items, but every method body is empty. Its getters return null or false, and paint
 * draws nothing.
 */
package com.braberex.lcdui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class XTextFieldCanvas extends Canvas {
	
	public void setXTFFocus(XTextField xtf) {}
	
	public XTextField getXTFFocus() {return null;}
	
	public void keyPressed(int keyCode) {}
	
	public void keyReleased(int keyCode) {}
	
	public void setPaintIMMode(boolean b) {}
	
	public boolean getPaintIMMode() {return false;}
	
	public void paint(Graphics g) {}
	
	public void appendXTF(XTextField xtf){}
	
	/**
	 * Returns null for any argument, so a traversal loop built on this never finds a neighbour.
	 */
	public XTextField getNextXTF(XTextField xtf){return null;}
	
	public XTextField getPrevXTF(XTextField xtf){return null;}
	
	public void addXTFTraverseAdapter(XTFTraverseAdapter t){}
}
