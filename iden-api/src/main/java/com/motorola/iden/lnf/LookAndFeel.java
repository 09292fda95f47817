/*
 * Abstract base for a look-and-feel that bundles a color palette, font and border, built either
 * with no arguments or from the three given objects. Attributes are read and written by integer id
 * through get and set, and add takes an attribute and returns an int. Accessors lock the instance.
 * get, set, add, getColor, getFont and isDefault are final, so subclasses can override only
 * getBorder, the font, border and color setters, toString and the protected update hook.
 */
package com.motorola.iden.lnf;

import javax.microedition.lcdui.Font;

public abstract class LookAndFeel {

	public LookAndFeel() throws LookAndFeelException {}
	
    public LookAndFeel(ColorPalette aPalette, Font aFont, Border aBorder)
    throws LookAndFeelException {}
    
	public final synchronized Object get(int aAttrId) {return null;}
	
	public final boolean isDefault() {return false;}
	
	public final synchronized void set(int aAttrId, Object aAttr)
    throws LookAndFeelException {}
	
	public final synchronized int add(Object aAttr) throws LookAndFeelException {return 0;}
	
	public final synchronized int getColor(int aColorId) {return 0;}
	
	public final synchronized Font getFont() {return null;}
	
	public synchronized Border getBorder() {return null;}
	
	public synchronized void setFont(Font aFont) throws LookAndFeelException {}
	
	public synchronized void setBorder(Border aBorder) throws LookAndFeelException {}
	
	public synchronized void setColor(int aColorId, boolean aDefaultLnF, int aColor)
    throws LookAndFeelException {}
	
	public synchronized String toString() {return null;}
	
	protected void update() {}

    /************************ ATTRIBUTE IDs ************************/

    public static final int LNF_ATTRID_COLOR_PALETTE = 0;

    /**
     * The fixed attribute ids are zero and negative, and get and set take them as aAttrId.
     */
    public static final int LNF_ATTRID_FONT = -1;

    public static final int LNF_ATTRID_BORDER = -2;
}
