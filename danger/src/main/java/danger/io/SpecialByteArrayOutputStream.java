/*
 * Adds in-place overwriting of already written bytes to ByteArrayOutputStream.
 */
package danger.io;

import java.io.ByteArrayOutputStream;

/** This is special addendum to ByteArrayOutputStream that allows you
 * to randomly write bytes to the stream.  It can also be used a "fixed"
 * buffer were no new bytes can be added to the array.
 */
class SpecialByteArrayOutputStream extends ByteArrayOutputStream
{
    /**
     * Changes a byte without changing count, so the stream's size stays the same; an offset at or
     * past count is rejected, and only the low 8 bits of b are kept.
     */
    public synchronized void writeAt(int offset, int b) 
	throws ArrayIndexOutOfBoundsException
    {
	if (offset >= count)
	    throw new ArrayIndexOutOfBoundsException();

	buf[offset] = (byte)b;
    }
}
