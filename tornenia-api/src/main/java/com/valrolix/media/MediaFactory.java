/*
 * Static factory that returns a MediaPlayer chosen from a type string or from raw bytes. The
 * private constructor stops instantiation.
 */
package com.valrolix.media;

import java.io.IOException;

public class MediaFactory {

	private MediaFactory() { }

	public static MediaPlayer getMediaPlayer(String type) throws IOException { throw new RuntimeException(); }

	public static MediaPlayer getMediaPlayer(byte[] data) { throw new RuntimeException(); }

}
