package com.nokia.mid.ui;

/**
 * Nokia specific interface for manipulate image.
 */
public interface DirectImage {

    /** 
     * If parameter isMutable is true, then the image becomes mutable.
     * @param isMutable Parameter which declares if image is mutable
     */
    public void setMutable(boolean isMutable);
    
    /**
     * Set the color to image.
     * @param imageColor color of the image
     */
    public void setImageColor(int imageColor);
    
}
