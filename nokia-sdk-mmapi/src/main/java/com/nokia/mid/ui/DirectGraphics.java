package com.nokia.mid.ui;

/**
 * Nokia UI API: the extra drawing of a Graphics object on Nokia devices (DirectUtils hands it
 * out for a Graphics). Only the members the code base calls.
 */
public interface DirectGraphics {

    /** Fills a polygon of nPoints points, in ARGB colour argbColor. */
    public void fillPolygon(int[] xPoints, int xOffset, int[] yPoints, int yOffset, int nPoints, int argbColor);
}
