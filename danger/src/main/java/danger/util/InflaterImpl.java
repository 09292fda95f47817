/*
 * Decompression contract with the same methods as java.util.zip.Inflater. Callers set input, call
 * inflate until finished, and feed more input while needsInput is true. inflate may throw
 * DataFormatException.
 */
package danger.util;

import java.util.zip.DataFormatException;

/** The device's zlib inflater, made by UtilFactory. */
public interface InflaterImpl {
	void setInput(byte[] b, int off, int len);
	void setInput(byte[] b);
	int getRemaining();
	boolean needsInput();
	boolean finished();
	int inflate(byte[] b, int off, int len) throws DataFormatException;
	int inflate(byte[] b) throws DataFormatException;
	int getTotalIn();
	int getTotalOut();
	void reset();
	void end();
}
