/*
 * MediaData subclass for SMAF content that adds a content type, per-tag start and end positions,
 * and width and height. Every body throws a RuntimeException, so any use fails at run time.
 */
package com.valrolix.media.smaf;

import com.valrolix.media.MediaData;

import java.io.IOException;

public class SmafData extends MediaData {

	/**
	 * Public constant naming this media type, reachable without an instance.
	 */
	public static final String type = "SMAF";

	public SmafData() { throw new RuntimeException(); }

	public SmafData(String filename) throws IOException { throw new RuntimeException(); }

	public SmafData(byte[] data) { throw new RuntimeException(); }

	public void setData(byte[] data) { throw new RuntimeException(); }

	public int getContentType() { throw new RuntimeException(); }

	/**
	 * Start and end are queried separately, each keyed by the same int tag.
	 */
	public int getTagStart(int tag) { throw new RuntimeException(); }

	public int getTagEnd(int tag) { throw new RuntimeException(); }

	public String getMediaType() { throw new RuntimeException(); }

	public int getWidth() { throw new RuntimeException(); }

	public int getHeight() { throw new RuntimeException(); }

}
