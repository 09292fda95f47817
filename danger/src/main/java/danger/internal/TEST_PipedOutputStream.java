/*
 * Holds written bytes in a growing array that take drains from the front, all under this object's
 * monitor. write and close call notifyAll so that a reader blocked in take wakes and checks again.
 */
package danger.internal;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writing end of an in-memory pipe for the fake modem (TEST_ATInterface): bytes written here
 * are read from the TEST_PipedInputStream made on it, across threads.
 */
public class TEST_PipedOutputStream extends OutputStream
{
    private byte[] mBuffer = new byte[256];
    private int mCount;
    private boolean mClosed;

    public synchronized void write(int b) throws IOException
    {
        if (mClosed)
            throw new IOException("pipe closed");
        // A full buffer doubles (256, then 512 and so on), so a writer never blocks.
        if (mCount == mBuffer.length) {
            byte[] bigger = new byte[mBuffer.length * 2];
            System.arraycopy(mBuffer, 0, bigger, 0, mCount);
            mBuffer = bigger;
        }
        mBuffer[mCount++] = (byte) b;
        notifyAll();
    }

    public synchronized void close() throws IOException
    {
        mClosed = true;
        notifyAll();
    }

    /**
     * Takes up to inLength bytes, waiting up to inTimeout ms (0: forever) for the first one.
     * Returns -1 once the pipe is closed and drained, 0 when the wait timed out.
     */
    synchronized int take(byte[] outBytes, int inOffset, int inLength, int inTimeout)
        throws InterruptedException
    {
        long deadline = System.currentTimeMillis() + inTimeout;
        while (mCount == 0 && !mClosed) {
            if (inTimeout > 0) {
                // The remaining time is recomputed on each pass, because wait can return early on
                // any notifyAll.
                long left = deadline - System.currentTimeMillis();
                if (left <= 0)
                    return 0;
                wait(left);
            } else {
                wait();
            }
        }
        // Reached when there is data or the pipe is closed; buffered data is still returned after
        // close, and -1 comes only once the buffer is empty.
        if (mCount == 0)
            return -1;
        int n = java.lang.Math.min(inLength, mCount);
        System.arraycopy(mBuffer, 0, outBytes, inOffset, n);
        // Shifts the unread rest to the front: with 5 bytes buffered and inLength 3, bytes 0..2
        // are taken and bytes 3..4 move to 0..1.
        System.arraycopy(mBuffer, n, mBuffer, 0, mCount - n);
        mCount -= n;
        return n;
    }

    synchronized int available()
    {
        return mCount;
    }
}
