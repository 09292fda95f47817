/*
 * Two callbacks, one for up and one for down traversal, each given the source XTextField.
 */
package com.braberex.lcdui;

public interface XTFTraverseListener {
	public void traverseUp(XTextField source);
	public void traverseDown(XTextField source);
}
