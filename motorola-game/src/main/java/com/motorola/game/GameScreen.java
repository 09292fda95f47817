package com.motorola.game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * This class extends the MIDP framework's abstract class, Canvas, to provide
 * a simple, platform independent user interface that hides the device-specific
 * details handled by the LCDUI API. 
 */
public abstract class GameScreen extends Canvas {
	
	// Key states

    /**
     * Key state bit reported by getKeyStates() for the UP game action.
     */
    public static final int UP_KEY = 1;
    /**
     * @see #UP_KEY for description
     */
    public static final int DOWN_KEY = 2;
    /**
     * @see #UP_KEY for description
     */
    public static final int LEFT_KEY = 4;
    /**
     * @see #UP_KEY for description
     */
    public static final int RIGHT_KEY = 8;
    /**
     * @see #UP_KEY for description
     */
    public static final int FIRE_KEY = 16;
    /**
     * @see #UP_KEY for description
     */
    public static final int GAME_A_KEY = 32;
    /**
     * @see #UP_KEY for description
     */
    public static final int GAME_B_KEY = 64;
    /**
     * @see #UP_KEY for description
     */
    public static final int GAME_C_KEY = 128;
    /**
     * @see #UP_KEY for description
     */
    public static final int GAME_D_KEY = 256;

    /**
     * Constant representing the maximum sound intensity. For use with playSoundEffect(). 
     */
    public static final int VOLUME_MAX = 100;
    /**
     * Constant representing minimum sound intensity. For use with playSoundEffect(). 
     */    
	public static final int VOLUME_MIN = 0;  
    /**
     * Constant representing maximum priority. For use with playSoundEffect(). 
     */    
	public static final int PRIORITY_MAX = 100;
    /**
     * Constant representing minimum priority. For use with playSoundEffect(). 
     */    
	public static final int PRIORITY_MIN = 0;	                        
    /**
     * Cached number of sound effects that can be played 
     * simultaneously. For use with getMaxSoundsSupported().
     */    
	public static int MAX_SOUNDS_SUPPORTED = 0;
    /**
     * Cached flag whether the phone supports the ability
     *  to play sound effects (-1 if not yet queried). 
     */    
	public static int SOUNDEFFECTS_SUPPORTED = -1 ;
    /**
     * Cached flag whether the phone supports the ability
     *  to play background music (-1 if not yet queried). 
     */    
	public static int BACKGROUNDMUSIC_SUPPORTED = -1 ;

    // Keys
    private boolean keyEventsEnabled = true;
    /**
     * Holds at most one game-action bit at a time, because each press resets it to 0 before
     * setting a bit.
     */
    private int keyState = 0;
    private int latchedKeyState = 0;
    EventList eventList = new EventList();
	BackgroundMusic currentBackgroundMusic;

    // Event types
    static final int KEY_PRESSED = 1;
    static final int KEY_RELEASED = 2;
    static final int KEY_REPEATED = 3;
    static final int POINTER_PRESSED = 4;
    static final int POINTER_RELEASED = 5;
    static final int POINTER_DRAGGED = 6;



    
    static native void stopAllSoundEffects0();
    static native int getMaxSoundsSupported0();
    /**
     * Returns 1 when the feature is supported. Any other value is read as unsupported by the
     * callers below.
     */
    static native int soundSupported0(int flag); // BGM = 0, SoundEffects =1;
    /** A device running this API has the gaming support it needs. */
    static boolean hasGamingSupport() {
        return true;
    }
 
    {
        // This instance initializer runs on every construction, before the constructor body, so no
        // GameScreen exists on a device without gaming support.
        if (!hasGamingSupport())
            throw new RuntimeException("Gaming API not supported");
    }
    
	/**
	 * class constructor
	 */
	public GameScreen() {
	}
	
    /**
     * Overrides the getGraphics() method of the superclass to
     * provide a consistent state on entry to the subclass's paint
     * method.
     * <p>The clip is reset to the whole screen and the translation is reset to 0.
     */
    protected synchronized Graphics getGraphics() {
        Graphics g = super.getGraphics();
        // Clip and translation are reset so that state left by earlier drawing does not carry into
        // the next frame.
        g.setClip(0, 0, getWidth(), getHeight());
        // reset translate
        int x = g.getTranslateX();
        int y = g.getTranslateY();
        // Undoes the current translation. For example, a translation of (10, 5) gets
        // translate(-10, -5), which brings the origin back to (0, 0).
        g.translate(-x, -y);
        return g;
    }
    
