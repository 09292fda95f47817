package com.ixvoza.v10.sound;

/**
 * This class manages play of sound. The SoundPlayer class is used to preserve 
 * the sound resources, control usage rights in the application, and check
 * the maximum number of tracks that can be used simultaneously.
 */
public class SoundPlayer {

	/**
	 * Package-private: code outside this package obtains the player through getPlayer, not by
	 * construction. Each track taken with getTrack is to be released with disposeTrack, and the
	 * player itself with disposePlayer; kill releases every acquired track at once.
	 */
	SoundPlayer() {}

	/**
	 * Acquires the SoundPlayer.
	 * 
	 * @return the SoundPlayer instance
	 */
    public static SoundPlayer getPlayer() { return null; }

	/**
	 * Releases the sound usage rights.
	 * 
	 * 
	 * @see SoundPlayer
	 */
    public void disposePlayer() {}

	/**
	 * Acquires a new SoundTrack object.
	 * 
	 * @return   The acquired SoundTrack object that can be used.
	 */
    public SoundTrack getTrack() {return null;}

	/**
	 * Retrieves the maximum number of tracks.
	 * 
	 * 
	 * @return      The maximum number of tracks that can be used.
	 */
    public int getTrackCount() {return 0;}

	/**
	 * Acquires the SoundTrack specified as an argument.
	 * 
	 * @param track A value from 0 to (the maximum number of tracks - 1).
	 * @return        The acquired SoundTrack object that can be used.
	 */
    public SoundTrack getTrack(int track) {return null;}

	/**
	 * Releases a SoundTrack object.
	 * 
	 * @param audio The SoundTrack object to be released. Always specify 
     * an object acquired by SoundPlayer.getTrack().
	 */
    public void disposeTrack(SoundTrack audio) {}

	/**
	 * Stops playback of all the tracks. All SoundTrack objects 
	 * that have been acquired are released.
	 */
    public void kill() {}

	/**
	 * Pauses all tracks.
	 * 
     * @see SoundPlayer#resume
	 */
    public void pause() {}

	/**
	 * Plays all the paused tracks.
	 * 
	 * 
     * @see SoundPlayer#pause
	 */    
    public void resume() {}
}
