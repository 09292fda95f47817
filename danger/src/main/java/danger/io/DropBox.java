/*
 * Holds sent Storable objects in a circular doubly linked list behind a dummy head, numbered with
 * consecutive short sequence numbers from mFirstSequence. add appends and returns the new number,
 * ack drops entries from the front up to an acknowledged number, and resend replays the later
 * entries to a stream or to Service's write list. All fields are static, so every DropBox instance
 * shares one list and one pair of counters. Sequence differences are cast to short so comparisons
 * survive wraparound.
 */
package danger.io;

import danger.util.NETDEBUG;

///////
// Utility classes - not intended for public use
///////

class DropBox
{
    void ack(short highestSequence)
    {
        while(mDummyHead.mNext != mDummyHead)
        {
            // Wraparound-safe test. With first 32767 and highest -32768, -32768 - 32767 = -65535
            // casts to 1, so the entry is acknowledged.
            if( (short) (highestSequence - mFirstSequence) >= 0)
            {
                mDummyHead.mNext.remove();
                // A short increment wraps from 32767 to -32768, matching the cast comparisons.
                mFirstSequence++;
                mNumEntries--;
            }
            else
                break;
        }
    }

    short add(Storable object)
    {
        DropBoxEntry entry = new DropBoxEntry(object);
        // Chaining after the tail (the head's mPrev) appends at the end.
        entry.chain(mDummyHead.mPrev);

        // The new entry's number is first plus the old count; the post-increment then bumps the
        // count.
        return (short) (mFirstSequence + mNumEntries++);
    }

    void resend(ObjectOutputStream stream)
        throws Exception
    {
        // Passing first-1 skips nothing, so every stored entry is resent.
        resend(stream, (short) (mFirstSequence - 1));
    }

    void resend(ObjectOutputStream stream, short mostRecent)
        throws Exception
    {
        short thisSequence = mFirstSequence;

        DropBoxEntry entry = mDummyHead.mNext;

        while(entry != mDummyHead)
        {
            // Entries numbered at or below mostRecent are skipped; the first later one stops the
            // scan.
            short diff = (short) (mostRecent - thisSequence);

            if(diff < 0)
                break;

            entry = entry.mNext;
            thisSequence++;
        }

        while(entry != mDummyHead)
        {
            // Resent objects keep their original sequence numbers.
            stream.writeSequencedObject(entry.mObject, thisSequence++);
            entry = entry.mNext;
        }
    }

    void resend()
        throws Exception
    {
        resend((short) (mFirstSequence - 1));
    }

    void resend(short mostRecent)
        throws Exception
    {
        short thisSequence = mFirstSequence;

        DropBoxEntry entry = mDummyHead.mNext;

        while(entry != mDummyHead)
        {
            short diff = (short) (mostRecent - thisSequence);

            if(diff < 0)
                break;

            entry = entry.mNext;
            thisSequence++;
        }

        while(entry != mDummyHead)
        {
            // Entries are queued for writing rather than written to a stream here.
            Service.addObjectToWriteList(entry.mObject, thisSequence++);
            entry = entry.mNext;
        }
    }

    Storable find(short sequenceID)
    {
        short thisIndex = mFirstSequence;

        DropBoxEntry entry = mDummyHead.mNext;

        while(entry != mDummyHead)
        {
            // A linear scan from the front; null if no stored entry has that number.
            if(sequenceID == thisIndex)
            {
                return entry.mObject;
            }
            thisIndex++;
            entry = entry.mNext;
        }
        return null;
    }

    /**
     * Only the numbering changes; stored entries are not cleared.
     */
    void setFirstSequence(short firstSequence)
    {
        mFirstSequence = firstSequence;
    }

    short getLastSequence()
    {
        // With no entries this gives first-1.
        return (short) (mFirstSequence + mNumEntries - 1);
    }

    public DropBox()
    {
    }

    static final void dump()
    {
        NETDEBUG.p("mFirstSequence = " + mFirstSequence);
        NETDEBUG.p("mNumEntries = "+ mNumEntries);
        NETDEBUG.p("last sequence = " + (short) (mFirstSequence + mNumEntries - 1));

        synchronized(mDummyHead)
        {
            int index = mFirstSequence;
            for(DropBoxEntry entry = mDummyHead.mNext ;
                entry != mDummyHead ;
                entry = entry.mNext)
            {
                NETDEBUG.p("Entry "+index+": "+ NetworkObject.getName(entry.mObject.getClassID()));
                index++;
            }
        }
    }

    private static short mFirstSequence;
    private static short mNumEntries;
    /**
     * The sentinel links to itself, so the list is empty when the head's mNext is the head.
     */
    private static DropBoxEntry mDummyHead = new DropBoxEntry();
}
