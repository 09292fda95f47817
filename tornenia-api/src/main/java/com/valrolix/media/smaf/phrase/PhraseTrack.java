/*
 * Declares a track for Phrase objects with the same playback, volume, pan, mute and listener
 * methods as AudioPhraseTrack, plus setSubjectTo and getSyncMaster for pairing with another track.
 * Every method throws RuntimeException.
 */
package com.valrolix.media.smaf.phrase;

public class PhraseTrack extends PhraseTrackBase
{
	/**
	 * These are the same state codes as in AudioPhraseTrack, including the gap where 4 has no
	 * constant, so compare against these names rather than ranges.
	 */
	public static final int NO_DATA         = 1;
	public static final int READY           = 2;
	public static final int PLAYING         = 3;
	public static final int PAUSED          = 5;
	/**
	 * These defaults repeat those in AudioPhraseTrack, so keep both classes in step when changing
	 * them.
	 */
	public static final int DEFAULT_VOLUME  = 100;
	public static final int DEFAULT_PANPOT  = 64;

	/**
	 * The constructor is private and empty, and nothing in this class calls it.
	 */
	private PhraseTrack() {
	}

	public void setPhrase(Phrase p) {
		throw new RuntimeException();
	}

	public Phrase getPhrase() {
		throw new RuntimeException();
	}

	public void removePhrase() {
		throw new RuntimeException();
	}

	public void setSubjectTo(PhraseTrack master) {
		throw new RuntimeException();
	}

	public PhraseTrack getSyncMaster() {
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
