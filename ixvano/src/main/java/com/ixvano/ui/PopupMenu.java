/*
 * Panel opened for a ListBox, parented to that list box's panel, that overrides cursor movement
 * and painting.
 */
package com.ixvano.ui;

class PopupMenu extends Panel {
	ListBox listBox;
	Font userFont;

	PopupMenu(ListBox listBox, Font userFont) {
		super(listBox.panel);
	}

	void moveCursor(int direction) {
	}

	void paint(Graphics g) {
	}
}
