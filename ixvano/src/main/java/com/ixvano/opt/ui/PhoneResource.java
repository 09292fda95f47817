package com.ixvano.opt.ui;

import com.ixvano.ui.Image;

/**
 * <p>
 * The PhoneResource class is used to set the handset resources to Image or a byte array.
 * </p>
 */
public class PhoneResource {
    /**
     * Default constructor
     */
    protected PhoneResource() {

    }

    /**
     * <p>
     * Specify the image used for the standby screen.
     * </p>
     * 
     * @param img 
     *            Specify the image to be set to standby screen.
     */
    public static void setStandbyImage(Image img) {
        // no implement.
    }
    
    /**
     * <p>
     * Set 3D character.
     * </p>
     * 
     * @param mldimage
     *            3D character data.
     */
    public static void set3DCharacter(byte[] mldimage) {
        // no implement.
    }
}
