/*
 * A layout for a Panel that works with HTML-style tag strings. begin takes an attribute string, br
 * and end take none, and the internal layout overload takes HTMLElements, an int rectangle, an
 * alignment string and a Vector of components. Fixed margins of 2 horizontally and 1 vertically,
 * and spacings of 3 for BR and P, are constants.
 */
package com.ixvano.ui;

import java.util.Vector;

public class HTMLLayout extends AbstractLayout{
	public static final String CENTER = "CENTER";
	public static final String LEFT = "LEFT";
	public static final String RIGHT = "RIGHT";
	public static final String P = "P";
	private static final String BR = "BR";

	private static final int x_margin = 2;
	private static final int y_margin = 1;
	private static final int br_height = 3;
	private static final int p_height = 3;

	private static final int P_IN = 1;
	private static final int P_OUT = 2;
	private static final int BR_OUT = 3;

	private Panel panel;
	private HTMLElements elements;
	private int ypos;

	public void begin(String att){
	}
	
	public void br(){
	}
	
	public void end(){
	}
	
	void setPanel(Panel panel){
	}
	
	void addComponent(Component comp){
	}
	
	void layout(){
	}
	
	void processComponents(String escape, Vector cmps){
	}
	
	void process_P(){
	}
	
	void process_BR(boolean force){
	}
	
	void layout(HTMLElements elem, int[] rect, String align, Vector cmps){
	}
}
