package com.motorola.game;

/**
 * <p>An instance of this class represents a single background music.
 */
public class BackgroundMusic {
	private String bgmName; 
	private int curKey;
	/**
	 * Shared by all instances and only ever increased, so each BackgroundMusic gets its own key
	 * for the native calls.
	 */
	private static int keyCounter = 0;
    private static native void play0(int curKey, boolean loop);
    private static native void stop0(int curKey);
	private static native void loadSound0(String fileName, int curKey);
	
	
	static {
	    // Class loading fails without the gaming API, so createBackgroundMusic never returns on
	    // such devices.
	    if (!GameScreen.hasGamingSupport())
	        throw new RuntimeException("Gaming API not supported");
	}	
	
	private int getKey() {return keyCounter++;}
	private BackgroundMusic(String name )
	{
		bgmName = name;
		// The key must be assigned before loadSound, which passes curKey to the native loader.
		curKey = getKey();
		loadSound(name);
	}
/**

 * <p>Creates a BackgroundMusic object from an audio file.
 * <p>This is a static factory method that creates a BackgroundMusic object. 
 * @param name The name of the audio file. 
 * @return A BackgroundMusic object. 
 *
 * @throws RuntimeException - if the Game API is not supported
 */
	public static BackgroundMusic createBackgroundMusic(String name) {
		return new BackgroundMusic(name);
	}	
/**
 * This method causes the background music to begin playing.
 * @param loop true if the background music should loop continuously,
 * false if the background music should stop after playing once.
 */	
	public void play( boolean loop) { play0(curKey, loop);}
/**
 * This method stops the background music if it is currently playing.
 */	
	public void stop() { stop0(curKey);}
/**
 * This method loads the audio file with the specified name
 * for this background music.
 * @param fileName The name of the audio file. 
 */
	public void loadSound(String fileName) { loadSound0(fileName, curKey);}	
}
