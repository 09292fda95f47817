/*
 * Mute is kept apart from the level, and setLevel returns an int rather than nothing.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;

/** A Player's volume, 0 to 100, and mute (MMAPI). */
public interface VolumeControl extends Control {
    void setMute(boolean mute);

    boolean isMuted();

    int setLevel(int level);

    int getLevel();
}
