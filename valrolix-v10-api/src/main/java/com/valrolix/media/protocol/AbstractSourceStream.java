package com.valrolix.media.protocol;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Control;
import javax.microedition.media.protocol.ContentDescriptor;
import javax.microedition.media.protocol.SourceStream;

/**
 * 
 * Representing a sequential input stream which provides
 * media data for a data source.
 * <br>
 * <p>
 * The implementation is required to support following BNF:
 * 
 * <code>
 * <b>A</b> = {{@link #getTransferSize() getTransferSize}()}
 * <b>B</b> = {{@link #read(byte[], int, int) read}(byte[] b, int off, int len)} or
 * 			{{@link #read(byte[], int, int) read}(byte[] b)}
 * <b>C</b> = {{@link #seek(long) seek}(long pos)} | {@link #tell() tell}()
 * 
 * The following contents must be specified: 
 *   
 * SequentialReadUntilEnd = <b>{B}end-of-stream</b>  
 * SequentialReadPeriod   = <b>AC*(B)(C*)</b>
 * 
 * If your stream is not seekable, the implementation can be as follows.
 * 
 * public int getSeekType() {
 *	return SourceStream.NOT_SEEKABLE;
 * }
 * 
 * public long seek(long whereTo) throws IOException {
 * 	 return -1; 	// dummy
 * }
 * 
 * public long tell() {
 * 	 return -1;		// dummy
 * }
 * 
 * </code>
 * 
 * </p>
 * 
 * @see javax.microedition.media.protocol.SourceStream SourceStream
 *
 */
public abstract class AbstractSourceStream implements SourceStream {

	/**
	 * Create an empty AbstractSourceStream.
	 */
	protected AbstractSourceStream() {}
	
	/**
	 * Create an AbstractSourceStream.
	 * 
	 * @param stream input stream
	 * @param contentType content type
	 * @param contentLength content length
	 */
	protected AbstractSourceStream(
			final InputStream stream,
			final String contentType,
			final long contentLength) {}
	

	/**
	 * Gets a <code>ContetDescriptor</code> object describing the media stream.
	 * This method always returns null.
	 *
	 * @return A <code>ContentDescriptor</code> instance.
	 */
	public ContentDescriptor getContentDescriptor() {
		// Non-final, so a subclass may override this to describe its stream.
		return null;
	}

	/**
	 * Gets the content type for this stream.
	 *
	 * @return A content type.
	 */
	public String getContentType() {
		// Non-final, so a subclass may override this. As written the result is null, so callers
		// must handle a missing type.
		return null;
	}


	/**
	 * Gets the length of the media stream being read.
	 * @return A length of the stream in bytes.
	 */
	public long getContentLength() {
		// SourceStream uses -1 for an unknown length, and a result of 0 here reads as an empty
		// stream.
		return 0;
	}

	/**
	 * Read from the stream. If no data is available, this method blocks until 
	 * either the data becomes available or an exception is thrown.
	 * 
	 * <p><code>SourceStream</code> implations must read the media data into
	 * the buffer supplied by the <code>Player</code> since every stream has
	 * a preferred transfer size returned by {@link #getTransferSize() getTransferSize}().</p> 
	 *
	 * @param buffer The buffer where the stream can be read into.
	 * @param offset The starting position in the buffer where the data should be written.
	 * @param length The number of bytes which should be written into the buffer.
	 * @return The number of bytes read or -1 if the end of the stream has been reached.
	 *
	 * @exception IOException thrown if read error.
	 */
	public int read(byte[] buffer, int offset, int length) throws IOException {
		// Callers stop only at -1. A result of 0 means no bytes were copied into buffer starting
		// at offset.
		return 0;
	}

	/**
	 * Get the content buffer size for this stream; a good size for the
	 * buffer to allocate for calls to read().
	 * For example, an audio/video sourcestream may return transfer size 
	 * that maps to the audio blocksize.
	 * @return the buffer size to use for data transfer.
	 */
	public int getTransferSize() {
		// Per the class BNF, SequentialReadPeriod calls this first, before any seek, tell or read.
		return 0;
	}
	
	/**
	 * Seeks to a given position in the stream. The actual position seek'ed to
	 * may be less than what is requested. 
	 * <code>tell()</code> returns the curret position which is seek'ed to.
	 * 
	 * @param where position to be seeked
	 * @return the actual position seek'ed at to.
	 * 
	 * @exception IOException is thrown if read error
	 */
	public long seek(final long where) throws IOException {
		// The position reached may be lower than where, and tell() must then report that same
		// position.
		return 0;
	}
	
	/**
	 * Gets the current position in the stream.
	 *
	 * @return The current position in the stream.
	 *
	 * @see #seek(long)
	 * @see #getSeekType()
	 */
	public long tell() {
		// A non-seekable stream may return -1 here, as in the class example.
		return 0;
	}
	
	/**
	 * Gets the seeking capability of the media stream.
	 * 
	 * The constants exist under this class which will be return 
	 * the type of seeking availble for the media: <P>
	 * - SourceStream.NOT_SEEKABLE <br>
	 * - SourceStream.SEEK_BYTE_GRANULARITY <br>
	 * - SourceStream.SEEK_UNKNOWN <br>
	 * - SourceStream.SEEK_LINEAR_TIME <br>
	 * 
	 * @return the supported type of seeking.
	 */
	public int getSeekType() {
		// A subclass should return one of the listed SourceStream constants, for example
		// NOT_SEEKABLE as in the class example.
		return 0;
	}

	/**
	 * Gets the control object corresponding to the name string. 
	 *
	 * @param controlType A string naming a control of this stream.
	 * It is typically a full class name of the format "javax.microedition.media.control.something".
	 * @return an object implementing the named interface, or null if there is no such control.
	 *
	 * @see #getControls()
	 */
	public Control getControl(final String controlType) {
		// A null result means there is no control of that name, so callers must check before
		// casting.
		return null;
	}

	/**
	 * Get all the controls provided by this stream.
	 *
	 * @return an array of controls.
	 *
	 * @see #getControl(java.lang.String)
	 */
   	public Control[] getControls() {
   		// This body returns null rather than an empty array, so callers must handle a null result.
   		return null;
   	}

}
