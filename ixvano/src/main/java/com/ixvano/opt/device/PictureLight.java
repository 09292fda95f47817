package com.ixvano.opt.device;

import com.ixvano.ui.Graphics;

/**
 * <p>
 * An emission class.
 * </p>
 * 
 */
public class PictureLight {

    /** Flash short emission */
    public static final int FLASH_SHORT = 1;
    /** Flash middle emission */
    public static final int FLASH_MIDDLE = 2;
    /** Flash long emission */
    public static final int FLASH_LONG = 3;

    /**
     * Defaults to white, built through getColorOfRGB(255, 255, 255) rather than written as a
     * literal. Because this is an instance initializer, every new PictureLight calls Graphics
     * once.
     */
    private int color_ = Graphics.getColorOfRGB(255, 255, 255);
    /**
     * Defaults to the middle of the three flash lengths: FLASH_SHORT 1, FLASH_MIDDLE 2, FLASH_LONG
     * 3.
     */
    private int time_ = PictureLight.FLASH_MIDDLE;
    private boolean flash_ = false;

    /**
     * Protected and static: subclasses share this one slot, and it stays null until something
     * assigns it.
     */
    protected static PictureLight _instance = null;

    /**
     * Constructor of PictureLight
     */
    protected PictureLight() {
    }

    /**
     * <p>
     * PictureLight.getPictureLight.
     * </p>
     * 
     * @return instance of PictureLight.
     */
    public static PictureLight getPictureLight() {
        return null;
    }

    /**
     * <p>
     * Lights and turn off the emission.
     * </p>
     * 
     * @param on
     *            true:Lights the emission,false:Turns off the emission.
     */
    public void light(boolean on) {
    }

    /**
     * <p>
     * Gets whether the emission light is on.
     * </p>
     * 
     * @return true(On), false(Off)
     */
    public boolean isLightOn() {
        return false;
    }

    /**
     * <p>
     * Sets the color of the emission light.
     * </p>
     * 
     * @param color
     *            Value indicating emission color.
     */
    public void setColor(int color) {
    }

    /**
     * <p>
     * Gets the color of the emission light.
     * Gets the color value configured with setColor().
     * </p>
     * 
     * @return color Value indicating emission color.
     */
    public int getColor() {
        return 0;
    }

    /**
     * <p>
     * Flash emission of the flashlight.
     * </p>
     */
    public void flash() {
    }

    /**
     * <p>
     * Checks if the flash is busy.
     * </p>
     * 
     * @return true:flashing,false:flash off.
     */
    public boolean isFlashBusy() {
        return false;
    }

    /**
     * <p>
     * Sets the time for flash emission of the flashlight.
     * </p>
     * 
     * @param time
     *            Flash emission time.
     */
    public void setTime(int time) {
    }

    /**
     * <p>
     * Gets the time for flash emission of the flashlight.
     * Gets the time value configured with setTime().
     * </p>
     * 
     * @return time Flash emission time.
     */
    public int getTime() {
        return 0;
    }

    private static native void chkColor0(int color);
    private static native void setColor0(int color);
    private static native boolean chkDevice0(boolean light);
    private static native void setLight0(boolean light);
    private static native void setFlash0(int time);
    private static native boolean isFlashBusy0();
    private static native boolean isLightOn0();

}
