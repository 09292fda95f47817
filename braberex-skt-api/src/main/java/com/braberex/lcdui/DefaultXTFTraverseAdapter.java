/*
 * Traversal adapter built from a text-field canvas, which it does not keep; traversing up or down
 * does nothing.
 */
package com.braberex.lcdui;

public class DefaultXTFTraverseAdapter extends XTFTraverseAdapter {
	public DefaultXTFTraverseAdapter(XTextFieldCanvas parent) {}

	public void traverseUp(XTextField field) {}

	public void traverseDown(XTextField field) {}

}
