/*
 * Bounds and origin are each set in one call and read back one coordinate at a time, while the
 * media's own width and height can only be read.
 */
package com.valrolix.media;

/**
 * Placement of a player's image on the screen: bounds, origin and the media's own size.
 */
public interface MediaImageOperator {

	int getX();

	int getY();

	int getWidth();

	int getHeight();

	void setBounds(int x, int y, int width, int height);

	int getOriginX();

	int getOriginY();

	void setOrigin(int x, int y);

	int getMediaWidth();

	int getMediaHeight();
}
