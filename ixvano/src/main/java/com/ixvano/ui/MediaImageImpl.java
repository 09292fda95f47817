/*
 * Holds an image media resource created from a location string, a byte array or an input stream,
 * each handed to the MediaDataImpl superclass constructor. Its Java methods cover image size,
 * playback control and painting at a given position. A set of static native methods mirrors these
 * operations and is keyed by an int id, and mediaID is the per-instance int field for such an id.
 */
package com.ixvano.ui;

import com.ixvano.io.ConnectionException;

import java.io.InputStream;

class MediaImageImpl extends MediaDataImpl implements MediaImage {
	MediaImageImpl(String location) {
		super(location);
	}

	MediaImageImpl(byte[] data) {
		super(data);
	}

	MediaImageImpl(InputStream stream) {
		super(stream);
	}

	public Image getImage() {
		return null;
	}

	public int getWidth() {
		return 0;
	}

	public int getHeight() {
		return 0;
	}

	void use(byte[] data) throws ConnectionException, UIException {
	}

	public void unuse() {
	}

	public void play(VisualPresenter presenter, int x,
			int y, int option) {
	}

	public void stop() {
	}

	public boolean isPlaying() {
		return false;
	}

	void paint(Graphics graphics, int x, int y,
			int option) {
	}

	void pause() {
	}

	void restart() {
	}

	boolean isPause() {
		return false;
	}

	private static native void init();

	/**
	 * Takes only the raw image bytes. It returns an int, the same type as the id parameter of the
	 * other static natives.
	 */
	private static native int createImage(byte[] data);

	private static native void start(int id, int x,
			int y, int option, int arg);

	private static native void update(int id, int x,
			int y, int option, int arg);

	private static native boolean isPlaying(int id);

	private static native boolean isPause(int id);

	private static native void stop(int id);

	private native void initializeFinalizer();

	private static native void pause(int id);

	private static native void restart(int id);

	private static native void disposeImage(int id);

	/**
	 * Starts at 0, while MediaSoundImpl's soundID starts at -1.
	 */
	int mediaID = 0;

	private ImageImpl image;

	private Object finalizer;

}
