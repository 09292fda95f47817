package com.valrolix.media.control;

import com.valrolix.media.AbstractControl;
import com.valrolix.media.core.MediaControl;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.media.MediaException;
import javax.microedition.media.control.RecordControl;

/**
 * {@link AbstractControl} class for record.
 */
public final class RecordControlImpl extends AbstractControl implements RecordControl {

	/**
	 * <code>RecordControlImpl</code> constructor.
	 */
	public RecordControlImpl() {
	}

	/**
	 * Set the recording stream of the controller.
	 *
	 * @param os the <code>OutputStream</code> to write to.
	 */
	public void setRecordStream(OutputStream os) {
	}

	/**
	 * Set the current record store in the recording stream.
	 *
	 * @param locator the name of the RecordStore.
	 * @exception IOException
	 *            if the RecordStore does not exist or
	 *            the RecordStore is shared, locked etc.
	 * @exception MediaException
	 *            if this method is not called from a MIDlet suite or
	 *            the record store is being used.
 */
	public void setRecordLocation(String locator) throws IOException, MediaException {
	}

	/**
	 * Get the content type of the stream.
	 *
	 * @return a String in MIME type representing the content type.
	 */
	public String getContentType() {
		// Null rather than a MIME string, so callers building a header or name from it must check
		// for null.
		return null;
	}

	/**
	 * Start/resume recording the media to the attached output stream.
	 */
	public void startRecord() {
	}

	/**
	 * Stop/pause recording the media to the attached output stream.
	 */
	public void stopRecord() {
	}

	/**
	 * Commit the currently recorded content to the RecordStore.
	 *
	 * @exception IOException
	 *            if the data can not be saved in media storage or
	 *            if recording has not been stopped yet.
	 */
	public void commit() throws IOException {
	}

	/**
	 * Set the size limit in bytes of the media to be record.
	 *
	 * @param size the value of the size limit in bytes.
	 * @exception MediaException
	 *            if the media system cannot set the size limit or
	 *            if this method is not called from a MIDlet suite.
	 */
	public int setRecordSizeLimit(int size) throws MediaException {
		// Returns 0 for every size without throwing MediaException. The limit is not stored
		// anywhere.
		return 0;
	}

	/**
	 * Reset the recording.
	 *
	 * @exception IOException
	 *            if there are errors in resetting.
	 */
	public void reset() throws IOException {
	}

	/**
	 * Close.
	 */
	public void close() {
	}

	/**
	 * Create.
	 *
	 * @param mc the {@link MediaControl} to create.
	 */
	protected final void doCreate(MediaControl mc) {
	}
}
