package com.valrolix.media.core;

/**
 * Media Controller class for video.
 */
public class MediaVideoController extends MediaController {
	/** type of media controller. */
	public static final int TYPE = 0;

	/**
	 * <code>MediaVideoController</code> constructor.
	 */
	MediaVideoController() {
	}

	/**
	 * Create controller.
	 *
	 * @param _mc the {@link MediaControl}.
	 */
	protected void doCreate(MediaControl _mc) {
	}

	/**
	 * Get media width.
	 *
	 * @return media width.
	 */
	public int getMediaWidth() {
		// Media width is 0 for any content, so guard ratios that divide by it.
		return 0;
	}

	/**
	 * Get media height.
	 *
	 * @return media height.
	 */
	public int getMediaHeight() {
		// Media height is 0 as well.
		return 0;
	}

	/**
	 * Set clip.
	 *
	 * @param _x position x.
	 * @param _y position y.
	 * @param _width width to clip.
	 * @param _height height to clip.
	 */
	public void setClip(int _x, int _y, int _width, int _height) {
	}

	/**
	 * Set bounds.
	 *
	 * @param _x position x.
	 * @param _y position y.
	 * @param _width width to set.
	 * @param _height height to set.
	 */
	public void setBounds(int _x, int _y, int _width, int _height) {
	}

	/**
	 * Set offset.
	 *
	 * @param _x position x.
	 * @param _y position y.
	 */
	public void setOffset(int _x, int _y) {
	}

	/**
	 * Get position x.
	 *
	 * @return position x.
	 */
	public int getX() {
		// Returns 0 whatever setBounds or setClip was given, since bounds are not stored.
		return 0;
	}

	/**
	 * Get position y.
	 *
	 * @return position y.
	 */
	public int getY() {
		// Returns 0, like getX().
		return 0;
	}

	/**
	 * Get width.
	 *
	 * @return width.
	 */
	public int getWidth() {
		// Returns 0 whatever width setBounds was given.
		return 0;
	}

	/**
	 * Get height.
	 *
	 * @return height.
	 */
	public int getHeight() {
		// Returns 0 whatever height setBounds was given.
		return 0;
	}

	/**
	 * Get offset x.
	 *
	 * @return offset x.
	 */
	public int getOffsetX() {
		// Returns 0 whatever setOffset was given.
		return 0;
	}

	/**
	 * Get offset y.
	 *
	 * @return offset y.
	 */
	public int getOffsetY() {
		// Returns 0, like getOffsetX().
		return 0;
	}

	/**
	 * Repaint video.
	 */
	public void repaint() {
	}

	/**
	 * Start updating video.
	 */
	public void startUpdate() {
	}

	/**
	 * Stop updating video.
	 */
	public void stopUpdate() {
	}

	/**
	 * Get the width of screen.
	 *
	 * @return the width of screen.
	 */
	public static int getScreenWidth() {
		// Screen width is 0, so callers scaling video to the screen must guard against division by
		// zero.
		return 0;
	}

	/**
	 * Get the height of screen.
	 *
	 * @return the height of screen.
	 */
	public static int getScreenHeight() {
		// Screen height is 0 and needs the same guard.
		return 0;
	}
}
