package com.motorola.iden.lnf;

import javax.microedition.lcdui.Font;

/**
 * Registry of LookAndFeel objects by int id. Built-in ids are 0 for the default and -1 to -10 for
 * LCDUI and LWT classes. Every shown method is static and, except getDefaultFont, synchronized on
 * LookAndFeelEngine.class, so registry calls from different threads run one at a time.
 */
public final class LookAndFeelEngine {

	/**
	 * Holds the class lock, so it cannot overlap get or add.
	 */
	public static synchronized void updateIfNeeded() {}
	
    /** 
     * Returns the LookAndFeel registered under the given id.
     * 
     * @param aLNFId the LookAndFeel id
     * @return a reference of LookAndFeel or null if there is none assigned to aLNFId
     */
    public static synchronized LookAndFeel get(int aLNFId) {return null;}

    /**
     * Registers a LookAndFeel.
     * 
     * @param aLnF the LookAndFeel to register
     * @return the id that can be used to get the LookAndFeel
     * @throws LookAndFeelException
     */
    public static synchronized int add(LookAndFeel aLnF) throws LookAndFeelException { return 0;}

    /**
     * Provides a convenience way of getting the device's default font.
     *
     *
     * @return the device's default Font.
     */
    public static Font getDefaultFont() {return null;}

    /**
     * Synchronized on the same class lock as get and add.
     */
    public static synchronized String getAsString() {return null;}
	
    /** 
     * LookAndFeel id of the default LookAndFeel object.
     */
    public static final int LNF_ID_DEFAULT = 0;

    /** 
     * LookAndFeel id of the LookAndFeel object for the LCDUI Displayable class.
     */
    public static final int LNF_ID_LCDUI_DISPLAYABLE = -1;

    /** 
     * LookAndFeel id of the LookAndFeel object for the LCDUI Item class. 
     * @see #LNF_ID_LCDUI_DISPLAYABLE
     */    
    public static final int LNF_ID_LCDUI_ITEM = -2;

    /** 
     * LookAndFeel id of the LookAndFeel object for the LCDUI Ticker class. 
     * @see #LNF_ID_LCDUI_DISPLAYABLE
     */
    public static final int LNF_ID_LCDUI_TICKER = -3;

    /** 
     * LookAndFeel id of the LookAndFeel object for the LCDUI TextField class. 
     * @see #LNF_ID_LCDUI_DISPLAYABLE
     */
    public static final int LNF_ID_LCDUI_TEXTFIELD = -4;

    /** 
     * LookAndFeel id of the LookAndFeel object for the LWT Component class. 
     * @see #LNF_ID_LCDUI_DISPLAYABLE
     */
    public static final int LNF_ID_LWT_COMPONENT = -5;

    /** 
     * LookAndFeel id of the LookAndFeel object for the LWT Button class. 
     * @see #LNF_ID_LCDUI_DISPLAYABLE
     */
    public static final int LNF_ID_LWT_BUTTON = -6;

    /** 
     * LookAndFeel id of the LookAndFeel object for the LWT Slider Indicator class. 
     * @see #LNF_ID_LCDUI_DISPLAYABLE
     */
    public static final int LNF_ID_LWT_SLIDER = -7;

    /** 
     * LookAndFeel id of the LookAndFeel object for the LWT ImageLabel class. 
     * @see #LNF_ID_LCDUI_DISPLAYABLE
     */
    public static final int LNF_ID_LWT_IMAGELABEL= -8;

    /** 
     * LookAndFeel id of the LookAndFeel object for the LWT Textcomponent class. 
     * @see #LNF_ID_LCDUI_DISPLAYABLE
     */
    public static final int LNF_ID_LWT_TEXTCOMPONENT = -9;

    /** 
     * LookAndFeel id of the LookAndFeel object for the LCDUI Screen class. 
     * @see #LNF_ID_LCDUI_DISPLAYABLE
     */
    public static final int LNF_ID_LCDUI_SCREEN = -10;
}
