package com.lanretix.media;

/**
 * Listener added to a {@link MediaPlayer} for its play events.
 */
public interface MediaEventListener {
}
