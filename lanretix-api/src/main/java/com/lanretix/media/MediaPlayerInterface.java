package com.lanretix.media;

/**
 * The media player type; {@link MediaPlayer} implements it.
 */
public interface MediaPlayerInterface {
}
