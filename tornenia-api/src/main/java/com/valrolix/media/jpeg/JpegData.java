/*
 * MediaData subclass for JPEG content that adds width and height getters. Every body throws a
 * RuntimeException, so any use fails at run time.
 */
package com.valrolix.media.jpeg;

import com.valrolix.media.MediaData;

import java.io.IOException;

public class JpegData extends MediaData {

	/**
	 * Public constant naming this media type, reachable without an instance.
	 */
	public static final String type = "JPEG";

	public JpegData() { throw new RuntimeException(); }

	public JpegData(String filename) throws IOException { throw new RuntimeException(); }

	public JpegData(byte[] data) { throw new RuntimeException(); }

	public int getWidth() { throw new RuntimeException(); }

	public int getHeight() { throw new RuntimeException(); }

	public String getMediaType() { throw new RuntimeException(); }

	public void setData(byte[] data) { throw new RuntimeException(); }

}
