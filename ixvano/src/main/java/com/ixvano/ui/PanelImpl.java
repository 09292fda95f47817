/*
 * FrameImpl subclass bound to one Panel, carrying a logical height plus update, show, hide and
 * disable hooks.
 */
package com.ixvano.ui;

class PanelImpl extends FrameImpl {
	Panel panel;
	int logicalHeight;

	PanelImpl(Panel panel) {
		super(panel);
	}

	int getLogicalHeight() {
		return 0;
	}

	void update(Graphics g) {
	}

	void shown() {
	}

	void hidden() {
	}

	void disabled() {
	}
}
