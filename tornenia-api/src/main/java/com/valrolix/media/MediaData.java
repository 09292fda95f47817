/*
 * Abstract base for media content, built empty, from a file name that may throw IOException, or
 * from bytes. Subclasses must supply getMediaType and setData.
 */
package com.valrolix.media;

import java.io.IOException;

public abstract class MediaData {

	public MediaData() { throw new RuntimeException(); }

	public MediaData(String filename) throws IOException { throw new RuntimeException(); }

	public MediaData(byte[] data) { throw new RuntimeException(); }

	public abstract String getMediaType();

	public abstract void setData(byte[] data);

}
