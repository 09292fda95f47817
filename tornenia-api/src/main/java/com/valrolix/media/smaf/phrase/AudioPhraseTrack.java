/*
 * Declares a track that holds one AudioPhrase and offers playback, volume, pan, mute and listener
 * controls. Every method throws RuntimeException, and the private constructor leaves no way to
 * create an instance from outside the class.
 */
package com.valrolix.media.smaf.phrase;

public class AudioPhraseTrack extends PhraseTrackBase
{
	/**
	 * These are the state codes for getState; PAUSED is 5 and no constant is 4, so compare states
	 * by name rather than as a range.
	 */
	public static final int NO_DATA         = 1;
	public static final int READY           = 2;
	public static final int PLAYING         = 3;
	public static final int PAUSED          = 5;
	public static final int DEFAULT_VOLUME  = 100;
	public static final int DEFAULT_PANPOT  = 64;

	/**
	 * The constructor is private and empty, so only code inside this class could construct a
	 * track.
	 */
	private AudioPhraseTrack() {
	}

	public void setPhrase(AudioPhrase p) {
		throw new RuntimeException();
	}

	public AudioPhrase getPhrase() {
		throw new RuntimeException();
	}

	public void removePhrase() {
		throw new RuntimeException();
	}

	public void play() {
		throw new RuntimeException();
	}

	public void play(int repeatCount) {
		throw new RuntimeException();
	}

	public void stop() {
		throw new RuntimeException();
	}

	public void pause() {
		throw new RuntimeException();
	}

	public void resume() {
		throw new RuntimeException();
	}

	public int getState() {
		throw new RuntimeException();
	}

	public void setVolume(int volume) {
		throw new RuntimeException();
	}

	public int getVolume() {
		throw new RuntimeException();
	}

	public void setPanpot(int panpot) {
		throw new RuntimeException();
	}

	public int getPanpot() {
		throw new RuntimeException();
	}

	public void mute(boolean flag) {
		throw new RuntimeException();
	}

	public boolean isMute() {
		throw new RuntimeException();
	}

	public int getID() {
		throw new RuntimeException();
	}

	public void setEventListener(PhraseTrackListener listener) {
		throw new RuntimeException();
	}
}
