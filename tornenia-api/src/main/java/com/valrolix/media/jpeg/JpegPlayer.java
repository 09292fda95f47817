/*
 * MediaPlayer subclass that also declares MediaImageOperator, for showing JpegData with position,
 * size, origin, play control, state and listeners. Every constructor and method throws a
 * RuntimeException, so any call fails at run time.
 */
package com.valrolix.media.jpeg;

import com.valrolix.media.MediaData;
import com.valrolix.media.MediaImageOperator;
import com.valrolix.media.MediaPlayer;
import com.valrolix.media.MediaPlayerListener;

public class JpegPlayer extends MediaPlayer implements MediaImageOperator {

	public JpegPlayer() { throw new RuntimeException(); }

	public JpegPlayer(JpegData media) { throw new RuntimeException(); }

	public JpegPlayer(byte[] data) { throw new RuntimeException(); }

	/**
	 * Java picks between this and setData(MediaData) by the argument's static type, so a JpegData
	 * held in a MediaData variable reaches the other overload.
	 */
	public void setData(JpegData data) { throw new RuntimeException(); }

	public void setData(MediaData data) { throw new RuntimeException(); }

	public int getX() { throw new RuntimeException(); }

	public int getY() { throw new RuntimeException(); }

	public int getWidth() { throw new RuntimeException(); }

	public int getHeight() { throw new RuntimeException(); }

	/**
	 * Sets x, y, width and height together, while origin and media size have their own accessors.
	 */
	public void setBounds(int x, int y, int width, int height) { throw new RuntimeException(); }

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

	public void addMediaPlayerListener(MediaPlayerListener listener) { throw new RuntimeException(); }

	public void removeMediaPlayerListener(MediaPlayerListener listener) { throw new RuntimeException(); }

}
