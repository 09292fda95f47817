/*
 * Declares a player reached through the static getPlayer rather than a constructor, which hands
 * out and disposes phrase and audio tracks and pauses, resumes or kills playback. Every method
 * throws RuntimeException.
 */
package com.valrolix.media.smaf.phrase;

public class PhrasePlayer
{
	/**
	 * The constructor is private and empty, so getPlayer is the only declared route to an
	 * instance.
	 */
	private PhrasePlayer() {
	}

	public static PhrasePlayer getPlayer() {
		throw new RuntimeException();
	}

	public void disposePlayer() {
		throw new RuntimeException();
	}

	public PhraseTrack getTrack() {
		throw new RuntimeException();
	}

	public AudioPhraseTrack getAudioTrack() {
		throw new RuntimeException();
	}

	public int getTrackCount() {
		throw new RuntimeException();
	}

	public int getAudioTrackCount() {
		throw new RuntimeException();
	}

	public PhraseTrack getTrack(int id) {
		throw new RuntimeException();
	}

	public AudioPhraseTrack getAudioTrack(int id) {
		throw new RuntimeException();
	}

	public void disposeTrack(PhraseTrack track) {
		throw new RuntimeException();
	}

	public void disposeAudioTrack(AudioPhraseTrack track) {
		throw new RuntimeException();
	}

	public void pause() {
		throw new RuntimeException();
	}

	public void resume() {
		throw new RuntimeException();
	}

	public void kill() {
		throw new RuntimeException();
	}
}
