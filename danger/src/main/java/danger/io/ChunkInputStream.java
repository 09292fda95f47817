/*
 * Caps reads from a source stream at a fixed body length tagged with a class ID. Reads that would
 * pass the cap log the sizes, skip the rest of the body via recover, and throw
 * SizeMismatchException. check, called after reading, throws if too little was read, after
 * skipping the leftover. Skipping leaves the source positioned just past this body.
 */
package danger.io;

import danger.util.NETDEBUG;

import java.io.IOException;
import java.io.InputStream;

/**
 *
 * @see ChunkOutputStream
 */
public
class ChunkInputStream extends InputStream
{
    public void check()
        throws IOException, SizeMismatchException
    {
        // The leftover is skipped before throwing so the source still lines up with whatever
        // follows the body.
        if (mLengthRead < mMaxLength)
        {
            report(0);
            try
            {
                skipSource(mMaxLength - mLengthRead);
            }
            catch (IOException e)
            {
                NETDEBUG.p("CIO.Check(): caught " + e, 1);
                NETDEBUG.p(" - failed to skip " + (mMaxLength - mLengthRead) + " bytes.", 1);
                throw e;
            }
            // This is thrown even when the skip succeeded; only a failed skip rethrows its
            // IOException instead.
            throw new SizeMismatchException("Read too few bytes.  Expected " + mMaxLength + " Read " + mLengthRead);
        }
    }

    /**
     * recover never throws. A failed skip is only logged, and the body is marked fully read
     * anyway.
     */
    public final void recover()
    {
        if (mLengthRead < mMaxLength)
        {
            try
            {
                if (mPacketTracing)
                    NETDEBUG.p("(cis) Recover: " + (mMaxLength - mLengthRead) + " bytes.", 1);
                skipSource(mMaxLength - mLengthRead);
            }
            catch (IOException e)
            {
                NETDEBUG.p("### CIO.Recover(): caught " + e + " ! (PLEASE REPORT TO JORDAN)", 1);
                NETDEBUG.p(" - failed to skip " + (mMaxLength - mLengthRead) + " bytes.", 1);
            }
        }
        // After this, check passes and any further read reports an overrun.
        mLengthRead = mMaxLength;
    }

    /** Skips n bytes of the source, reading a byte where skip makes no progress, up to its end. */
    private void skipSource(long n)
        throws IOException
    {
        while (n > 0)
        {
            // skip may return 0 before the end, so one byte is read to make progress or to detect
            // end of stream (-1) and stop.
            long skipped = mSource.skip(n);
            if (skipped <= 0)
            {
                if (mSource.read() == -1)
                    break;
                skipped = 1;
            }
            n -= skipped;
        }
    }

    public int read()
        throws IOException
    {
        // Reading one byte once the limit is reached counts as an overrun.
        if (mLengthRead == mMaxLength)
        {
            report(1);
            recover();
            throw new SizeMismatchException("ChunkInputStream read overrun");
        }
        int value = mSource.read();
        // End of stream (-1) is not counted as a byte read.
        if (value != -1)
            ++mLengthRead;
        return value;
    }

    public int read(byte[] b)
        throws IOException
    {
        return this.read(b, 0, b.length);
    }

        
    public int read(byte[] b, int off, int len)
        throws IOException
    {
        // The full requested len is checked, not what the source would deliver. With limit 10, 6
        // read and len 5, 11 > 10 throws, while len 4 would pass.
        if (mLengthRead + len > mMaxLength)
        {
            report(len);
            recover();
            throw new SizeMismatchException("ChunkInputStream - read overrun");
        }
        else
        {
            // The source may return fewer than len bytes, so only the count it returns is added.
            len = mSource.read(b, off, len);
            if (len != -1)
                mLengthRead += len;
            return len;
        }
    }

    // Private stuff

    private final void report(int inLen)
    {
        try
        {
            // A failing name lookup or print is swallowed so that reporting never changes the
            // outcome.
            System.err.println("+---+ " + NetworkObject.getName(mClassID) + " - " +
                               inLen + ", " + mLengthRead + ':' + mMaxLength);
        }
        catch (Exception e) {}
    }

    /**
     * Returns the total body length, not the bytes remaining.
     */
    public final int flatBodyLength()
    {
        return mMaxLength;
    }

    void enablePacketTracing(boolean enabled)
    {
        mPacketTracing = enabled;
    }

    // package methods

    ChunkInputStream(InputStream source, int length, int classID)
    {
        mMaxLength = length;
        mSource = source;
        mClassID = classID;
    }

    // Member data

    private InputStream mSource;
    private int mClassID;
    private int mLengthRead;
    private int mMaxLength;
    boolean mPacketTracing;
}
