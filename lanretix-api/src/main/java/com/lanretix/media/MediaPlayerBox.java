package com.lanretix.media;

/**
 * The area a {@link MediaPlayer} shows in; a {@link MediaResource} lists the ones of its players.
 */
public interface MediaPlayerBox {
}
