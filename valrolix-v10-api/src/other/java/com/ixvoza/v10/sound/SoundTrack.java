package com.ixvoza.v10.sound;

/**
 * This class manages track information used to play sounds. The SoundTrack class 
 * contains information for play of the sound data to be played (Sound class). In 
 * addition, you can play the sound, stop the play, and change the playback volume.
 */
public class SoundTrack {
	/** No sound is set */
	public static final int NO_DATA 	= 0;
	/** Ready to play sound */
	public static final int READY 		= 0;
	/** Sound is being played */
	public static final int PLAYING 	= 0;
	/** Play is paused */
	public static final int PAUSED 		= 0;

	/**
	 * Package-private: code outside this package obtains tracks through SoundPlayer.getTrack. The
	 * constructor body is empty, so id is not kept, and getID returns 0. NO_DATA, READY, PLAYING
	 * and PAUSED are all 0, so a value from getState cannot be matched to one state. Likewise
	 * getVolume and getPanpot return 0 and isMute returns false whatever was set.
	 */
	SoundTrack(int id) { /** empty */ }

	/**
	 * Sets the sound to be played on this track.
	 * 
	 * @param sound The Sound class for which play is set.
	 */
    public void setSound(Sound sound) {}

	/**
	 * Retrieves the Sound class specified as the current play target.
	 * 
	 * @return Sound class currently set.
	 */
    public Sound getSound() { return null;}
    
	/**
	 * Sets another SoundTrack as the master this SoundTrack is synchronized to.
	 * 
	 * @param master Designated master SoundTrack.
     */
    public void setSubjectTo(SoundTrack master) {}
    
	/**
	 * Retrieves the SoundTrack that is specified as the master track.
     * @return      The master track.
     * 
     * @see SoundTrack#setSubjectTo
     * 
     */
    public SoundTrack getSyncMaster() { return null;}

	/**
	 * Deletes the sound currently set.
	 */
    public void removeSound() { /** empty */ }

	/**
	 * Starts continuous play of the sound currently set. Repeats until playback 
     * is explicitly stopped by the stop method.
	 */
    public void play() { /** empty */ }

	/**
	 * Play the sound currently set for the number of times specified as an argument.
	 * 
	 * @param times The number of times for which playback is performed.
	 */    
    public void play(int times) { /**empty */ }

	/**
	 * Stops playback of the sound currently set.
	 */    
    public void stop() { /** empty */ }
	/**
	 * Pauses play of the sound currently set.
	 */    
    public void pause() { /** empty */ }

	/**
	 * Continues play of the sound currently paused.
	 */  
    public void resume() { /** empty */ }

	/**
	 * Retrieves the status of the track.
	 * @return Status of the track: NO_DATA, READY, PLAYING or PAUSED.
	 */     
    public int getState() { return 0;}
    
	/**
	 * Specifies the track volume.
	 * 
	 * @param volume Volume to be set.
	 */    
     public void setVolume(int volume) { /** empty */ }
     
	/**
	 * Retrieves the volume of the track.
	 * 
	 * @return Currently set volume.
	 */    
    public int getVolume() { return 0;}

	/**
	 * Sets the audio localizing.
	 * @param  panpot  The value of panpot
	 */    
    public void setPanpot(int panpot) { /** empty */ }
    
	/**
	 * Gets the audio localizing.
	 * @return value of localizing
	 */    
    public int getPanpot() { return 0;}

	/**
	 * Mutes or unmutes the track.
	 * @param mute flag for mute
	 */    
    public void mute(boolean mute) { /** empty */ }

	/**
	 * Gets the state of mute for the track.
	 * @return Whether mute is currently set (TRUE), or not (FALSE).
	 */    
    public boolean isMute() { return false;}

	/**
	 * Retrieves the SoundTrack ID.
	 * 
	 * @return The ID of the track.
	 */    
    public int getID() { return 0;}
    
	/**
	 * Sets the listener for this SoundTrack.
	 * 
     * @param el Listener to be set. null: Clear the currently set listener.
	 */    
    public void setEventListener(SoundTrackListener el) { /** empty */ }

}
