/*
 * Gives the player a way to set the play state of a sound.
 */
package com.zaldetra.media;

/**
 * A sound the {@link Player} plays ({@link Clip}, {@link DualTone}); the player sets its play state.
 */
public interface SoundState {

	void setState(int state);
}
