/*
 * Implements both traversal callbacks with empty bodies, so a subclass overrides only those it
 * needs.
 */
package com.braberex.lcdui;

public class XTFTraverseAdapter implements XTFTraverseListener {
	
	public XTFTraverseAdapter(){
		
	}
	public void traverseUp(XTextField source){}
	public void traverseDown(XTextField source){}
}
