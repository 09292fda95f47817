package com.motorola.midi;

import java.io.IOException;

/**
 * The MidiPlayer API provides methods to play standard MIDI files and MIDI
 * sound effects.
 */

public final class MidiPlayer {
    /**
     * Playback mode indicating that a sound effect should play continuously.
     */
    public static final int PLAY_CONTINUOUS = 0;

    /**
     * Playback mode indicating that a sound effect should play once.
     */
    public static final int PLAY_ONCE = 1;

    /**
     * Causes the MIDI player to play the named sequence.
     *  
     * @param name
     *            the name of the sequence.
     * @param playMode
     *            the playback mode.
     * @throws IOException
     *             if a file-related error occurs.
     * @throws IllegalArgumentException
     *             if playMode has an invalid value.
     */
    public static void play(String name, int playMode)
        throws IllegalArgumentException, IOException {
    }

    /**
     * Causes the MIDI player to stop playing the current Sequence.
     */
    public static void stop() {
    }

    /**
     * Plays the requested MIDI sound effect.
     * 
     * @param type
     *            specific type of MIDI sound effect.
     * @param volume
     *            the effect volume in the range [0,100].
     * @param pan
     *            the effect pan in the range [0,100].
     * @param effectID
     *            Reserved for future use.
     * @param duration
     *            Reserved for future use.
     * @throws IllegalArgumentException
     *             if effect, volume, pan or duration has invalid value.
     * @throws IllegalStateException
     *             if the MIDI player is not compiled for the specified sound
     *             effect.
     */
    public static void playEffect(
        int type, int volume, int pan, int effectID, int duration)
        throws IllegalStateException, IllegalArgumentException {
    }
}
