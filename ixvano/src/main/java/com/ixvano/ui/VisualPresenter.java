/*
 * Declares a component that presents MediaData or a MediaImage and reports playback events through
 * a MediaListener. Public constants give event types 1 to 3 and the attributes IMAGE_XPOS and
 * IMAGE_YPOS as 1 and 2. Both the events and the attributes have protected vendor bounds of 64 to
 * 127. A static Hashtable is shared by every instance, and fireMediaEvent is static, taking an id
 * and a type rather than a presenter.
 */
package com.ixvano.ui;

import java.util.Hashtable;

public class VisualPresenter extends Component implements MediaPresenter {

	public static final int VISUAL_PLAYING = 1;
	public static final int VISUAL_STOPPED = 2;
	public static final int VISUAL_COMPLETE = 3;

	protected static final int MIN_VENDOR_VISUAL_EVENT = 64;
	protected static final int MAX_VENDOR_VISUAL_EVENT = 127;

	public static final int IMAGE_XPOS = 1;
	public static final int IMAGE_YPOS = 2;

	protected static final int MIN_VENDOR_ATTR = 64;
	protected static final int MAX_VENDOR_ATTR = 127;

	int image_xpos = 0;
	int image_ypos = 0;

	synchronized void layout() {
	}

	public void setData(MediaData data) {
	}

	public void setImage(MediaImage image) {
	}

	public MediaResource getMediaResource() {
		return null;
	}

	public void play() {
	}

	public void stop() {
	}

	public void setAttribute(int attr, int value) {
	}

	public void setMediaListener(MediaListener mediaListener) {
	}

	static void fireMediaEvent(int id, int type) {
	}

	boolean setupClipping(Graphics gr) {
		return false;
	}

	void paintIfVisible(Graphics gr) {
	}

	void paint(Graphics gr) {
	}

	void hidden() {
	}

	void shown() {
	}

	void addedTo(Panel pnl) {
	}

	public void setVisible(boolean b) {
	}

	private MediaListener listener;

	private boolean isPlayedAtShow = false;

	private int fireEventType = 0;

	private boolean positionFixed_x = false;

	private boolean positionFixed_y = false;

	/**
	 * Typed as the implementation class MediaImageImpl, not the MediaImage interface that setImage
	 * accepts.
	 */
	private MediaImageImpl mediaImage;

	private static Hashtable presenters = new Hashtable();

}
