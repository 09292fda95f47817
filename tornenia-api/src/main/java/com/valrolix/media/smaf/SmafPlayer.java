/*
 * MediaPlayer subclass that also declares MediaImageOperator. It plays SmafData with current
 * position, seek, play end, transpose and volume control, on top of the bounds, origin and play
 * state that the JPEG and PNG players declare. It takes two listener kinds, MediaPlayerListener
 * and SmafPlayerListener, each with its own add and remove. Every constructor and method throws a
 * RuntimeException, so any call fails at run time.
 */
package com.valrolix.media.smaf;

import com.valrolix.media.MediaData;
import com.valrolix.media.MediaImageOperator;
import com.valrolix.media.MediaPlayer;
import com.valrolix.media.MediaPlayerListener;

public class SmafPlayer extends MediaPlayer implements MediaImageOperator {

	public SmafPlayer() { throw new RuntimeException(); }

	public SmafPlayer(SmafData media) { throw new RuntimeException(); }

	public SmafPlayer(byte[] data) { throw new RuntimeException(); }

	/**
	 * Java picks between this and setData(MediaData) by the argument's static type, so a SmafData
	 * held in a MediaData variable reaches the other overload.
	 */
	public void setData(SmafData data) { throw new RuntimeException(); }

	public void setData(MediaData data) { throw new RuntimeException(); }

	/**
	 * getCurrent pairs with seek, and setPlayEnd pairs with getPlayEnd, all taking or giving an
	 * int time.
	 */
	public int getCurrent() { throw new RuntimeException(); }

	public void seek(int time) { throw new RuntimeException(); }

	public void setTranspose(int transpose) { throw new RuntimeException(); }

	public int getTranspose() { throw new RuntimeException(); }

	public int getVolume() { throw new RuntimeException(); }

	public void setVolume(int volume) { throw new RuntimeException(); }

	public void setPlayEnd(int time) { throw new RuntimeException(); }

	public int getPlayEnd() { throw new RuntimeException(); }

	public void setBounds(int x, int y, int width, int height) { throw new RuntimeException(); }

	public void addMediaPlayerListener(MediaPlayerListener listener) { throw new RuntimeException(); }

	public void removeMediaPlayerListener(MediaPlayerListener listener) { throw new RuntimeException(); }

	/**
	 * Takes a SmafPlayerListener from this package, in addition to the MediaPlayerListener pair
	 * above.
	 */
	public void addSmafPlayerListener(SmafPlayerListener listener) { throw new RuntimeException(); }

	public void removeSmafPlayerListener(SmafPlayerListener listener) { throw new RuntimeException(); }

	public int getX() { throw new RuntimeException(); }

	public int getY() { throw new RuntimeException(); }

	public int getWidth() { throw new RuntimeException(); }

	public int getHeight() { throw new RuntimeException(); }

	public int getOriginX() { throw new RuntimeException(); }

	public int getOriginY() { throw new RuntimeException(); }

	public void setOrigin(int x, int y) { throw new RuntimeException(); }

	public int getMediaWidth() { throw new RuntimeException(); }

	public int getMediaHeight() { throw new RuntimeException(); }

	/**
	 * The three play overloads take no argument, a loop flag or a count.
	 */
	public void play() { throw new RuntimeException(); }

	public void play(boolean loop) { throw new RuntimeException(); }

	public void play(int count) { throw new RuntimeException(); }

	public void stop() { throw new RuntimeException(); }

	public void pause() { throw new RuntimeException(); }

	public void resume() { throw new RuntimeException(); }

	public int getState() { throw new RuntimeException(); }

}
