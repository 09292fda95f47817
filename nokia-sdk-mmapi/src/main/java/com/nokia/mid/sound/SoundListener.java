package com.nokia.mid.sound;

/**
 * Nokia UI API: receives the state changes (SOUND_PLAYING, SOUND_STOPPED) of a Sound.
 */
public interface SoundListener {

    public void soundStateChanged(Sound sound, int event);
}
