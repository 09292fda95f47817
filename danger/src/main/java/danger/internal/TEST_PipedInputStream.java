/*
 * Reads bytes from a TEST_PipedOutputStream's shared buffer by calling its take, which blocks
 * under the writer's lock until data arrives, the optional timeout passes or the pipe closes. A
 * timeout becomes InterruptedIOException, and a closed, drained pipe reads as end of stream.
 */
package danger.internal;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

/**
 * Reading end of the fake modem's pipe. A read waits for data; with a timeout set, a read that
 * gets nothing in time throws InterruptedIOException, as the device's AT channel does.
 */
public class TEST_PipedInputStream extends InputStream
{
    private final TEST_PipedOutputStream mSource;
    private int mTimeout;
    private boolean mClosed;

    /** Reads what is written to inSource (declared like java.io.PipedInputStream's). */
    public TEST_PipedInputStream(TEST_PipedOutputStream inSource) throws IOException
    {
        mSource = inSource;
    }

    /** Read timeout in ms; 0 waits forever. */
    public void setTimeout(int inMillis)
    {
        mTimeout = inMillis;
    }

    public int read() throws IOException
    {
        byte[] one = new byte[1];
        int n = read(one, 0, 1);
        // Masks the signed byte to 0..255 so that only end of stream yields -1; a byte 0xFF
        // returns 255.
        return n < 0 ? -1 : one[0] & 0xff;
    }

    public int read(byte[] b, int off, int len) throws IOException
    {
        if (mClosed)
            throw new IOException("pipe closed");
        // Returning early here means that 0 from take can only mean a timeout.
        if (len == 0)
            return 0;
        try {
            int n = mSource.take(b, off, len, mTimeout);
            if (n == 0)
                throw new InterruptedIOException("read timed out");
            return n;
        } catch (InterruptedException e) {
            throw new InterruptedIOException(e.getMessage());
        }
    }

    public int available()
    {
        return mSource.available();
    }

    public void close() throws IOException
    {
        mClosed = true;
        mSource.close();
    }
}