    /**
     * This method returns the next queued bit map
     * representing the state of the keys 
     * and clears that entry 
     * so that the next call will not see the same values. 
     * This method returns 0 if no key state was queued since 
     * it was previously called.
     * 
     * @return bit map representing keys pressed since last call. 
     */
    public int getKeyStates() {
        // Each call takes one queued entry in order. Separate presses are not ORed together, and
        // an empty queue gives 0.
        if (!eventList.empty()) {
            return eventList.next();
        } else {
			return 0;
        }
    }

    /**
     * For internal use.
     */
    private void keyPressed_(int keyCode) {
        // Pressing a second key replaces the first key's bit rather than adding to it.
        keyState = 0;
        switch (getGameAction(keyCode)) {
        case UP:
            keyState |= UP_KEY;
            break;
        case DOWN:
            keyState |= DOWN_KEY;
            break;
        case LEFT:
            keyState |= LEFT_KEY;
            break;
        case RIGHT:
            keyState |= RIGHT_KEY;
            break;
        case FIRE:
            keyState |= FIRE_KEY;
            break;
        default:
            // Keys with no UP, DOWN, LEFT, RIGHT or FIRE action are not queued. GAME_A_KEY to
            // GAME_D_KEY are never set here.
            return;
        }
        eventList.push(keyState);
    }

    /**
     * For internal use.
     */
    private void keyReleased_(int keyCode) {
		// Any release queues 0 and clears the state, whichever key was released.
		keyState = 0;
        eventList.push(keyState);
    }

    /**
     * For internal use.
     */
    private void keyRepeated_(int keyCode) {
        switch (getGameAction(keyCode)) {
        case UP:
        case DOWN:
        case LEFT:
        case RIGHT:
        case FIRE:
            // A repeat re-queues the last pressed state, not the bit of the repeated key itself.
            eventList.push(keyState);
            return;
        default:
            return;
        }
    }

    /**
     * Enables or disables the calling of the Canvas
     * key event methods keyPressed(), keyReleased(),
     * and keyRepeated() when a key is hit.  This method
     * does not affect the GameScreen's ability
     * to capture the key state and return it using the
     * method getKeyStates().
     * @param enable If true, the Canvas key event methods
     * keyPressed(), keyReleased(), and keyRepeated()
     * will be called.  If false, these methods will not be
     * called.
     * 
     */
    public void enableKeyEvents(boolean enable) {
        keyEventsEnabled = enable;
    }

    /**
     *
     * For internal use.
     * 
     */
    public void paint(Graphics g) {
        // Do nothing.
    }

    /**
     * Flushes the given area of the off-screen canvas to the display.
     */
    public synchronized void flushGraphics(int x, int y, int width, int height) {
        // Synchronized on the same monitor as getGraphics, so a flush and a getGraphics call never
        // overlap.
        f2v(x, y, width, height);
    }

    /**
     * This method flushes the whole canvas to screen.
     * @see #flushGraphics
     */
    public synchronized void flushGraphics() {
        // Covers the whole canvas, from the origin to getWidth() by getHeight().
        f2v(0, 0, getWidth(), getHeight());
    }

    /**
     * Returns the color that is displayed for the given 24-bit color.
     * @param color 24-bit color to display (0xRRGGBB).
     * @return color that is available on the device; the given color is returned unchanged.
     * @exception IllegalArgumentException if color != (color & 0xFFFFFF)
     */
    public static int getDisplayColor(int color) throws IllegalArgumentException {
        // Any bit in the top byte is rejected. For example, 0x01FF0000 throws, while 0x00FF0000 is
        // returned unchanged.
        if ((color & 0xff000000) != 0) {
            throw new IllegalArgumentException("color must be between 0x000000 and 0xFFFFFF");
        }
        return color;
    }
    
