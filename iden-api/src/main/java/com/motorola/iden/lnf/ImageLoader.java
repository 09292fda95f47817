/*
 * Declares a static factory that builds an Image from a slice of a long array.
 */
package com.motorola.iden.lnf;

import javax.microedition.lcdui.Image;

public class ImageLoader {

    public static Image createImage(long[] aData, int aOffset, int aLen)
    throws IllegalArgumentException {return null;}

}
