/*
 * Callback interface for changes in a Sound's state, passed as an int event.
 */
package com.nokia.mid.sound;

/** Told when a Sound changes state (Nokia UI API). */
public interface SoundListener {
    void soundStateChanged(Sound sound, int event);
}
