/*
 * Every operation is abstract, so the subclass that MediaFactory returns supplies the data
 * handling, the playback control, the state getState reports and the listener list. The protected
 * constructor leaves creation to subclasses.
 */
package com.valrolix.media;

/**
 * A player of one kind of media data (JPEG, PNG, SMAF), got from {@link MediaFactory}.
 */
public abstract class MediaPlayer {

	protected MediaPlayer() {
	}

	public abstract void setData(MediaData data);

	public abstract void play();

	public abstract void play(boolean loop);

	public abstract void play(int count);

	public abstract void stop();

	public abstract void pause();

	public abstract void resume();

	public abstract int getState();

	public abstract void addMediaPlayerListener(MediaPlayerListener listener);

	public abstract void removeMediaPlayerListener(MediaPlayerListener listener);
}
