/*
 * The st handed to mediaStateChanged is compared against the three constants below, as the
 * example's listener does with STOPPED.
 */
package com.valrolix.media;

/**
 * Listener added to a {@link MediaPlayer}; told when the play state changes.
 */
public interface MediaPlayerListener {

	int PLAYED = 0;

	int STOPPED = 1;

	int PAUSED = 2;

	void mediaStateChanged(int st);
}
