/*
 * Extends the look-and-feel with an icon image, written by setIcon and read by getIcon, and
 * overrides the protected update hook.
 */
package com.motorola.iden.lnf;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class SystemLookAndFeel extends LookAndFeel {

	public SystemLookAndFeel() throws LookAndFeelException {}
	
	public SystemLookAndFeel(ColorPalette aPalette, Font aFont, Border aBorder)
    throws LookAndFeelException {}
	
	public void setIcon(Image aIcon) {}
	
	public Image getIcon() {return null;}
	
	protected void update() {} 
}