	/**
	 * Plays a SoundEffect at the specified volume and priority.
	 * @param sound the SoundEffect to play (see the <code>SoundEffect</code> class description)
	 * @param volume the loudness to play the sound, value should be from 0 to 100.  A value of 0 is silent. 
	 * Values outside this range are clamped to it.
     * @param priority This is a number from 0 to 100 where 0 is the lowest priority and 100 is the highest priority. 
	 * Values outside this range are clamped to it.
	 * @see #getMaxSoundsSupported()
     * */
	public void playSoundEffect(SoundEffect sound, int volume, int priority) {
		// A null sound is ignored silently.
		if (sound != null) {
			
			//set validity of volume parameter values. 
			if (volume < VOLUME_MIN) volume = VOLUME_MIN;
			else if (volume > VOLUME_MAX) volume = VOLUME_MAX;
			
			// set validity of priority parameter values.
			if (priority < PRIORITY_MIN) priority = PRIORITY_MIN;
			else if (priority > PRIORITY_MAX) priority = PRIORITY_MAX;
			sound.play(volume, priority);
		}
	}
	/**
	 * Returns a boolean indicating whether the system has the ability or resources to play sound effects. 
	 * Returns TRUE if the system has the ability to play sound effects.
     */	
	public boolean soundEffectsSupported()
	{
	    // -1 means not yet queried, so the native call happens at most once. The result is cached
	    // for every GameScreen.
	    if (SOUNDEFFECTS_SUPPORTED == -1 )
	        SOUNDEFFECTS_SUPPORTED = soundSupported0(1);
		return (( SOUNDEFFECTS_SUPPORTED == 1));
	}
	/**
	 * Returns a boolean indicating whether the system has the ability or resources to play background music. 
	 * Returns TRUE if the system has the ability to play background music, which is different from playing 
	 * sound effects.
	 */
	public boolean backgroundMusicSupported()
	{
	    if (BACKGROUNDMUSIC_SUPPORTED == -1)
	    {
	        BACKGROUNDMUSIC_SUPPORTED = soundSupported0(0);
	    }
		return ((BACKGROUNDMUSIC_SUPPORTED == 1));
	}
	/**
     * Returns an integer indicating the maximum number of SoundEffect objects the device can 
     * play simultaneously.
	 */
	public int getMaxSoundsSupported(){
		// 0 doubles as the "not yet queried" mark, so a native result of 0 is queried again on
		// every call.
		if( MAX_SOUNDS_SUPPORTED == 0 ){
			MAX_SOUNDS_SUPPORTED = getMaxSoundsSupported0();
		}
		return MAX_SOUNDS_SUPPORTED;
	}
	/**
     * Stops all SoundEffects objects that are playing.
     */	
	public void stopAllSoundEffects(){
		stopAllSoundEffects0();
	}
	/**
	 * Plays the audio of a background music (BGM) object, stopping the one played before.
     * @param bgm The background music object to play.
     * @param loop TRUE if the background music should loop continuously, FALSE if the background 
     * music should stop after playing once.	 
	 */
	public void playBackgroundMusic( BackgroundMusic bgm, boolean loop){
		// The previous music is stopped even when it is the same object as bgm.
		if( this.currentBackgroundMusic != null ){
			currentBackgroundMusic.stop();
		}
		if( bgm != null ){
			bgm.play( loop );
		}
		// Passing null stops the current music and leaves nothing recorded as playing.
		currentBackgroundMusic = bgm;
	}
	/**
     * Dispatches a game event to the Canvas key and pointer handlers.
     * Key events are passed to keyPressed(), keyReleased() and keyRepeated()
     * only if key events are enabled; their game action is always recorded
     * as a key state for getKeyStates().
     * @param type the event type
     * @param param1 the key code, or the pointer x coordinate
     * @param param2 the pointer y coordinate
     * @return always true
     */
    protected boolean processGameEvent(int type, int param1, int param2) {
        // The subclass handler runs before the internal key-state recording. Unknown event types
        // are ignored, but true is still returned.
        switch (type) {            
        case KEY_PRESSED:
            if (keyEventsEnabled) {
                keyPressed(param1);
            }
            // Runs even when key events are disabled, so getKeyStates keeps working either way.
            keyPressed_(param1);
            break;

        case KEY_RELEASED:
            if (keyEventsEnabled) {
                keyReleased(param1);
            }

            keyReleased_(param1);
            break;

        case KEY_REPEATED:
            if (keyEventsEnabled) {
                keyRepeated(param1);
            }

            keyRepeated_(param1);
            break;

        case POINTER_PRESSED:
            pointerPressed(param1, param2);
            break;

        case POINTER_RELEASED:
            pointerReleased(param1, param2);
            break;

        case POINTER_DRAGGED:
            pointerDragged(param1, param2);
            break;
        } 

        return true;
    }
    /*
     * internal ring buffer of key states
     */
    class EventList {
        /**
         * Fixed at 32 slots. push does not check for unread entries, so more than 32 pushes
         * without reads overwrite older entries.
         */
        int[] events = new int[32];
        int readIndex;
        int writeIndex;

        synchronized void push(int n) {
            // As in next(), the index wraps before the store and advances after it.
            if (writeIndex >= events.length) {
                writeIndex = 0;
            }

            events[writeIndex] = n;
            writeIndex += 1;
        }

        synchronized int next() {
            if (readIndex >= events.length) {
                readIndex = 0;
            }

            int n = events[readIndex];
            // Cleared after reading, so a slot that is read again before being rewritten yields 0.
            events[readIndex] = 0;
            readIndex++;
            return n;
        }

        synchronized boolean empty() {
            // Equal indices are treated as "nothing queued".
            return readIndex == writeIndex;
        }
    }    

}
