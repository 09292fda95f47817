package com.ixvoza.v10.sound;

import java.io.IOException;

/**
 * This class handles sound data. The Sound class is used to manage
 * sound data and enable the sound in the specified
 * SoundTrack to be played.
 * 
 * This class can be used to check the data size and number of tracks to be used.
 */
public class Sound {

	/**
	 * Creates a Sound class using the sound data.
	 * 
	 * @param data Data used for causing the sound.
	 * 
	 * @see SoundTrack#setSound
	 */
    public Sound(byte[] data) { /** empty */ }

	/**
	 * Creates a Sound class using the sound file name.
	 *
	 * @param name File name used for causing the sound.
	 */
    public Sound(String name) throws IOException {  /** empty */ }

	/**
	 * Retrieves the sound data size.
	 * 
     * @return      Returns the sound data size.
	 */
    public int getSize() { return 0; }

	/**
	 * Retrieves the number of tracks to be used for play.
	 * 
	 * @return      The number of tracks to be used for play.
	 */
    public int getUseTracks() { return 0; }
}
