/*
 * A palette of int color entries, built from an entry count or from a given table, and linked to a
 * PalettedImage.
 */
package com.ixvano.opt.ui;

public class Palette {

	PalettedImage palImage;
	int[] colorTable;
	
	public Palette(int num) {
	}

	public Palette(int [] colorTable) {
	}

	public int getEntryCount() {
		return 0;
	}
	
	public void setEntry(int index, int v) {
	}

	public int getEntry(int index) {
		return 0;
	}

}
