/*
 * Holds a palette of colors addressed by integer ids. One current palette is shared through the
 * static getCurrent and setCurrent, and createColorPalette builds new palettes from an int array.
 * Ids 0 to 30 name base colors and their shades, while the masks select a default flag, a color
 * type and a lightness modifier from separate bits of one int. Instance methods lock the palette
 * and the static synchronized methods lock the class. setColor, setCurrent and createColorPalette
 * declare LookAndFeelException.
 */
package com.motorola.iden.lnf;

public class ColorPalette {

	public synchronized int getColor(int aColorId) {return 0;}
	    
	/**
	 * Unlike the instance getColor, this static variant takes an extra default-props value and
	 * holds no lock.
	 */
	public static int getColor(int aColorId, int aDefaultProps) {return 0;}
	
	public synchronized void setColor(int aColorId, boolean aDefaultLnF, int aColor)
    throws LookAndFeelException {}
	
	public synchronized String toString() {return null;}
	
	public synchronized int size() {return 0;}
	
	public static synchronized ColorPalette getCurrent() {return null;}
	
	public static synchronized void setCurrent(ColorPalette aColorPalette)
    throws LookAndFeelException {}

	public static synchronized ColorPalette createColorPalette(int[] aPalette)
    throws LookAndFeelException {return null;}
	
    /************************ PUBLIC STATIC COLOR IDs ************************/
    
    public static final int DEFAULT_COLOR = 0;
    
    public static final int TRANSPARENT_COLOR = 1;
    
    public static final int BACKGROUND_COLOR = 2;
    
    public static final int FOREGROUND_COLOR = 3;
    
    public static final int HIGHLIGHTED_COLOR = 4;
    
    public static final int URGENT_COLOR = 5;
    
    public static final int DISABLED_COLOR = 6;
    
    /**
     * Ids 7 through 30 give six shades each for background, foreground, highlighted and urgent,
     * running from LT3x (lightest) to DK3x (darkest); disabled and transparent have no shade ids.
     */
    public static final int LT3x_BACKGROUND_COLOR = 7;
    
    public static final int LT2x_BACKGROUND_COLOR = 8;
    
    public static final int LT_BACKGROUND_COLOR = 9;
    
    public static final int DK_BACKGROUND_COLOR = 10;
    
    public static final int DK2x_BACKGROUND_COLOR = 11;
    
    public static final int DK3x_BACKGROUND_COLOR = 12;
    
    public static final int LT3x_FOREGROUND_COLOR = 13;
    
    public static final int LT2x_FOREGROUND_COLOR = 14;
    
    public static final int LT_FOREGROUND_COLOR = 15;
    
    public static final int DK_FOREGROUND_COLOR = 16;
    
    public static final int DK2x_FOREGROUND_COLOR = 17;
    
    public static final int DK3x_FOREGROUND_COLOR = 18;
    
    public static final int LT3x_HIGHLIGHTED_COLOR = 19;
    
    public static final int LT2x_HIGHLIGHTED_COLOR = 20;
    
    public static final int LT_HIGHLIGHTED_COLOR = 21;
    
    public static final int DK_HIGHLIGHTED_COLOR = 22;
    
    public static final int DK2x_HIGHLIGHTED_COLOR = 23;
    
    public static final int DK3x_HIGHLIGHTED_COLOR = 24;
    
    public static final int LT3x_URGENT_COLOR = 25;
    
    public static final int LT2x_URGENT_COLOR = 26;
    
    public static final int LT_URGENT_COLOR = 27;
    
    public static final int DK_URGENT_COLOR = 28;
    
    public static final int DK2x_URGENT_COLOR = 29;
    
    public static final int DK3x_URGENT_COLOR = 30;

	/****************** COLOR MASKS, TYPES AND MODIFIERS ******************/

    public static final int DEFAULT_COLOR_MASK = 0x80000000;
    
    /**
     * Type and modifier occupy separate nibbles, so one int carries both: BACKGROUND_COLOR_TYPE |
     * DARKER_COLOR_MODIFIER is 0x00110000, which masks back to 0x00100000 with this mask and
     * 0x00010000 with COLOR_MODIFIER_MASK.
     */
    public static final int COLOR_TYPE_MASK = 0x00F00000;
    
    public static final int COLOR_MODIFIER_MASK = 0x000F0000;
    
    public static final int BACKGROUND_COLOR_TYPE = 0x00100000;
    
    public static final int FOREGROUND_COLOR_TYPE = 0x00200000;
    
    public static final int HIGHLIGHTED_COLOR_TYPE = 0x00300000;
    
    public static final int URGENT_COLOR_TYPE = 0x00400000;
    
    public static final int DISABLED_COLOR_TYPE = 0x00500000;
    
    public static final int TRANSPARENT_COLOR_TYPE = 0x00600000;
    
    /**
     * Modifiers alternate darker and lighter in steps of 0x10000, so their order differs from the
     * lightest-to-darkest order of ids 7 to 30.
     */
    public static final int NOCHANGE_COLOR_MODIFIER = 0x00000000;
    
    public static final int DARKER_COLOR_MODIFIER = 0x00010000;
    
    public static final int LIGHTER_COLOR_MODIFIER = 0x00020000;
    
    public static final int DARKER2x_COLOR_MODIFIER = 0x00030000;
    
    public static final int LIGHTER2x_COLOR_MODIFIER = 0x00040000;
    
    public static final int DARKER3x_COLOR_MODIFIER = 0x00050000;
    
    public static final int LIGHTER3x_COLOR_MODIFIER = 0x00060000;

    public static final int[] DEVICE_DEFAULT = null;
    
}
