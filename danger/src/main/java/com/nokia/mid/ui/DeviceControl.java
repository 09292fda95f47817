package com.nokia.mid.ui;

import danger.audio.AudioManager;
import danger.system.Hardware;

/**
 * Device Control functionality for controlling such things
 * as the lights and vibrator.
 */
public class DeviceControl {
    
    /**
     * Validates the duration for flashing the lights.  Flashing itself
     * is not performed.
     *
     * @param duration how long the lights should stay on
     */
    public static void flashLights(long duration) {
        // A duration of 0 is accepted. The method has no other effect.
        if (duration < 0) {
            throw new IllegalArgumentException("invalid duration");
        }
    }
    
    /**
     * Sets the strengths of the vibra.
     *
     * @param vibraStrength vibra strength, 0..100
     * @param duration how long the vibra should be on
     */
    public static void startVibra(int vibraStrength, long duration) {
        if ((vibraStrength < 0) || (vibraStrength > 100) ||
                (duration < 0) || (duration > Integer.MAX_VALUE)) {
            throw new IllegalArgumentException("invalid frequency/duration");
        }
        
        // Strength only acts as on or off: any value from 1 to 100 vibrates alike. A zero strength
        // or duration does nothing here and does not stop a running vibration.
        if (vibraStrength != 0 && duration != 0) {
            AudioManager.vibrate((int)duration);
        }
    }
    
    /**
     * Stops the vibrator if it is currently running.
     */
    public static void stopVibra() {
        AudioManager.vibrate(0);
    }
    
    /**
     * Turns the lights on and off.
     *
     * @param id The ID of the light, must be 0
     * @param level The level the light should be turned to, 0..100
     */
    public static void setLights(int id, int level) {
        if ((id != 0) || (level < 0) || (level > 100)) {
            throw new IllegalArgumentException("invalid light number/level");
        }
        
        // Every level from 1 to 100 turns the backlight fully on. Only 0 turns it off.
        boolean on = (level != 0);
        Hardware.setBacklight(on);
    }
}
