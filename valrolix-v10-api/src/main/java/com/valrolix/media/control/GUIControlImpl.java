package com.valrolix.media.control;

import com.valrolix.media.AbstractControl;
import com.valrolix.media.core.MediaControl;
import com.valrolix.media.gui.VideoItemCreator;
import com.valrolix.media.gui.VideoItemListener;

import javax.microedition.lcdui.Graphics;
import javax.microedition.media.control.GUIControl;

/**
 * {@link AbstractControl} class for GUI.
 */
public class GUIControlImpl extends AbstractControl implements GUIControl, VideoItemListener {

	/**
	 * <code>GUIControlImpl</code> constructor.
	 */
	public GUIControlImpl() {
	}

	/**
	 * Initialize the mode on how the media presentation is displayed.
	 *
	 * @param mode the dispaly mode.
	 * @param param the optional parameter.
	 * @return the Object, its type depends on <tt>mode</tt>.
	 */
	public Object initDisplayMode(int mode, Object param) {
		// Returns null for every mode and param. A caller that casts the result to a display
		// object gets null and must check it first.
		return null;
	}

	/**
	 * Called by the system when the window starts update.
	 */
	public void startUpdate() {
	}

	/**
	 * Clip.
	 *
	 * @param x the x position of co-ordinate.
	 * @param y the y position of co-ordinate.
	 * @param width the width.
	 * @param height the height.
	 */
	public void clip(int x, int y, int width, int height) {
	}

	/**
	 * Called by the system to redraw this <code>GUIControl</code>.
	 *
	 * @param g the <code>Graphics</code> to be drawed.
	 * @param x the x position of co-ordinate.
	 * @param y the y position of co-ordinate.
	 * @param width the width.
	 * @param height the height.
	 */
	public void redraw(Graphics g, int x, int y, int width, int height) {
	}

	/**
	 * Called by the system when the window finishes the update.
	 */
	public void stopUpdate() {
	}

	/**
	 * Set creator.
	 *
	 * @param creator the creator to be set.
	 */
	public static void setCreator(VideoItemCreator creator) {
	}

	/**
	 * Close.
	 */
	public void close() {
	}

	/**
	 * Create.
	 *
	 * @param mc the {@link MediaControl} to create.
	 */
	protected void doCreate(MediaControl mc) {
	}
}
