/*
 * Component implementing MediaPresenter that shows a MediaImageImpl at an image offset. It offers
 * play and stop, a media listener and attributes set by tag. The presenters Hashtable is shared by
 * all instances, and the static fireMediaEvent receives only a handle and a status.
 */
package com.ixvano.ui;

import java.util.Hashtable;

public class VisualPresenter extends Component implements MediaPresenter {
	/**
	 * Tags and status codes reuse values: IMAGE_XPOS and VISUAL_PLAYING are both 1, and IMAGE_YPOS
	 * and VISUAL_STOPPED are both 2. Only the method that receives a value tells which meaning
	 * applies, and VISUAL_COMPLETE is 3.
	 */
	public static final int IMAGE_XPOS = 1;
	public static final int IMAGE_YPOS = 2;
	public static final int VISUAL_COMPLETE = 3;
	public static final int VISUAL_PLAYING = 1;
	public static final int VISUAL_STOPPED = 2;
	private MediaListener listener;
	private MediaImageImpl mediaImage;
	/**
	 * Package-visible offsets, both starting at 0, with each axis also having a fixed-position
	 * flag that starts false.
	 */
	int image_xpos = 0, image_ypos = 0;
	private boolean isPlayedAtShow = false;
	private int fireEventType = 0;
	private boolean positionFixed_x = false;
	private boolean positionFixed_y = false;
	/**
	 * A Hashtable synchronizes each of its methods, so single lookups from the static event path
	 * do not corrupt it.
	 */
	private static Hashtable presenters = new Hashtable();

	synchronized void layout() {
	}

	public void setData(MediaData data) {
	}

	public void setImage(MediaImage img) {
	}

	public MediaResource getMediaResource() {
		return null;
	}

	public void play() {
	}

	public void stop() {
	}

	public void setAttribute(int tag, int value) {
	}

	public void setMediaListener(MediaListener l) {
	}

	static void fireMediaEvent(int handle, int status) {
	}

	boolean setupClipping(Graphics g) {
		return false;
	}

	void paintIfVisible(Graphics g) {
	}

	void paint(Graphics g) {
	}

	void hidden() {
	}

	void shown() {
	}

	void addedTo(Panel p) {
	}

	public void setVisible(boolean visible) {
	}
}
