/*
 * Holds a sound media resource created from a name, a byte array or an input stream, each handed
 * to the MediaDataImpl superclass constructor. Its Java methods cover playback through an
 * AudioPresenter, including starting from a given time, pausing, restarting, querying state and
 * current time, and setting attributes by int key. A set of static native methods mirrors these
 * operations keyed by an int id, and soundID holds the per-instance id, starting at -1.
 */
package com.ixvano.ui;

import java.io.InputStream;

class MediaSoundImpl extends MediaDataImpl implements MediaSound {
	MediaSoundImpl(String nameIn) {
		super(nameIn);
	}

	MediaSoundImpl(byte[] imageSourceIn) {
		super(imageSourceIn);
	}

	MediaSoundImpl(InputStream dataIn) {
		super(dataIn);
	}

	void use(byte[] bufIn) {
	}

	public void unuse() {
	}

	public void play(AudioPresenter audPresenterIn) {
	}

	public void playPos(AudioPresenter audPresenterIn, int timeIn) {
	}

	public void pause(AudioPresenter audPresenterIn) {
	}

	public void restart(AudioPresenter audPresenterIn) {
	}

	public void stop() {
	}

	public boolean isPlaying() {
		return false;
	}

	public boolean isPause() {
		return false;
	}

	int getCurrentTime() {
		return 0;
	}

	public void setAttribute(AudioPresenter audPresenterIn, int attKeyIn,
			int valueIn) {
	}

	private static native void init();

	/**
	 * Unlike MediaImageImpl.createImage, this takes an offset and a length, so a slice of a larger
	 * buffer can be passed.
	 */
	private static native int createSound(byte[] data, int offSet, int length);

	private static native void setSyncEvent(int id, boolean set, int time,
			int id2);

	private static native void play(int id, int msec, int channel, boolean loop);

	/**
	 * The channel parameter here is spelled cannel. It sits in the same place as channel in play,
	 * after the added start argument.
	 */
	private static native void playPos(int id, int start, int msec, int cannel,
			boolean loop);

	private static native void pause(int id);

	private static native void restart(int id);

	private static native boolean isPlaying(int id);

	private static native boolean isPause(int id);

	private static native void stop(int id);

	private static native void disposeSound(int id);

	private static native int getCurrentTime(int id);

	private static native void setAttribute(int id, int attrs, int value);

	private Object finalizer;

	int soundID = -1;

}
