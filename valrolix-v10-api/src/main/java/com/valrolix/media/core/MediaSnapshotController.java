package com.valrolix.media.core;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Media Controller class for snapshot.
 */
public class MediaSnapshotController extends MediaController {
	/** type of media controller. */
	public static final int TYPE = 0;

	/**
	 * Create controller.
	 *
	 * @param _mc the {@link MediaControl}.
	 */
	protected void doCreate(MediaControl _mc) {
	}

	/**
	 * Prepare snapshot shooting.
	 *
	 * @throws IOException if IO error occurs.
	 */
	public void prepare() throws IOException {
	}

	/**
	 * Clear accumulated data used for snapshot.
	 *
	 * @throws IOException if IO error occurs.
	 */
	public void unprepare() throws IOException {
	}

	/**
	 * Accumulate snapshot picture.
	 *
	 * @throws IOException if IO error occurs.
	 */
	public void capture() throws IOException {
	}

	/**
	 * Set the parameter value of snapshot.
	 *
	 * @param _params the parameter list to set.
	 */
	public void setParams(Hashtable _params) {
	}

	/**
	 * Create snapshot data based on the prepared data and parameter.
	 *
	 * @return the snapshot data.
	 *
	 * @throws IOException if IO error occurs.
	 */
	public byte[] createImage() throws IOException {
		// Null rather than image bytes, with no IOException, even when prepare() or capture() was
		// never called. Callers must check for null before writing the result.
		return null;
	}
}
