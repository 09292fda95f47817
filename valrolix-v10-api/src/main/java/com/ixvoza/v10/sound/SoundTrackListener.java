package com.ixvoza.v10.sound;

/**
 * Track event listener, set with {@link SoundTrack#setEventListener(SoundTrackListener)}.
 */
public interface SoundTrackListener {
}
