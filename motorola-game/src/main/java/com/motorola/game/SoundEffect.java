package com.motorola.game;

/**
 * <h3>Sound effect source</h3>
 * <p>
 * The SoundEffect class manages sound effects (for example, sounds such as a punch,
 * footsteps, or the waves).
 * </p>
 * <p>
 * A SoundEffect object is created with the createSoundEffect method. The filename
 * parameter for the createSoundEffect method is the name of the sound data file that
 * forms the sound effect source.
 * </p>
 *
 */
public class SoundEffect {
    /**
     * The class is available only if GameScreen.hasGamingSupport() returns true.
     */
    static {
        // Loading this class fails unless gaming support is present.
        if (!GameScreen.hasGamingSupport())
            throw new RuntimeException("Gaming API not supported");
    }

    private String seName;
    private int curKey;
 
    /**
     * Shared by all instances. Each new sound effect takes the next value, 0, 1, 2 and so on, and
     * nothing shown reuses a value.
     */
    private static int keyCounter = 0;
    private int getKey() {
	return keyCounter++;
    }
    
    /**
     * Opens the sound file under a newly assigned key.
     *
     * @param filename sound effect data file
     */
    private SoundEffect(String filename){
        this.seName = filename;
        // The key must be assigned before openSound, which passes it to the native open.
        this.curKey = getKey();
        openSound(this.seName); 
    }

    /**
     * Creates and returns a new SoundEffect object that uses the specified resource data.
     *
     * @param filename sound effect data file
     * 
     * @return Newly constructed sound effect object.
     * 
     * @throws IllegalArgumentException  If filename is null.
     */
    public static SoundEffect createSoundEffect(String filename) throws IllegalArgumentException { 
	if (filename == null){
   	     // A null name is reported as IllegalArgumentException, not NullPointerException.
   	     throw new IllegalArgumentException("Null Object");
	} else {
	    return new SoundEffect(filename);
	}
    }

    /**
     * Plays sound using the SoundEffect object.
     *
     * @param loop Repeat count
     * @param outputLevel Output level
     */
    public void play(int loop, int outputLevel){
           // Always plays under this object's own key.
           play0(this.curKey, loop, outputLevel);
    }
    private native static void play0(int id, int loop, int outputLevel);
 
    /**
     * Stops playing of sound.
     *
     * @param soundSourceId SoundEffect object ID for which sound clip file is stopped
     */
    public void stop(int soundSourceId){
	// The given id is passed through unchanged; this object's own key is not used here.
	stop0(soundSourceId);
    }
    private native static void stop0(int soundSourceId);
    
    /**
     * Opens the sound clip file.
     *
     * @param filename Sound clip file path
     */
    private void openSound(String filename){
	openSound0(filename, this.curKey);
    }
    private native static void openSound0(String filename, int soundSourceId);
}
