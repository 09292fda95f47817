package com.zaldetra.media;

/**
 * Listener registered with {@link Player#addPlayerListener(PlayerListener)} for the sound events
 * the player is notified of ({@link Player#notifySoundEvent(int, int)}).
 */
public interface PlayerListener {
}
